// Stand-in for the old WST JSEditor: a text editor with the getViewer() and setSourceViewerConfiguration() hooks.
package org.eclipse.wst.javascript.ui.internal.editor;

import org.eclipse.jface.text.source.ISourceViewer;
import org.eclipse.ui.editors.text.TextEditor;
import org.eclipse.wst.javascript.ui.internal.common.JSSourceViewerConfiguration;

public class JSEditor extends TextEditor {

	public JSEditor() {
		super();
	}

	protected void initializeEditor() {
		super.initializeEditor();
		setSourceViewerConfiguration();
	}

	/**
	 * Sets this editor's source viewer configuration; subclasses set their own.
	 */
	protected void setSourceViewerConfiguration() {
		setSourceViewerConfiguration(new JSSourceViewerConfiguration(getPreferenceStore()));
	}

	public ISourceViewer getViewer() {
		return getSourceViewer();
	}
}
