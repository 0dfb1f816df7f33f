/*
 * Launch action that gets its content package project from the current selection, through the
 * inherited lookup.
 */
package com.evvovio.eclipse.ide.ui.action;

import org.eclipse.core.resources.IProject;

public class LaunchContentPackageSelectionAction extends AbstractLaunchContentPackageProjectAction {

	protected IProject getContentPackageProject() {
		return getProjectFromSelection();
	}
}
