/*
 * Groups the validate, launch and save actions so they can be shown together in a context menu for
 * a selected project. The constructor creates each action once and registers it with the inherited
 * group. Each new selection arrives through setContext, which enables or disables all three
 * actions together, and fillContextMenu adds them to the menu only when the inherited type check
 * accepts the selection as projects.
 */
package com.evvovio.eclipse.ide.ui.action;

import com.evvovio.eclipse.common.ui.action.group.CommonActionGroup;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.ui.actions.ActionContext;

public class ContentPackageProjectActionGroup extends CommonActionGroup {

	private ValidateContentPackageSelectionAction validateAction = null;
	private LaunchContentPackageSelectionAction launchAction = null;
	private SaveContentPackageSelectionAction saveAction = null;

	public ContentPackageProjectActionGroup(String id) {
		super(id);
		validateAction = new ValidateContentPackageSelectionAction();
		addAction(validateAction);
		launchAction = new LaunchContentPackageSelectionAction();
		addAction(launchAction);
		saveAction = new SaveContentPackageSelectionAction();
		addAction(saveAction);
	}

	/**
	 * @see ActionGroup#fillContextMenu(IMenuManager)
	 */
	public void fillContextMenu(IMenuManager menu) {
		// For any selection the inherited check rejects, the method returns early and this group
		// adds nothing to the menu.
		if (!super.isSelectionOfType(IResource.PROJECT, false))
			return;
		super.fillContextMenu(menu);
	}

	/**
	 * Sets the object selection for context menus.
	 */
	public void setContext(ActionContext context) {
		super.setContext(context);

		IProject contentPackageProject = null;
		Object obj = super.getSelectedObject();
		if (obj instanceof IProject) {
			contentPackageProject = (IProject) obj;
		}
		// Any selection other than a single IProject disables all three actions, including an
		// empty selection.
		boolean enabled = contentPackageProject != null;

		validateAction.setEnabled(enabled);
		launchAction.setEnabled(enabled);
		saveAction.setEnabled(enabled);
	}

	/**
	 * @see ActionGroup#updateActionBars()
	 */
	public void updateActionBars() {
		super.updateActionBars();
	}
}
