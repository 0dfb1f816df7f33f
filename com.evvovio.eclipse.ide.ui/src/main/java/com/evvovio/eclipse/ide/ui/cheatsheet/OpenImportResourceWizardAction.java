package com.evvovio.eclipse.ide.ui.cheatsheet;

import org.eclipse.jface.action.Action;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.actions.ImportResourcesAction;
import org.eclipse.ui.cheatsheets.ICheatSheetAction;
import org.eclipse.ui.cheatsheets.ICheatSheetManager;

/**
 * Cheat Sheets Action class. Cheat Sheets invoke this action when running Eclipse Actions.
 * 
 */
public class OpenImportResourceWizardAction extends Action implements ICheatSheetAction {

	/* (non-Javadoc)
	 * @see org.eclipse.ui.cheatsheets.ICheatSheetAction#run(java.lang.String[],
	 *      org.eclipse.ui.cheatsheets.ICheatSheetManager)
	 */
	public void run(String[] params, ICheatSheetManager manager) {
		/* Open Import action... */
		(new ImportResourcesAction(PlatformUI.getWorkbench().getActiveWorkbenchWindow())).run();
		// No result is passed to notifyResult here, unlike the other cheat sheet actions.
		return;
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.action.Action#run()
	 */
	public void run() {
		// Parameters are not read, so an empty array runs the same import action.
		run(new String[0], null);
	}
}
