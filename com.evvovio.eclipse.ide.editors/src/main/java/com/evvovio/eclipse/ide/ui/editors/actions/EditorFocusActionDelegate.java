/*
 * Editor action delegate whose run only writes the current text editor to standard output.
 */
package com.evvovio.eclipse.ide.ui.editors.actions;

import org.eclipse.jface.action.IAction;

public class EditorFocusActionDelegate extends ScormEditorActionDelegate {

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.evvovio.eclipse.ide.ui.editors.actions.ScormEditorActionDelegate#run(org.eclipse.jface.
	 * action.IAction)
	 */
	public void run(IAction action) {
		System.out.println("FOCUS: " + getTextEditor());
	}

}
