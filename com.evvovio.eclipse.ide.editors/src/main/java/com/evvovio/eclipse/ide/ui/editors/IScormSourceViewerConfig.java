/*
 * Declares the access methods that an editor's source viewer configuration is expected to expose
 * for information hovers: a provider per content type, a presenter, and two ways of building the
 * popup controls. LomMetadataViewerConfig implements it.
 */
package com.evvovio.eclipse.ide.ui.editors;

import org.eclipse.jface.text.IInformationControlCreator;
import org.eclipse.jface.text.information.IInformationPresenter;
import org.eclipse.jface.text.information.IInformationProvider;
import org.eclipse.jface.text.source.ISourceViewer;

/**
 * Encapsulates source viewer configuration access methods missing from the SSE viewer config object.
 */
public interface IScormSourceViewerConfig {

	public IInformationProvider getInformationProvider(ISourceViewer sourceViewer, String contentType);

	public IInformationPresenter getInformationPresenter(ISourceViewer sourceViewer);
	
	public IInformationControlCreator getInformationControlCreator(ISourceViewer sourceViewer);
	
	/**
	 * In LomMetadataViewerConfig, toFocus adds scroll bars and resizing to the popup, and
	 * statusMessage fills its status field.
	 */
	public IInformationControlCreator getInformationControlCreator(ISourceViewer sourceViewer, boolean toFocus, String statusMessage);

	
}
