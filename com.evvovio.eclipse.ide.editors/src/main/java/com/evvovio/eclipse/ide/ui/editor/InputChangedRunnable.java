package com.evvovio.eclipse.ide.ui.editor;

import org.eclipse.ui.IWorkbenchPart;

/**
 * Posted by the text editor property listener after the input changed: the title always
 * changes with the input, so the multi-form editor fires a title change once the queued
 * events have run.
 */
final class InputChangedRunnable implements Runnable {

	/**
	 * The listener whose editor receives the title change.
	 */
	final TextEditorPropertyListener listener;

	InputChangedRunnable(TextEditorPropertyListener listener) {
		this.listener = listener;
	}

	public void run() {
		// This runs later on the UI thread through asyncExec, after the new input has already been
		// set on the editor.
		listener.editor._firePropertyChange(IWorkbenchPart.PROP_TITLE);
	}
}
