/*
 * Builds the workbench Help menu and a help toolbar. makeActions creates the actions, two of them
 * only conditionally: the intro action when the workbench has an intro, and the welcome page
 * action when the product definition has a welcome URL. fillMenuBar adds the actions between named
 * groups and skips whichever of those two is null. makeActions must run first, since fillMenuBar
 * reads the fields it sets.
 */
package com.evvovio.eclipse.trident.product.menu;

import com.evvovio.eclipse.common.ui.action.AbstractCommonAction;
import com.evvovio.eclipse.common.ui.action.menu.ActionMenuHelper;
import com.evvovio.eclipse.product.ProductDefinition;
import com.evvovio.eclipse.product.ui.action.FeatureUpdateAction;
import com.evvovio.eclipse.product.ui.action.OpenWelcomePageAction;
import com.evvovio.eclipse.trident.product.Messages;
import com.evvovio.eclipse.trident.product.PluginImages;

import org.eclipse.jface.action.GroupMarker;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.ICoolBarManager;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.action.ToolBarContributionItem;
import org.eclipse.jface.action.ToolBarManager;
import org.eclipse.swt.SWT;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.actions.ActionFactory;
import org.eclipse.ui.actions.ActionFactory.IWorkbenchAction;
import org.eclipse.ui.application.IActionBarConfigurer;

public class HelpMenuHelper extends ActionMenuHelper {
	/**
	 * Stays null when the workbench has no intro; fillMenuBar checks for that.
	 */
	private IAction introAction = null;
	/**
	 * Stays null when the product has no welcome URL.
	 */
	private AbstractCommonAction welcomePageAction = null;
	private IWorkbenchAction helpContentsAction = null;
	private IWorkbenchAction helpSearchAction = null;
	private IWorkbenchAction dynamicHelpAction = null;
	private IAction featureUpdateAction = null;
	private IWorkbenchAction aboutAction = null;

	public HelpMenuHelper(IActionBarConfigurer configurer) {
		super(configurer);
	}

	public IAction[] makeActions(IWorkbenchWindow window) {
		if (window.getWorkbench().getIntroManager().hasIntro()) {
			introAction = ActionFactory.INTRO.create(window);
		}

		if (ProductDefinition.getInstance().getWelcomeURL() != null) {
			welcomePageAction = new OpenWelcomePageAction();
			// The welcome page and About actions share the same product icon.
			welcomePageAction.setImageDescriptor(PluginImages.getImageDescriptor("icons/trident_16.gif"));
		}
		
		helpContentsAction = ActionFactory.HELP_CONTENTS.create(window);
		helpSearchAction = ActionFactory.HELP_SEARCH.create(window);
		dynamicHelpAction = ActionFactory.DYNAMIC_HELP.create(window);

		featureUpdateAction = new FeatureUpdateAction(window);

		aboutAction = ActionFactory.ABOUT.create(window);
		aboutAction.setImageDescriptor(PluginImages.getImageDescriptor("icons/trident_16.gif"));
		
		// The intro and welcome page entries are null when those actions were not created, so
		// users of this array must allow nulls.
		return new IAction[] { introAction, welcomePageAction, helpContentsAction, helpSearchAction, dynamicHelpAction,
							   	featureUpdateAction, aboutAction };
	}

	public void fillMenuBar(IMenuManager manager) {
		MenuManager helpMenu = new MenuManager(Messages
				.getString("Menu_Help"), "help");

		helpMenu.add(new GroupMarker("helpStart"));

		helpMenu.add(new Separator("group.intro"));
		if (introAction != null)
			helpMenu.add(introAction);
		helpMenu.add(new GroupMarker("group.intro.ext"));

		if (welcomePageAction != null) {
			helpMenu.add(welcomePageAction);
		}
		
		helpMenu.add(new Separator("group.main"));
		helpMenu.add(helpContentsAction);
		helpMenu.add(helpSearchAction);
		helpMenu.add(dynamicHelpAction);
		helpMenu.add(new GroupMarker("group.main.ext"));

		helpMenu.add(new Separator("group.assist"));

		// group.assist, group.tutorials, group.tools and group.updates are left empty here as
		// places for other contributions by id.
		helpMenu.add(new GroupMarker("group.tutorials"));

		helpMenu.add(new Separator("group.tools"));

		helpMenu.add(new Separator("group.updates"));

		helpMenu.add(new GroupMarker("helpEnd"));

		// The feature update action sits after helpEnd and before additions, so it is listed below
		// every named help group except the about group.
		helpMenu.add(featureUpdateAction);
		
		helpMenu.add(new GroupMarker(
				"additions"));

		helpMenu.add(new Separator("group.about"));

		helpMenu.add(aboutAction);
		helpMenu.add(new GroupMarker("group.about.ext"));

		manager.add(helpMenu);

		// Remove any update menu additions
		removeOnShow(helpMenu, new String[] {
				"org.eclipse.update.ui.updateMenu", //$NON-NLS-1$
				"org.eclipse.update.ui.configManager", //$NON-NLS-1$
				"org.eclipse.update.ui.newUpdates" }); //$NON-NLS-1$
	}

	public void fillCoolBar(ICoolBarManager coolBar) {
		// The group.help marker goes into the cool bar itself, and a separator of the same name
		// starts the toolbar. The toolbar's groups hold no actions here, so it shows only what
		// others add.
		coolBar.add(new GroupMarker("group.help"));

		IToolBarManager toolbar = new ToolBarManager(SWT.FLAT | SWT.RIGHT);
		toolbar.add(new Separator("group.help"));
		toolbar.add(new GroupMarker("group.application"));

		coolBar.add(new ToolBarContributionItem(toolbar,
				"org.eclipse.ui.workbench.help"));
	}
}
