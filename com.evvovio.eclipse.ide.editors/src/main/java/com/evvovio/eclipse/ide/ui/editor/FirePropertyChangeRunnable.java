/*
 * Runnable that makes the editor held by the given task fire IWorkbenchPart.PROP_TITLE, so title
 * listeners read the editor's title again.
 */
package com.evvovio.eclipse.ide.ui.editor;

import org.eclipse.ui.IWorkbenchPart;

/**
 * Notifies multi-form editor that its title has changed
 */
final class FirePropertyChangeRunnable implements Runnable {

	final AbstractMultiFormEditorTask notifier;

	FirePropertyChangeRunnable(AbstractMultiFormEditorTask notifier) {
		this.notifier = notifier;
	}

	public void run() {
		notifier.editor._firePropertyChange(IWorkbenchPart.PROP_TITLE);
	}
}
