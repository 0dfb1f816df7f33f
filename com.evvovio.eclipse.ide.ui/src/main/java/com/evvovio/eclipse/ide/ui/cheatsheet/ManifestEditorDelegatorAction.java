package com.evvovio.eclipse.ide.ui.cheatsheet;

import com.evvovio.eclipse.ide.ui.action.AbstractContentPackageProjectAction;
import com.evvovio.eclipse.ide.ui.action.LaunchContentPackageEditorAction;
import com.evvovio.eclipse.ide.ui.action.SaveContentPackageEditorAction;
import com.evvovio.eclipse.ide.ui.action.ValidateContentPackageEditorAction;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.cheatsheets.ICheatSheetAction;
import org.eclipse.ui.cheatsheets.ICheatSheetManager;

/**
 * Cheat Sheets Action class. Cheat Sheets invoke this action when running Eclipse Actions when a Content
 * Package editor is open.
 * 
 */
public class ManifestEditorDelegatorAction extends Action implements ICheatSheetAction {

	/* (non-Javadoc)
	 * @see org.eclipse.ui.cheatsheets.ICheatSheetAction#run(java.lang.String[],
	 *      org.eclipse.ui.cheatsheets.ICheatSheetManager)
	 */
	public void run(String[] params, ICheatSheetManager manager) {

		// Without at least one parameter there is no action name, so the cheat sheet step is
		// reported as failed.
		if ((params == null) || (params.length < 1)) {
			notifyResult(false);
			return;
		}

		// Action passed in value 
		String action = params[0];

		/* Map the passed in value to a Content Package editor action... */
		AbstractContentPackageProjectAction imsEditorAction = null;
		// Only "validate", "preview" and "package" map to an editor action; any other name falls
		// through to the warning dialog below.
		if (action.equals("validate")) {
			imsEditorAction = new ValidateContentPackageEditorAction();
		} else if (action.equals("preview")) {
			imsEditorAction = new LaunchContentPackageEditorAction();
		} else if (action.equals("package")) {
			imsEditorAction = new SaveContentPackageEditorAction();
		}

		/* Run the Action */
		if (imsEditorAction != null) {
			// The action runs with this cheat sheet action as its argument, and the step is
			// reported as done once run returns, whatever the editor action did.
			imsEditorAction.run(this);
			notifyResult(true);
		} else {
			MessageDialog.openWarning(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(),
				"Cannot run action",
				"A Content Package's imsmanifest.xml file must be open in an editor to perform this action."
						+ "\nClick the cheat sheet item's help icon (?) for more information.");
			// An unknown action name is reported as a failed step after the warning is shown.
			notifyResult(false);
		}
		return;
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.action.Action#run()
	 */
	public void run() {
		// Running with no parameters always ends in notifyResult(false), since the length check
		// above fails.
		run(new String[0], null);
	}
}
