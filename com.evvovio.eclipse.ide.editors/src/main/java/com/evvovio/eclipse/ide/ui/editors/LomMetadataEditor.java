package com.evvovio.eclipse.ide.ui.editors;

import com.evvovio.eclipse.ide.ui.editors.help.ScormSourceHelpProvider;

import org.eclipse.help.IContextProvider;
import org.eclipse.jface.text.source.ISourceViewer;
import org.eclipse.jface.text.source.SourceViewerConfiguration;
import org.eclipse.wst.sse.ui.StructuredTextEditor;

/**
 * SSE text editor for LOM metadata files.
 */
public class LomMetadataEditor extends StructuredTextEditor implements IScormSourceEditor {

	/**
	 * The context-sensitive help provider.
	 */
	private ScormSourceHelpProvider helpContextProvider = null;

	/**
	 * The editor ID.
	 */
	public static final String EDITOR_ID = "com.evvovio.eclipse.ide.ui.editors.LomMetadataEditor";

	/**
	 * The source viewer.
	 */
	public ISourceViewer getViewer() {
		return super.getSourceViewer();
	}

	/**
	 * The source viewer configuration.
	 */
	public SourceViewerConfiguration getViewerConfiguration() {
		return super.getSourceViewerConfiguration();
	}

	/**
	 * Return the help context provider or this adapter's default.
	 */
	@Override
	public Object getAdapter(Class adapter) {
		Object o = null;

		// getHelpContextProvider always returns a provider, so context requests never reach super.
		// Other types fall through.
		if (IContextProvider.class.equals(adapter)) {
			// Use this editor's help provider instead of the default.
			o = getHelpContextProvider();
		}

		if (o == null) {
			o = super.getAdapter(adapter);
		}

		return o;
	}

	/**
	 * The context help object.
	 * 
	 * @return an instantiated help context provider
	 */
	public IContextProvider getHelpContextProvider() {
		// Created on first request and reused for the life of the editor.
		if (helpContextProvider == null) {
			helpContextProvider = new ScormSourceHelpProvider(this);
		}
		return helpContextProvider;
	}
}
