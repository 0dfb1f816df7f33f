/*
 * Contributes only an empty group marker named by the given id, so other contributors can insert
 * items there. Nested groups and actions are never added to the menu. The constructor's setGroupId
 * writes this class's own field, which the overridden getGroupId reads.
 */
package com.evvovio.eclipse.common.ui.action.group;

import org.eclipse.jface.action.GroupMarker;
import org.eclipse.jface.action.IMenuManager;

public class PlaceholderActionGroup extends CommonActionGroup
{
	private String groupId = null;
	
	public PlaceholderActionGroup(String placeholderGroupId)
	{
		setGroupId(placeholderGroupId);
	}
	
	/* (non-Javadoc)
	 * @see org.eclipse.ui.actions.ActionGroup#fillContextMenu(org.eclipse.jface.action.IMenuManager)
	 */
	public void fillContextMenu(IMenuManager menu)
	{
		menu.add(new GroupMarker(getGroupId()));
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
