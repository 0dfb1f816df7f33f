package com.evvovio.eclipse.ide.ui.editor;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.ui.progress.UIJob;

/**
 * A job that supports only keeping the last selection.
 */
class SelectionSyncJob extends UIJob implements ISelectionChangedListener {
	boolean pending = false;
	ISelection pendingSelection = null;
	ISelectionProvider provider = null;
	final AbstractMultiFormEditor editor;
	
	/**
	 * Constructor.
	 * @param selectionProvider
	 */
	public SelectionSyncJob(AbstractMultiFormEditor editor, ISelectionProvider selectionProvider) {
		// The job is named after the editor title at construction and is not renamed later.
		super(editor.getTitle()); // Default name
		this.editor = editor;
		setUser(true); // Always display this job
		this.provider = selectionProvider;
	}

	/* (non-Javadoc)
	 * @see org.eclipse.ui.progress.UIJob#runInUIThread(org.eclipse.core.runtime.IProgressMonitor)
	 */
	public IStatus runInUIThread(IProgressMonitor monitor) {
		if (pendingSelection != null)
			provider.setSelection(pendingSelection);
		return Status.OK_STATUS;
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.viewers.ISelectionChangedListener#selectionChanged(org.eclipse.jface.viewers.SelectionChangedEvent)
	 */
	public void selectionChanged(SelectionChangedEvent event) {
		// While pending is set, only the latest selection is kept and applied 200 ms later;
		// rescheduling pushes back that delay.
		if (pending) { // If the job is running, just hang on to the last one.
			pendingSelection = event.getSelection();
			// Nothing in this class sets pending, so the immediate branch below is the one that
			// runs.
			schedule(200);
		} else {
			provider.setSelection(event.getSelection());
		}
	}
}
