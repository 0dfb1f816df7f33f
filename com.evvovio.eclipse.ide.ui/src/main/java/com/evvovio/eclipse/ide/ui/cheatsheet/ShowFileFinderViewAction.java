package com.evvovio.eclipse.ide.ui.cheatsheet;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.ui.IViewReference;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.cheatsheets.ICheatSheetAction;
import org.eclipse.ui.cheatsheets.ICheatSheetManager;

/**
 * Cheat Sheets Action class. Cheat Sheets invoke this action when running Eclipse Actions.
 * 
 */
public class ShowFileFinderViewAction extends Action implements ICheatSheetAction {

	/* (non-Javadoc)
	 * @see org.eclipse.ui.cheatsheets.ICheatSheetAction#run(java.lang.String[],
	 *      org.eclipse.ui.cheatsheets.ICheatSheetManager)
	 */
	public void run(String[] params, ICheatSheetManager manager) {
		/* Get Active workbench window/page */
		IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
		if (window != null) {
			IWorkbenchPage page = window.getActivePage();
			if (page != null) {
				/* get an array of active view references */
				IViewReference[] viewRefs = page.getViewReferences();
				// Only views already in the page's view references are searched; the File Finder
				// view is not opened if it is absent.
				for (int i = 0; i < viewRefs.length; i++) {
					IViewReference viewReference = viewRefs[i];
					/* Check id against File Finder View id */
					if (viewReference.getId().equals("com.evvovio.eclipse.ide.ui.view.FileFinderView")) {
						// getView(true) restores the view part if it is not yet created, so
						// activate receives a live view.
						page.activate(viewReference.getView(true));
						notifyResult(true);
						return;
					}
				}
			}
		}
		// Reached when there is no active window or page or no File Finder view reference is
		// found.
		MessageDialog.openWarning(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(),
			"Cannot run action", "The cheat sheet action did not complete as expected."
					+ "\nClick the cheat sheet item's help icon (?) for more information.");
		notifyResult(false);
		return;
	}
}
