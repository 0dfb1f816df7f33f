package com.evvovio.eclipse.scorm.core;

import org.eclipse.core.resources.IProject;

/**
 * A content package project as a selectable model object: the workspace project and the name it is
 * shown with.
 */
public interface IContentPackageProject {
	public IProject getProject();

	/**
	 * In the factory's adapter, this is the project's name.
	 */
	public String getDisplayName();
}
