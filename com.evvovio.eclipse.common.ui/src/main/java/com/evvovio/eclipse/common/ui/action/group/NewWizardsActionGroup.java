/*
 * Builds a New submenu from the active page's new-wizard shortcuts, unless several items are
 * selected or the selection consists only of files. getWizardAction resolves each shortcut id to a
 * NewWizardShortcutAction and caches it in actionMap, so later menu fills reuse it.
 * getWizardActions drops ids that don't resolve and items filtered by activities, then sorts the
 * rest by label.
 */
package com.evvovio.eclipse.common.ui.action.group;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.dynamichelpers.IExtensionTracker;
import org.eclipse.jface.action.GroupMarker;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IActionBars;
import org.eclipse.ui.IWorkbenchActionConstants;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.actions.ActionFactory;
import org.eclipse.ui.activities.WorkbenchActivityHelper;
import org.eclipse.ui.internal.WorkbenchPlugin;
import org.eclipse.ui.internal.actions.NewWizardShortcutAction;
import org.eclipse.ui.wizards.IWizardDescriptor;

public class NewWizardsActionGroup extends CommonActionGroup
{
	/**
	 * Maps a wizard id to its cached action. It is filled lazily and is never cleared by this
	 * class.
	 */
	private Map actionMap = new HashMap();
	
	public NewWizardsActionGroup(IWorkbenchWindow window)
	{
		super(window);
	}

	/* (non-Javadoc)
	 * @see org.eclipse.ui.actions.ActionGroup#fillContextMenu(org.eclipse.jface.action.IMenuManager)
	 */
	public void fillContextMenu(IMenuManager menu)
	{		
		// selected more than one, reject
		if (isSelectionMulti())
		{
			return;
		}
		
		// selected a file, reject
		if (isSelectionOfType(IResource.FILE, true))
		{
			// isSelectionOfType returns false for an empty selection, so an empty selection still
			// reaches the wizard lookup.
			return;
		}
		
		IStructuredSelection selection = getStructuredSelection();
		// When there is no active page or no shortcut resolves, this is an empty array. That takes
		// the else branch, which adds nothing, not even the new.ext marker.
		IAction[] wizards = getWizardActions(selection);

		if ((wizards != null) && (wizards.length > 0))
		{
			// create sub-menu create manager
			String newMenuGroup = ActionFactory.NEW.getId();
			// The submenu id equals the NEW action id. A separator with the same id starts the
			// submenu so contributions can target it, and the MB_ADDITIONS separator closes it.
			MenuManager subMenu = new MenuManager("&New", newMenuGroup);

			subMenu.add(new Separator(newMenuGroup));
			
			// add each new wizard
			for (int i = 0; i < wizards.length; i++)
			{
				subMenu.add(wizards[i]);
			}
			
			subMenu.add(new Separator(IWorkbenchActionConstants.MB_ADDITIONS));
			
			menu.add(subMenu);
		}
		else
		{
			return;
		}
		
		menu.add(new GroupMarker("new.ext"));
	}

	/* (non-Javadoc)
	 * @see org.eclipse.ui.actions.ActionGroup#fillActionBars(org.eclipse.ui.IActionBars)
	 */
	public void fillActionBars(IActionBars actionBars)
	{
		// prevents adding menu/toolbar items under main tool and menu bar
	}

	protected IAction[] getWizardActions(IStructuredSelection selection)
	{
		List wizards = new ArrayList();
		// The window comes from the constructor. A window with no active page yields no wizards.
		IWorkbenchPage page = getWindow().getActivePage();
		if (null != page)
		{
			String[] wizardIds = page.getNewWizardShortcuts();
			for (int i = 0; i < wizardIds.length; i++)
			{
				IAction action = getWizardAction(wizardIds[i], selection);
				if ((null != action) && (!WorkbenchActivityHelper.filterItem(action)))
				{
					wizards.add(action);
				}
			}
		}

		// sort wizard actions by text
		Collections.sort(wizards, new Comparator()
		{
			public int compare(Object arg0, Object arg1)
			{
				IAction action1 = (IAction) arg0;
				IAction action2 = (IAction) arg1;
				// String.compareTo is case-sensitive, so a label such as "Zip" sorts before
				// "archive".
				return action1.getText().compareTo(action2.getText());
			}
		});
		IAction[] array = new IAction[wizards.size()];
		wizards.toArray(array);
		return array;
	}

	protected IAction getWizardAction(String wizardId, IStructuredSelection selection)
	{
		IWorkbenchWindow window = getWindow();
		IAction action = (IAction) getActionMap().get(wizardId);
		if (null == action)
		{
			IWizardDescriptor wizardDesc = WorkbenchPlugin.getDefault().getNewWizardRegistry()
					.findWizard(wizardId);
			if (null == wizardDesc)
			{
				// An id missing from the registry returns null and is not cached, so it is looked
				// up again on the next fill.
				return null;
			}
			action = new NewWizardShortcutAction(window, wizardDesc);
			getActionMap().put(wizardId, action);
			IConfigurationElement element = wizardDesc
					.getAdapter(IConfigurationElement.class);
			if (null != element)
			{
				// Registering the action weakly against its declaring extension means the tracker
				// does not keep it alive.
				window.getExtensionTracker().registerObject(element.getDeclaringExtension(), action,
						IExtensionTracker.REF_WEAK);
			}
		}
		return action;
	}

	public Map getActionMap()
	{
		return actionMap;
	}

	public void setActionMap(Map actionMap)
	{
		this.actionMap = actionMap;
	}
	
}
