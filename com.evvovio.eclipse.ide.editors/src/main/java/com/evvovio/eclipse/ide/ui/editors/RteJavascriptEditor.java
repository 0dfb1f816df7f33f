package com.evvovio.eclipse.ide.ui.editors;

import com.evvovio.eclipse.ide.ui.editors.help.ScormSourceHelpProvider;

import org.eclipse.help.IContextProvider;
import org.eclipse.jface.text.source.ISourceViewer;
import org.eclipse.jface.text.source.SourceViewerConfiguration;
import org.eclipse.wst.javascript.ui.internal.editor.JSEditor;

/**
 * SSE text editor configuration for an RTE JavaScript file.
 */
public class RteJavascriptEditor extends JSEditor implements IScormSourceEditor {

	/**
	 * The ID of this editor.
	 */
	public static final String EDITOR_ID = "com.evvovio.eclipse.ide.ui.editors.RteJavascriptEditor";
	/**
	 * The context-sensitive help provider, created on first use.
	 */
	private IContextProvider helpContextProvider = null;

	/**
	 * @return the source viewer associated with this editor.
	 */
	public ISourceViewer getViewer() {
		return super.getViewer();
	}

	/**
	 * @return the source viewer configuration associated with this editor.
	 */
	public SourceViewerConfiguration getViewerConfiguration() {
		return super.getSourceViewerConfiguration();
	}

	/**
	 * @return {@link IContextProvider} object or the current adaption of this
	 *         object.
	 * @param adapter
	 *            requesting adapter class
	 */
	@Override
	@SuppressWarnings("rawtypes")
	public Object getAdapter(Class adapter) {
		Object adaptation = null;
		// getHelpContextProvider never returns null, so context requests always get this editor's
		// provider and never reach super.
		if (IContextProvider.class.equals(adapter)) {
			adaptation = getHelpContextProvider();
		}
		if (adaptation == null) {
			adaptation = super.getAdapter(adapter);
		}
		return adaptation;
	}

	/**
	 * @return context provider.
	 */
	public IContextProvider getHelpContextProvider() {
		// Created lazily once per editor and then reused.
		if (helpContextProvider == null) {
			helpContextProvider = new ScormSourceHelpProvider(this);
		}
		return helpContextProvider;
	}

	/**
	 * Key binding scopes.
	 */
	@Override
	protected void initializeKeyBindingScopes() {

		// Both the structured and plain text editor key binding contexts are active, so commands
		// bound in either apply here.
		String[] keyBindingScopes = { EditorsUtil.SSE_CONTEXT_ID, EditorsUtil.TXT_CONTEXT_ID };
		setKeyBindingScopes(keyBindingScopes);
	}

	/**
	 * Sets the source viewer configuration of this editor.
	 */
	@Override
	protected void setSourceViewerConfiguration() {
		// The configuration is built from this editor's preference store.
		SourceViewerConfiguration projectConfiguration = new RteJavascriptViewerConfig(getPreferenceStore());
		setSourceViewerConfiguration(projectConfiguration);
	}

}
