/*
 * Save action that takes its content package project from the active editor, and decides whether
 * it is enabled from the selection or the editor. checkEnabled returns true in any of three cases:
 * a single selected resource in an open project with the content package nature, an active editor
 * on a file named imsmanifest.xml, or an active editor on any file that belongs to a project.
 */
package com.evvovio.eclipse.ide.ui.action;

import com.evvovio.eclipse.common.core.ProjectUtils;
import com.evvovio.eclipse.ide.ui.ImagesAndIcons;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.resource.ImageDescriptor;

public class SaveContentPackageEditorAction extends AbstractSaveContentPackageProjectAction {

	public SaveContentPackageEditorAction() {
		setText("Save Content Package"); //$NON-NLS-1$
		// The icon is looked up by its path inside the plugin through ImagesAndIcons.
		ImageDescriptor imageDescriptor = ImagesAndIcons.getImageDescriptor("icons/compress.png"); //$NON-NLS-1$
		setImageDescriptor(imageDescriptor);
	}

	public IProject getContentPackageProject() {
		return getProjectFromEditor();
	}

	/**
	 * Is the selected editor for the manifest or project selected
	 * 
	 * @return
	 */
	protected boolean checkEnabled() {
		// The checks run in order, and evaluation stops at the first that returns true.
		if (isSelectedResourceInContentPackage() || isActiveEditorForManifest() || isActiveEditorForPackage()) {
			return true;
		}
		return false;
	}

	protected boolean isSelectedResourceInContentPackage() {
		Object[] res = getSelectionObjects();
		// Only a selection of exactly one object is considered; no selection or several selected
		// objects give false.
		if (res != null && res.length == 1) {
			Object o = res[0];
			if (o instanceof IResource) {
				IResource resource = (IResource) o;
				IProject proj = resource.getProject();
				// A closed project is rejected without checking its nature, and a CoreException
				// from the nature check also counts as false.
				if (proj != null && proj.isOpen()) {
					try {

						boolean b = ProjectUtils.hasProjectNature(proj,
								"com.evvovio.eclipse.scorm.core.ContentPackageNature");
						return b;
					} catch (CoreException e) {
						return false;
					}
				}
			}
		}
		return false;
	}

	/**
	 * Is the active editor for the manifest
	 * 
	 * @return
	 */
	protected boolean isActiveEditorForManifest() {
		IFile selectedEditorFile = getActiveEditorFile();
		if (selectedEditorFile != null) {
			String name = selectedEditorFile.getName();
			// The match is exact and case-sensitive on the file name alone, so a manifest in any
			// folder counts.
			if (name.equals("imsmanifest.xml")) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Is the active editor for a file in a project
	 * 
	 * @return
	 */
	protected boolean isActiveEditorForPackage() {
		IFile selectedEditorFile = getActiveEditorFile();
		if (selectedEditorFile != null) {
			IProject project = selectedEditorFile.getProject();
			// getProject on a file returns its enclosing project, so this check passes for any
			// editor whose input resolves to a workspace file.
			if (project != null) {
				return true;
			}
		}
		return false;
	}
}
