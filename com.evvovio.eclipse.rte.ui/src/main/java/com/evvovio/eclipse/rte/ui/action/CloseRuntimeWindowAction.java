/*
 * When run, closes the shell of the window given at construction; its label and tooltip are fixed
 * in the constructor.
 */
package com.evvovio.eclipse.rte.ui.action;

import org.eclipse.jface.action.Action;
import org.eclipse.ui.IWorkbenchWindow;

class CloseRuntimeWindowAction extends Action {

	private IWorkbenchWindow window = null;
	
	public CloseRuntimeWindowAction(IWorkbenchWindow window) {
		super();
		super.setText("Close");
		super.setToolTipText("Close the Run-Time Window");
		this.window = window;
	}

	public void run() {
		this.window.getShell().close();
	}
	
}
