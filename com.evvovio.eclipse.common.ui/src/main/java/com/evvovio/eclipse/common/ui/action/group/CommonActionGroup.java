package com.evvovio.eclipse.common.ui.action.group;

import com.evvovio.eclipse.common.ui.action.AbstractCommonAction;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.jface.action.GroupMarker;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.ui.IActionBars;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.actions.ActionContext;
import org.eclipse.ui.actions.ActionFactory;
import org.eclipse.ui.actions.ActionGroup;
import org.eclipse.ui.actions.SelectionProviderAction;
import org.eclipse.ui.views.navigator.ResourceSelectionUtil;

/**
 * Base group of Action(s) that populate context menus. 
 */
public class CommonActionGroup extends ActionGroup
{
	/**
	 * Optional; subclasses built without a window must not depend on getWindow().
	 */
	private IWorkbenchWindow window = null;
	private List actionList = new ArrayList();
	private List groupList = new ArrayList();
	private String groupId = null;
	
	/**
	 * Default constructor, no group id and no workbench window.
	 */
	public CommonActionGroup()
	{
	}
	
	/**
	 * Constructor that sets group id.
	 * 
	 * Once this group is added to a menu manager, actions associated to
	 * it are added within the marker-group-grouId and marker-group-endId.
	 * Default behavior is to append actions inside this group.
	 * 
	 * 
	 * @param groupId optional group id to insert the items managed by this group.
	 */
	public CommonActionGroup(String groupId)
	{
		setGroupId(groupId);
	}
	
	/**
	 * Constructor that sets associated workbench.
	 * 
	 * In defatul template implementation of <code>fillContextMenu(IMenuManager)</code>,
	 * extending class can use the associated workbench to get the 
	 * activation point for creating wizard, views, etc.
	 * 
	 * @param window
	 */
	public CommonActionGroup(IWorkbenchWindow window)
	{
		setWindow(window);
	}
	
	/**
	 * Constructor that sets associated workbench and group id.
	 * 
	 * In defatul template implementation of <code>fillContextMenu(IMenuManager)</code>,
	 * extending class can use the associated workbench to get the 
	 * activation point for creating wizard, views, etc.
	 * 
	 * Once this group is added to a menu manager, actions associated to
	 * it are added within the marker-group-grouId and marker-group-endId.
	 * Default behavior is to append actions inside this group.
	 * 
	 * 
	 * @param groupId optional group id to insert the items managed by this group.
	 * @param window
	 */
	public CommonActionGroup(String groupId, IWorkbenchWindow window)
	{
		setGroupId(groupId);
		setWindow(window);
	}

	/* (non-Javadoc)
	 * @see org.eclipse.ui.actions.ActionGroup#setContext(org.eclipse.ui.actions.ActionContext)
	 */
	public void setContext(ActionContext context)
	{
		super.setContext(context);
		
		// set context for nested groups
		ActionGroup[] groups = getGroupArray();
		for (int i = 0; i < groups.length; i++)
		{
			ActionGroup actionGroup = groups[i];
			actionGroup.setContext(context);
		}
		
		// set context for actions
		IAction[] actions = (context == null) ? new IAction[0] : getActionArray();
		for (int i = 0; i < actions.length; i++)
		{
			// Cast assumes the context selection is always structured; a different selection kind
			// throws ClassCastException. Actions neither AbstractCommonAction nor
			// SelectionProviderAction get no selection update.
			IStructuredSelection sSelection = (IStructuredSelection)context.getSelection();
			IAction action = actions[i];
			if (action instanceof AbstractCommonAction)
			{
				((AbstractCommonAction)actions[i]).updateSelection(sSelection);
			}
			else if (action instanceof SelectionProviderAction)
			{
				((SelectionProviderAction)action).selectionChanged(sSelection);
			}

		}
	}

