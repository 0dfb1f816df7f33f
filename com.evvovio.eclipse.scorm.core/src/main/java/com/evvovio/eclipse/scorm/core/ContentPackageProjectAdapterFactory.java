package com.evvovio.eclipse.scorm.core;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IAdapterFactory;

/**
 * Adapts an open project with the content package nature to an IContentPackageProject, so that
 * actions contributed on IContentPackageProject reach package projects in the navigators.
 */
public class ContentPackageProjectAdapterFactory implements IAdapterFactory {

	private static final String NATURE_ID = "com.evvovio.eclipse.scorm.core.ContentPackageNature";

	public <T> T getAdapter(Object adaptableObject, Class<T> adapterType) {
		// This assumes an IProject. Any other adaptable throws ClassCastException here.
		final IProject project = (IProject) adaptableObject;
		try {
			if (!project.isOpen() || !project.hasNature(NATURE_ID)) {
				return null;
			}
		} catch (CoreException e) {
			// A project whose natures cannot be read is treated as not being a package project.
			return null;
		}
		// Each call makes a new wrapper, so two adaptations of one project are not the same
		// object.
		return adapterType.cast(new IContentPackageProject() {
			public IProject getProject() {
				return project;
			}

			public String getDisplayName() {
				return project.getName();
			}
		});
	}

	public Class<?>[] getAdapterList() {
		return new Class<?>[] { IContentPackageProject.class };
	}
}
