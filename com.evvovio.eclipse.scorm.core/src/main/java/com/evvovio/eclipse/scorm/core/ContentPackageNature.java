package com.evvovio.eclipse.scorm.core;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectNature;
import org.eclipse.core.runtime.CoreException;

/**
 * Nature of a SCORM content package project (id com.evvovio.eclipse.scorm.core.ContentPackageNature).
 * It only marks the project; it adds no builders.
 */
public class ContentPackageNature implements IProjectNature {

	private IProject project = null;

	/**
	 * There is nothing to install or remove, so adding or removing the nature changes only the
	 * project description.
	 */
	public void configure() throws CoreException {
	}

	public void deconfigure() throws CoreException {
	}

	public IProject getProject() {
		return project;
	}

	public void setProject(IProject project) {
		this.project = project;
	}
}
