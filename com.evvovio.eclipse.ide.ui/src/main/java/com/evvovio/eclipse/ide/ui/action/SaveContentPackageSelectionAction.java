/*
 * Save action that gets its content package project from the current selection, through the
 * inherited lookup.
 */
package com.evvovio.eclipse.ide.ui.action;

import org.eclipse.core.resources.IProject;

public class SaveContentPackageSelectionAction extends AbstractSaveContentPackageProjectAction {

	public IProject getContentPackageProject() {
		return getProjectFromSelection();
	}
}
