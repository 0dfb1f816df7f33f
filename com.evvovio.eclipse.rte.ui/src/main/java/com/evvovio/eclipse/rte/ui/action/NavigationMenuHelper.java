/*
 * Builds the navigation actions for a workbench window and lists them in a Navigation menu. Their
 * events are sent to the window's browser view as navigation requests. makeActions must run before
 * fillMenuBar, which reads the actions it created.
 */
package com.evvovio.eclipse.rte.ui.action;

import com.evvovio.eclipse.common.ui.application.ActionMenuHelper;
import com.evvovio.eclipse.rte.ui.RuntimeUI;
import com.evvovio.eclipse.rte.ui.view.LaunchBrowserView;
import com.evvovio.scorm2004.api.sequencing.navigation.NavigationEvent;
import com.evvovio.scorm2004.api.sequencing.navigation.NavigationRequest;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.application.IActionBarConfigurer;

public class NavigationMenuHelper extends ActionMenuHelper {

	public static final String MENU_ID = "RTE.Navigation";
	
	private NavigationControlActions navigationActions = null;
	
	public NavigationMenuHelper(IActionBarConfigurer configurer) {
		super(configurer);
	}

	public IAction[] makeActions(final IWorkbenchWindow window) {
		// The view is looked up on every event rather than once, so it need not exist when the
		// actions are made; if there is no view, the event is dropped.
		INavigationControlListener listener = new INavigationControlListener() {
			public void onNavigationEvent(NavigationEvent event) {
				LaunchBrowserView view = RuntimeUI.getBrowserView(window);
				if (view!=null) {
					NavigationRequest request = event.toNavigationRequest();
					view.triggerNavigationRequest(request);
				}
			}
		};
		this.navigationActions = new NavigationControlActions(listener);
		return this.navigationActions.getActions();
	}

	public void fillMenuBar(IMenuManager menuBar) {
		MenuManager navMenu = new MenuManager("Navigation",MENU_ID);
		// This is the same array that makeActions returned, in the same order.
		NavigationControlAction[] actions = this.navigationActions.getActions();
		for(int i=0;i<actions.length;i++) {
			navMenu.add(actions[i]);
		}
		menuBar.add(navMenu);
	}
	
	
}
