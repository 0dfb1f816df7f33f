/*
 * Adapts an ITextHover to the information provider interfaces: the subject region and the
 * information both come from the wrapped hover, while the presenter control creator is the one
 * passed in. The hover must not be null, since each lookup calls it directly.
 */
package com.evvovio.eclipse.ide.ui.editors.text;

import org.eclipse.jface.text.IInformationControlCreator;
import org.eclipse.jface.text.IRegion;
import org.eclipse.jface.text.ITextHover;
import org.eclipse.jface.text.ITextViewer;
import org.eclipse.jface.text.information.IInformationProvider;
import org.eclipse.jface.text.information.IInformationProviderExtension;
import org.eclipse.jface.text.information.IInformationProviderExtension2;

/**
 * Wraps a text hover into an information provider
 */
public class TextHoverInformationProvider implements IInformationProvider, IInformationProviderExtension, IInformationProviderExtension2 {
	private ITextHover hover = null;
	private IInformationControlCreator controlCreator = null;
	
	public TextHoverInformationProvider(ITextHover hover, IInformationControlCreator controlCreator) {
		this.hover = hover;
		this.controlCreator = controlCreator;
	}
	
	public IRegion getSubject(ITextViewer textViewer, int offset) {
		return hover.getHoverRegion(textViewer, offset);
	}

	public String getInformation(ITextViewer textViewer, IRegion subject) {
		return hover.getHoverInfo(textViewer, subject);
	}

	/**
	 * Returns the same hover text as getInformation, typed as Object for the extension interface,
	 * and each call asks the hover again.
	 */
	public Object getInformation2(ITextViewer textViewer, IRegion subject) {
		return hover.getHoverInfo(textViewer, subject);
	}

	public IInformationControlCreator getInformationPresenterControlCreator() {
		return controlCreator;
	}

}
