package com.evvovio.eclipse.ide.ui.editor;

/**
 * Base for work done on behalf of a multi-form editor; holds the editor it acts on.
 */
abstract class AbstractMultiFormEditorTask {

	/**
	 * The editor this task acts on.
	 */
	final AbstractMultiFormEditor editor;

	/**
	 * The editor is stored as given, and null is not rejected.
	 */
	AbstractMultiFormEditorTask(AbstractMultiFormEditor editor) {
		this.editor = editor;
	}
}
