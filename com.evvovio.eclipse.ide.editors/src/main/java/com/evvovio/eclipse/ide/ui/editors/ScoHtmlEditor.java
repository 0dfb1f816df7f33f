/*
 * HTML structured text editor that exposes its source viewer and viewer configuration through the
 * SCORM editor interface. It answers help-context adapter requests with its own help provider and
 * leaves every other adapter type to the structured editor.
 */
package com.evvovio.eclipse.ide.ui.editors;

import com.evvovio.eclipse.ide.ui.editors.help.ScormSourceHelpProvider;

import org.eclipse.help.IContextProvider;
import org.eclipse.jface.text.source.ISourceViewer;
import org.eclipse.jface.text.source.SourceViewerConfiguration;
import org.eclipse.wst.sse.ui.StructuredTextEditor;

public class ScoHtmlEditor extends StructuredTextEditor implements IScormSourceEditor {

	public static final String EDITOR_ID = "com.evvovio.eclipse.ide.ui.editors.ScoHtmlEditor";

	/*
	 * Local cache of custom help provider (of structured text editor)
	 */
	private ScormSourceHelpProvider helpProvider = null;

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.evvovio.eclipse.ide.ui.editors.IScormSourceEditor#getViewer()
	 */
	public ISourceViewer getViewer() {
		return super.getSourceViewer();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.evvovio.eclipse.ide.ui.editors.IScormSourceEditor#getViewerConfiguration()
	 */
	public SourceViewerConfiguration getViewerConfiguration() {
		return super.getSourceViewerConfiguration();
	}

	/**
	 * IContextProvider requests get the help provider, which is built on first use; any other
	 * type, or a null result, falls through to the superclass.
	 */
	@Override
	public Object getAdapter(Class adapter) {
		Object result = null;
		if (IContextProvider.class.equals(adapter))
			result = getHelpContextProvider();
		if (result == null)
			result = super.getAdapter(adapter);
		return result;
	}

	public IContextProvider getHelpContextProvider() {
		// Created once with this editor and kept for the editor's lifetime.
		if (helpProvider == null) {
			helpProvider = new ScormSourceHelpProvider(this);
		}
		return helpProvider;
	}

}
