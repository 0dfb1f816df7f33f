/*
 * Serves one region and one information string fixed at construction, whatever viewer or offset is
 * asked about, and hands out the stored control creator for presenting that information.
 */
package com.evvovio.eclipse.ide.ui.editors.text;

import org.eclipse.jface.text.IInformationControlCreator;
import org.eclipse.jface.text.IRegion;
import org.eclipse.jface.text.ITextViewer;
import org.eclipse.jface.text.information.IInformationProvider;
import org.eclipse.jface.text.information.IInformationProviderExtension2;

/**
 * Information provider that returns a fixed region and fixed information
 */
public class SimpleInformationProvider implements IInformationProvider, IInformationProviderExtension2 {
	
	private IRegion subject = null;
	private String information = null;
	private IInformationControlCreator presenterControlCreator = null;
	
	public SimpleInformationProvider(IRegion subject, String information, IInformationControlCreator presenterControlCreator) {
		this.subject = subject;
		this.information = information;
		this.presenterControlCreator = presenterControlCreator;
	}

	/**
	 * The viewer and offset are ignored, so every request gets the same region, null included if
	 * none was passed.
	 */
	public IRegion getSubject(ITextViewer textViewer, int offset) {
		return subject;
	}

	public String getInformation(ITextViewer textViewer, IRegion subject) {
		return information;
	}

	public IInformationControlCreator getInformationPresenterControlCreator() {
		return this.presenterControlCreator;
	}


}
