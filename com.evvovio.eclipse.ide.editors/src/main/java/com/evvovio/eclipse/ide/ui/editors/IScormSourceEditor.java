package com.evvovio.eclipse.ide.ui.editors;

import org.eclipse.help.IContextProvider;
import org.eclipse.jface.text.source.ISourceViewer;
import org.eclipse.jface.text.source.SourceViewerConfiguration;
import org.eclipse.ui.texteditor.ITextEditor;

/**
 * Encapsulates several editor-related methods missing from the SSE editor interface.
 */
public interface IScormSourceEditor extends ITextEditor {

	/**
	 * @return an editor's source viewer 
	 */
	public ISourceViewer getViewer();

	/**
	 * @return an editor's viewer configuration
	 */
	public SourceViewerConfiguration getViewerConfiguration();
	
	/**
	 * @return the help context sensitive help provider
	 */
	public IContextProvider getHelpContextProvider();
}