	/* (non-Javadoc)
	 * @see org.eclipse.ui.actions.ActionGroup#fillActionBars(org.eclipse.ui.IActionBars)
	 */
	public void fillActionBars(IActionBars actionBars)
	{
		// this fills global menu and tool bar, not intended for group use.
		super.fillActionBars(actionBars);
		
		// pass through to any nested groups
		ActionGroup[] groups = getGroupArray();
		for (int i = 0; i < groups.length; i++)
		{
			ActionGroup actionGroup = groups[i];
			actionGroup.fillActionBars(actionBars);
		}
	}

	/* (non-Javadoc)
	 * @see org.eclipse.ui.actions.ActionGroup#fillContextMenu(org.eclipse.jface.action.IMenuManager)
	 */
	public void fillContextMenu(IMenuManager menu)
	{
		super.fillContextMenu(menu);
		
		// Marker comes before nested groups and actions, so contributions added to this id appear
		// above them.
		if (getGroupId() != null)
		{
			// add group to be populated later, in default is null
			menu.add(new GroupMarker(getGroupId()));	
		}
		
		// call to method to add groups
		addGroupsToMenu(menu);
		
		// call to method to add actions
		addActionsToMenu(menu);
		
		// add group to be populated later		
		menu.add(new GroupMarker("additions"));	
	}

	/* (non-Javadoc)
	 * @see org.eclipse.ui.actions.ActionGroup#updateActionBars()
	 */
	public void updateActionBars()
	{
		// this fills global menu and tool bar, not intended for group use.
		super.updateActionBars();
		
		// pass through to any nested groups
		ActionGroup[] groups = getGroupArray();
		for (int i = 0; i < groups.length; i++)
		{
			ActionGroup actionGroup = groups[i];
			actionGroup.updateActionBars();
		}
	}

	/* (non-Javadoc)
	 * @see org.eclipse.ui.actions.ActionGroup#dispose()
	 */
	public void dispose()
	{
		super.dispose();
		
		// dispose all of the workbench actions
		IAction[] actions = getActionArray();

		for (int i = 0; i < actions.length; i++)
		{
			IAction action = actions[i];
			// Only workbench actions are disposed; other actions are left to their creators.
			if (action instanceof ActionFactory.IWorkbenchAction)
			{
				((ActionFactory.IWorkbenchAction)action).dispose();
			}
		}
		
		// cascade the dispose
		ActionGroup[] groups = getGroupArray();
		// Nested groups are disposed after this group's actions, recursing through the tree.
		for (int i = 0; i < groups.length; i++)
		{
			ActionGroup actionGroup = groups[i];
			actionGroup.dispose();
		}
	}

	/**
	 * Add action to list of actions.
	 * 
	 * @param action
	 */
	public void addAction(IAction action)
	{
		getActionList().add(action);
	}
	
	/**
	 * Add group to list of group.
	 * 
	 * @param group
	 */
	public void addGroup(ActionGroup group)
	{
		getGroupList().add(group);
	}
	
	/**
	 * Get array of actions added to in group.
	 * 
	 * @return
	 */
	public IAction[] getActionArray()
	{
		// Returns a copy, so callers may iterate while the list is modified.
		IAction[] actions = new IAction[getActionList().size()];
		getActionList().toArray(actions);
		return actions;
	}
	
	/**
	 * Get array of nested groups added to this group.
	 * 
	 * @return
	 */
	public ActionGroup[] getGroupArray()
	{
		ActionGroup[] actionGroups = new ActionGroup[getGroupList().size()];
		getGroupList().toArray(actionGroups);
		return actionGroups;
	}

	/**
	 * Handle key press in the viewer.
	 */
	public void handleKeyPressed(KeyEvent event)
	{
		// no implementation, override in extended classes
	}

	/**
	 * Run the default action for the selection.
	 */
	public void runDefaultAction(IStructuredSelection selection)
	{
		// no implementation, override in extended classes
	}

