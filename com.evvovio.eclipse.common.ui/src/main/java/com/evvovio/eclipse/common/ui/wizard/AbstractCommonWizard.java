package com.evvovio.eclipse.common.ui.wizard;

import com.evvovio.eclipse.common.ui.CommonUIPlugin;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.OperationCanceledException;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.actions.WorkspaceModifyDelegatingOperation;

/**
 * Abstract wizard that handles packaging up the wizard inside a runnable, allowing for a
 * progress to be shown to the user while working.
 */
public abstract class AbstractCommonWizard extends Wizard {

	/** Master workbench. */
	private IWorkbench workbench = null ;
	
	/** Selection to use in wizard. */
	private IStructuredSelection selection = null ;
	
	/**
	 * Create a new instance.
	 */
	public AbstractCommonWizard() {
		// Needed so the container can show progress while doPerformFinish runs.
		setNeedsProgressMonitor(true);
	}

	/**
	 * @see org.eclipse.ui.IWorkbenchWizard#init(org.eclipse.ui.IWorkbench, org.eclipse.jface.viewers.IStructuredSelection)
	 */
	public void init(IWorkbench workbench, IStructuredSelection selection) {
		this.workbench = workbench ;
		this.selection = selection ;
	}

	/**
	 * @see org.eclipse.jface.wizard.Wizard#performFinish()
	 */
	public boolean performFinish() {
		final IRunnableWithProgress op = new IRunnableWithProgress() {
			// Any exception, including OperationCanceledException from checkCancel, is wrapped
			// here so the container rethrows it.
			public void run(IProgressMonitor monitor) throws InvocationTargetException {
				try {
					doPerformFinish( monitor );
				} catch (Exception ex) {
					throw new InvocationTargetException(ex);
				} finally {
					// done is called even when the work fails.
					monitor.done();
				}
			}
		};
		try {
			// Run the work as a workspace modifying operation.
			final WorkspaceModifyDelegatingOperation delegatingOperation = new WorkspaceModifyDelegatingOperation(op);
			// Runs forked and cancellable.
			getContainer().run(true, true, delegatingOperation);
		} catch (InterruptedException e) {
			// The wizard stays open when interrupted.
			return false;
		} catch (InvocationTargetException e) {
			final Throwable realException = e.getTargetException();
			// A failure is logged and keeps the wizard open by returning false; a cancel from
			// checkCancel also lands here as an error.
			CommonUIPlugin.logError("Error completing wizard.", realException);
			return false;
		}
		return true ;
	}

	/**
	 * Actual performFinish work, performed in a long running process. 
	 * @param monitor IProgressMonitor to use in this process.
	 */
	protected abstract void doPerformFinish(final IProgressMonitor monitor) throws Exception ;

	/**
	 * Check if cancel is requested, if so throw an OperationCanceledException.
	 * @param monitor
	 */
	protected void checkCancel(final IProgressMonitor monitor) {
		// Subclasses call this between steps of doPerformFinish to stop early.
		if( monitor.isCanceled() ) {
			throw new OperationCanceledException();
		}
	}

	public IStructuredSelection getSelection() {
		return selection;
	}

	public void setSelection(IStructuredSelection selection) {
		this.selection = selection;
	}

	public IWorkbench getWorkbench() {
		return workbench;
	}

	public void setWorkbench(IWorkbench workbench) {
		this.workbench = workbench;
	}
}
