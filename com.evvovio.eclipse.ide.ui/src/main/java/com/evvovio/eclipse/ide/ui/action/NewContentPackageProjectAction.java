package com.evvovio.eclipse.ide.ui.action;

import com.evvovio.eclipse.common.ui.action.AbstractCommonAction;
import com.evvovio.eclipse.ide.ui.wizard.NewContentPackageProjectWizard;

import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.ui.IWorkbenchWindow;

/**
 * Opens the new content package project wizard; subclasses can give it a starting project name and
 * content path.
 */
public class NewContentPackageProjectAction extends AbstractCommonAction {

	/*
	 * @see Action#run()
	 */
	public void run() {
		IWorkbenchWindow window = getTargetWindow();
		NewContentPackageProjectWizard wizard = new NewContentPackageProjectWizard();
		// init runs before the initial values are set; a null value leaves the wizard default in
		// place.
		wizard.init(window.getWorkbench(), getSelection());
		String projectName = getInitialProjectName();
		if (projectName != null) {
			wizard.setInitProjectName(projectName);
		}
		String contentPath = getInitialContentPath();
		if (contentPath != null) {
			wizard.setInitContentPath(contentPath);
		}
		WizardDialog dialog = new WizardDialog(window.getShell(), wizard);
		// The wizard page size is fixed here and matches the size used when opening a zip.
		dialog.setPageSize(505, 355);
		dialog.open();
	}

	/**
	 * Gets the initial project name.
	 * 
	 * @return the initial project name or <code>null</code>
	 */
	protected String getInitialProjectName() {
		// Returns null by default, which leaves the wizard name field as the wizard sets it.
		return null;
	}

	/**
	 * Gets the initial content path.
	 * 
	 * @return the initial content path or <code>null</code>
	 */
	protected String getInitialContentPath() {
		return null;
	}

}
