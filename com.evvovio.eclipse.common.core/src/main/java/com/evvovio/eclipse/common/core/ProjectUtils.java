package com.evvovio.eclipse.common.core;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.runtime.CoreException;

/**
 * Helpers for workspace projects.
 */
public class ProjectUtils {

	/**
	 * Whether the open project has the nature.
	 * @throws CoreException if the project does not exist or is closed.
	 */
	public static boolean hasProjectNature(IProject project, String natureId) throws CoreException {
		return project.hasNature(natureId);
	}

	/**
	 * Removes the nature from the project if it has it, otherwise adds it, and writes the changed
	 * project description.
	 * @return whether the project has the nature afterwards.
	 * @throws CoreException if the project is not open or the description cannot be written.
	 */
	public static boolean toggleProjectNature(IProject project, String natureId) throws CoreException {
		IProjectDescription description = project.getDescription();
		// Copied into an ArrayList because the Arrays.asList view cannot grow or shrink.
		List<String> natureIds = new ArrayList<String>(Arrays.asList(description.getNatureIds()));
		// remove tells whether the id was present, so one call both tests and removes it. Only the
		// first occurrence goes.
		boolean hasNature = natureIds.remove(natureId);
		if (!hasNature) {
			natureIds.add(natureId);
		}
		// The array is rebuilt from the list. For example, [a, b] toggled with c becomes [a, b,
		// c].
		description.setNatureIds(natureIds.toArray(new String[natureIds.size()]));
		project.setDescription(description, null);
		// The new state: true when the nature was added, false when it was removed.
		return !hasNature;
	}

}