	/**
	 * Nested group should add to the menu
	 * each of its nested groups and actions in its own non-group-marker menu manager.
	 * 
	 * @param menu
	 */
	protected void addGroupsToMenu(IMenuManager menu)
	{
		ActionGroup[] groups = getGroupArray();
		for (int i = 0; i < groups.length; i++)
		{
			ActionGroup actionGroup = groups[i];
			actionGroup.fillContextMenu(menu);
			// A separator follows every nested group, even one that added nothing to the menu.
			menu.add(new Separator());
		}
	}

	/**
	 * Nested group should add to the menu
	 * each of its actions grouped in its own menu manager.
	 * 
	 * @param menu
	 */
	protected void addActionsToMenu(IMenuManager menu)
	{
		IAction[] actions = getActionArray();
		for (int i = 0; i < actions.length; i++)
		{
			menu.add(actions[i]);
		}
		// Added even when there are no actions, so an empty group still leaves a separator.
		menu.add(new Separator());
	}
	
	/**
	 * Return the selected objects.
	 * 
	 * @return
	 */
	protected Object[] getSelectedObjects()
	{
		IStructuredSelection selection = getStructuredSelection();
		// Sized from the selection, so the iterator is read exactly size() times.
		Object[] objs = new Object[selection.size()];
		Iterator iter = selection.iterator();
		for (int i=0; i < objs.length; i++)
		{
			objs[i] = iter.next();
		}
		return objs;
	}

	/**
	 * Return the first element of selection
	 * 
	 * @return
	 */
	protected Object getSelectedObject()
	{
		return getStructuredSelection().getFirstElement();
	}
	
	/**
	 * Return all selected resources of specified IResource type.
	 * 
	 * @param type IResource type, ex: IResource.FILE
	 * @return
	 */
	protected IStructuredSelection getSelectionResources(int type)
	{
		return ResourceSelectionUtil.allResources(getStructuredSelection(), type);
	}
	
	/**
	 * Return true if all resources of the IResource type.
	 * 
	 * @param type IResource type, ex: IResource.FILE
	 * @param allowMulti true if multi-select okay
	 * @return
	 */
	protected boolean isSelectionOfType(int type, boolean allowMulti)
	{
		// Empty or null selection is never of any type.
		if (isSelectionEmpty())
		{
			return false;
		}
		
		// reject multi-item selection unless allowMulti
		if (isSelectionMulti() && !allowMulti)
		{
			return false;
		}
		
		return ResourceSelectionUtil.allResourcesAreOfType(getStructuredSelection(), type);
	}
	
	/**
	 * Return true if only one item is selected.
	 * 
	 * @return
	 */
	protected boolean isSelectionSingle()
	{
		IStructuredSelection selection = getStructuredSelection();
		if ((selection != null) && (selection.size() == 1))
		{
			return true;
		}
		
		return false;
	}
	
	/**
	 * Return true if more than one item is selected.
	 * 
	 * @return
	 */
	protected boolean isSelectionMulti()
	{
		IStructuredSelection selection = getStructuredSelection();
		if ((selection != null) && (selection.size() > 1))
		{
			return true;
		}
		
		return false;
	}

	/**
	 * Return true if any selection is empty.
	 * 
	 * @return
	 */
	protected boolean isSelectionEmpty()
	{
		IStructuredSelection selection = getStructuredSelection();
		if ((selection == null) || (selection.isEmpty()))
		{
			return true;
		}
		
		return false;
	}

	/**
	 * Do all necessary castings to get the context selection or sub-selection.
	 * 
	 * @return
	 */
	protected IStructuredSelection getStructuredSelection()
	{
		// Throws NullPointerException when no context has been set; callers run after setContext.
		return ((IStructuredSelection)getContext().getSelection());
	}
	


	public IWorkbenchWindow getWindow()
	{
		return window;
	}

	public void setWindow(IWorkbenchWindow window)
	{
		this.window = window;
	}

	public List getActionList()
	{
		return actionList;
	}

	public List getGroupList()
	{
		return groupList;
	}

	public String getGroupId()
	{
		return groupId;
	}

	public void setGroupId(String groupId)
	{
		this.groupId = groupId;
	}
}
