/*
 * Listens to workbench windows and, when a window opens with a runtime input on its active page,
 * sets the window's title to the active perspective's label and its icon to the runtime image. All
 * other window events are ignored.
 */
package com.evvovio.eclipse.rte.ui;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.ui.IWindowListener;
import org.eclipse.ui.IWorkbenchWindow;

class RuntimeWindowListener implements IWindowListener {

	public static final int WIDTH = 900;
	public static final int HEIGHT = 700;
	
	public RuntimeWindowListener() {
	}
	
	public void windowActivated(IWorkbenchWindow window) {
	}

	public void windowOpened(IWorkbenchWindow window) {
		// Only windows showing a runtime input get the runtime title and icon
		if(window.getActivePage()!=null) {
			IAdaptable input = window.getActivePage().getInput();
			if ((input!=null) && (input instanceof RuntimeWindowInput)) {
				applyRuntimeShell(window);		
			}
		}
	}
	
	public void windowClosed(IWorkbenchWindow window) {
	}
	
	public void windowDeactivated(IWorkbenchWindow window) {
	}

	/**
	 * Called only after windowOpened has found an active page, which this method reads again for
	 * its perspective.
	 */
	protected void applyRuntimeShell(IWorkbenchWindow window) {
		window.getShell().setText(window.getActivePage().getPerspective().getLabel());
		window.getShell().setImage(ImagesAndIcons.getImage("icons/runtime.png"));
	}
}
