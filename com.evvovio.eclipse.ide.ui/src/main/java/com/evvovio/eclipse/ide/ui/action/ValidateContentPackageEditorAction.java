/*
 * Validate action that gets its content package project from the active editor, through the
 * inherited lookup.
 */
package com.evvovio.eclipse.ide.ui.action;

import org.eclipse.core.resources.IProject;

public class ValidateContentPackageEditorAction extends AbstractValidateContentPackageProjectAction {

	public IProject getContentPackageProject() {
		return getProjectFromEditor();
	}
}
