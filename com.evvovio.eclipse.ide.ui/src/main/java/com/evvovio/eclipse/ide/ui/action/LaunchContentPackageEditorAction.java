/*
 * Launch action that gets its content package project from the active editor, through the
 * inherited lookup.
 */
package com.evvovio.eclipse.ide.ui.action;

import org.eclipse.core.resources.IProject;

public class LaunchContentPackageEditorAction extends AbstractLaunchContentPackageProjectAction {

	protected IProject getContentPackageProject() {
		return getProjectFromEditor();
	}
}
