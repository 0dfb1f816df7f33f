/*
 * Rebuilds web browser editor inputs from a memento's url, style and id entries, either strictly,
 * giving up on any error, or leniently, filling in defaults.
 */
package com.evvovio.eclipse.product.ui;

import com.evvovio.eclipse.product.ProductPlugin;

import java.net.URL;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.ui.IElementFactory;
import org.eclipse.ui.IMemento;
import org.eclipse.ui.internal.browser.WebBrowserEditorInput;

/**
 * A factory used to restore browser editor inputs from a memento.
 */
public class BrowserEditorElementFactory
implements IElementFactory
{
	private static final String URL_KEY = "url"; //$NON-NLS-1$
	private static final String STYLE_KEY = "style"; //$NON-NLS-1$
	private static final String ID_KEY = "id"; //$NON-NLS-1$
	
	/**
	 * (non-JavaDoc)
	 * Method declared on IElementFactory.
	 */
	public IAdaptable createElement(IMemento memento)
	{
		// Any failure, such as a missing URL entry, a missing style being unboxed, or a malformed
		// URL, logs a warning and yields null instead of an input.
		try
		{
			URL url = new URL(memento.getString(URL_KEY));
			int style = memento.getInteger(STYLE_KEY).intValue();
			String id = memento.getString(ID_KEY);
			return new WebBrowserEditorInput(url, style, id);
		}
		catch (Exception e)
		{
			ProductPlugin.logWarning("Error restoring browser editor.", e); //$NON-NLS-1$
			return null;
		}
	}
	
	public IAdaptable createElement2(IMemento memento)
	{
		URL url = null;
		
		int style = 0;
		try
		{
			style = memento.getInteger(STYLE_KEY).intValue();
			// A style of 0 leaves url null; if the style entry is missing, unboxing throws and
			// both keep their defaults.
			if (style != 0)
			{
				url = new URL(memento.getString(URL_KEY));
			}
		}
		catch (Exception e)
		{
			/* ignore */
		}
		
		String id = null;
		try
		{
			id = memento.getString(ID_KEY);
			// An empty id is turned into null, so absent and empty ids reach the input the same
			// way.
			if (id != null && id.length() < 1)
			{
				id = null;
			}
		}
		catch (Exception e)
		{
			/* ignore */
		}
		return new WebBrowserEditorInput(url, style, id);
	}
}
