/*
 * Creates the Runtime menu for a window: save progress, reset progress, a separator, then close.
 * makeActions must run first, because fillMenuBar adds the actions it stores in fields.
 */
package com.evvovio.eclipse.rte.ui.action;

import com.evvovio.eclipse.common.ui.application.ActionMenuHelper;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.application.IActionBarConfigurer;

public class RuntimeMenuHelper extends ActionMenuHelper {

	public static final String MENU_ID = "RTE.Runtime";
	
	private SaveProgressAction saveAction = null;
	private ResetProgressAction resetAction = null;
	
	private IAction closeAction = null;
	
	public RuntimeMenuHelper(IActionBarConfigurer configurer) {
		super(configurer);
	}
	
	/**
	 * The returned array holds only the save and close actions; the reset action is kept only in
	 * its field for fillMenuBar.
	 */
	public IAction[] makeActions(IWorkbenchWindow window) {
		this.saveAction = new SaveProgressAction();
		this.saveAction.setWindow(window);
		this.resetAction = new ResetProgressAction();
		this.resetAction.setWindow(window);
		this.closeAction = new CloseRuntimeWindowAction(window);
		return new IAction[] {this.saveAction,this.closeAction};
	}

	public void fillMenuBar(IMenuManager menuBar) {
		MenuManager runtimeMenu = new MenuManager("Runtime",MENU_ID);
		runtimeMenu.add(this.saveAction);
		runtimeMenu.add(this.resetAction);		
		runtimeMenu.add(new Separator());		
		runtimeMenu.add(this.closeAction);
		menuBar.add(runtimeMenu);
	}
	
}
