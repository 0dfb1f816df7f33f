package com.evvovio.eclipse.ide.ui.validation;

import com.evvovio.eclipse.ide.ui.IdeUIPlugin;
import com.evvovio.scorm2004.api.content.ContentPackage;
import com.evvovio.scorm2004.conformance.validation.ValidationCanceledException;
import com.evvovio.scorm2004.conformance.validation.ValidationException;
import com.evvovio.scorm2004.conformance.validation.ValidationMessage;
import com.evvovio.scorm2004.conformance.validation.ValidationProgress;
import com.evvovio.scorm2004.conformance.validation.ValidationProgressListener;
import com.evvovio.scorm2004.conformance.validation.ValidationResult;
import com.evvovio.scorm2004.conformance.validation.ValidationTask;
import com.evvovio.scorm2004.conformance.validation.cp.ContentPackageValidator;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.SubProgressMonitor;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.swt.widgets.Shell;

/**
 * A progress dialog that validates a content package against the SCORM 2004 content package
 * conformance requirements, then tells the user whether the package is valid.
 */
public class ContentPackageValidationDialog extends ProgressMonitorDialog {

	public static final String TITLE = "Content Package Validation";

	public ContentPackageValidationDialog(Shell parent) {
		super(parent);
	}

	/**
	 * Validates the package with cancellable progress and reports the outcome. A validation error
	 * becomes a failure message of the result; a cancelled validation gives a cancelled result.
	 * 
	 * @param contentPackage the package to validate
	 * @return the validation result
	 */
	public ValidationResult validate(final ContentPackage contentPackage) {
		// A one-element array lets the anonymous runnable, which can only use final locals, hand
		// the result back.
		final ValidationResult[] result = new ValidationResult[1];
		try {
			// Fork runs validation off the UI thread. Cancelable shows a Cancel button whose flag
			// MonitorProgress turns into ValidationCanceledException.
			run(true, true, new IRunnableWithProgress() {
				public void run(IProgressMonitor monitor) {
					try {
						result[0] = ContentPackageValidator.validate(contentPackage, new MonitorProgress(monitor));
					} catch (ValidationCanceledException e) {
						result[0] = new ValidationResult();
						result[0].setStatus(ValidationResult.STATUS_CANCEL);
					} catch (ValidationException e) {
						result[0] = new ValidationResult();
						result[0].addMessage(new ValidationMessage(e));
					}
				}
			});
		} catch (InvocationTargetException e) {
			// Any other exception from the validator arrives wrapped. It is logged and becomes a
			// failure message instead of propagating to the caller.
			IdeUIPlugin.logError("Error validating the content package.", e.getTargetException(), false);
			result[0] = new ValidationResult();
			result[0].addMessage(new ValidationMessage(ValidationMessage.STATUS_FAILURE,
					"Error validating the content package: " + e.getTargetException()));
		} catch (InterruptedException e) {
			// An interrupted run is reported the same way as a user cancel.
			result[0] = new ValidationResult();
			result[0].setStatus(ValidationResult.STATUS_CANCEL);
		}
		showResult(result[0]);
		return result[0];
	}

	/** Tells the user the outcome; the violations themselves go to the Problems view. */
	protected void showResult(ValidationResult result) {
		Shell shell = getParentShell();
		// A cancelled validation shows no dialog, but the cancelled result is still returned.
		if (result.isCanceled()) {
			return;
		}
		// Failure is checked before warnings, so a result with both gets the error dialog.
		if (result.isFailure()) {
			IdeUIPlugin.showProblemsView();
			MessageDialog.openError(shell, TITLE,
					"The content package is not valid.\nSee the Problems view for the violations.");
		} else if (result.hasWarning()) {
			IdeUIPlugin.showProblemsView();
			MessageDialog.openWarning(shell, TITLE,
					"The content package is valid, with warnings.\nSee the Problems view for the warnings.");
		} else {
			MessageDialog.openInformation(shell, TITLE, "The content package is valid.");
		}
	}

	/**
	 * Validation progress reported to a progress monitor; a cancelled monitor cancels the
	 * validation at its next worked call.
	 */
	private static class MonitorProgress implements ValidationProgress {
		private IProgressMonitor monitor = null;

		MonitorProgress(IProgressMonitor monitor) {
			this.monitor = monitor;
		}

		public void beginTask(ValidationTask task, int totalWork) {
			monitor.beginTask(task.getTitle(), totalWork);
		}

		public void subTask(String name) {
			monitor.subTask(name);
		}

		public void worked(int work) throws ValidationCanceledException {
			worked(work, true);
		}

		public void worked(int work, boolean checkCanceled) throws ValidationCanceledException {
			// Work is counted before the cancel check, so the step that triggers the cancel is
			// still recorded. Passing false lets a step finish even after Cancel was pressed.
			monitor.worked(work);
			if (checkCanceled && monitor.isCanceled()) {
				throw new ValidationCanceledException();
			}
		}

		public void done(ValidationResult result) {
			// The result is not used; only the monitor is closed.
			monitor.done();
		}

		public void setCanceled(boolean canceled) {
			monitor.setCanceled(canceled);
		}

		public boolean isCanceled() {
			return monitor.isCanceled();
		}

		public ValidationProgress createSubProgress(int subWork) {
			// subWork is how many of this monitor's units the child's whole task fills. For
			// example, 10 of 100 means the child finishing advances this monitor by 10.
			return new MonitorProgress(new SubProgressMonitor(monitor, subWork));
		}

		/**
		 * Listeners are ignored; progress is reported only through the monitor.
		 */
		public void addListener(ValidationProgressListener listener) {
		}
	}
}
