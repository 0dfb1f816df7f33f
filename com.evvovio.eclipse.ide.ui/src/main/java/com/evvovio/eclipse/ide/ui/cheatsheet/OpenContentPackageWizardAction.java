package com.evvovio.eclipse.ide.ui.cheatsheet;

import com.evvovio.eclipse.ide.ui.wizard.NewContentPackageProjectWizard;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.window.Window;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.cheatsheets.ICheatSheetAction;
import org.eclipse.ui.cheatsheets.ICheatSheetManager;

/**
 * Cheat Sheets Action class. Cheat Sheets invoke this action when running Eclipse Actions.
 * 
 */
public class OpenContentPackageWizardAction extends Action implements ICheatSheetAction {

	/* (non-Javadoc)
	 * @see org.eclipse.ui.cheatsheets.ICheatSheetAction#run(java.lang.String[],
	 *      org.eclipse.ui.cheatsheets.ICheatSheetManager)
	 */
	public void run(String[] params, ICheatSheetManager manager) {
		NewContentPackageProjectWizard wizard = new NewContentPackageProjectWizard();
		// The wizard is initialized with an empty selection, so any project name comes only from
		// the cheat sheet parameter.
		wizard.init(PlatformUI.getWorkbench(), new StructuredSelection());

		/* If project name specified, initialize the content package's project name */
		if ((params != null) && (params.length > 0)) {
			// The first parameter, when given, becomes the initial project name; any further
			// parameters are ignored.
			wizard.setInitProjectName(params[0]);
		}

		WizardDialog wizardDlg = new WizardDialog(PlatformUI.getWorkbench().getDisplay().getActiveShell(), wizard);
		int result = wizardDlg.open();

		// The step counts as complete only when the wizard finishes with OK; Cancel reports
		// failure.
		notifyResult((result == Window.OK));
		return;
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.action.Action#run()
	 */
	public void run() {
		run(new String[0], null);
	}
}
