/*
 * Lets the user pick a zip file and then opens the new content package project wizard. The wizard
 * starts with that file as its content path and the file's base name as the project name. If the
 * user cancels the file dialog, the action ends without opening the wizard.
 */
package com.evvovio.eclipse.ide.ui.action;

import com.evvovio.eclipse.common.ui.action.AbstractCommonAction;
import com.evvovio.eclipse.ide.ui.wizard.NewContentPackageProjectWizard;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.ui.IWorkbenchWindow;

public class OpenContentPackageProjectAction extends AbstractCommonAction {

	/*
	 * @see Action#run()
	 */
	public void run() {
		IWorkbenchWindow window = getTargetWindow();
		FileDialog dialog = new FileDialog(window.getShell(), SWT.OPEN);
		String[] extensions = new String[1];
		extensions[0] = "*.zip"; //$NON-NLS-1$
		dialog.setFilterExtensions(extensions);
		String open = dialog.open();
		// FileDialog.open returns null when the user cancels.
		if (null != open) {
			String name = getFileNameFromPath(open);
			NewContentPackageProjectWizard wizard = new NewContentPackageProjectWizard();
			// The initial path and name are set on the wizard before init is called.
			wizard.setInitContentPath(open);
			wizard.setInitProjectName(name);
			wizard.init(window.getWorkbench(), getSelection());
			WizardDialog wdialog = new WizardDialog(window.getShell(), wizard);
			wdialog.setPageSize(505, 355);
			wdialog.open();
		}
	}

	/**
	 * Returns the last path segment without its file extension, or
	 * <code>null</code> if it cannot be determined.
	 */
	protected String getFileNameFromPath(String open) {
		try {
			IPath path = new Path(open);
			String ext = path.getFileExtension();
			String name = null;
			name = path.lastSegment();
			if (ext != null && ext.length() > 0) {
				// For example, C:/pkgs/course.zip has the extension zip and the last segment
				// course.zip, so the name becomes course.
				name = name.replace("." + ext, "");
			}
			return name;
		} catch (Exception e) {
		}
		return null;
	}
}
