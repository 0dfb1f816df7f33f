package com.evvovio.eclipse.ide.ui.action;

import com.evvovio.eclipse.common.ui.action.AbstractCommonAction;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.ide.ResourceUtil;

/**
 * Base action class that operates on a content package project (an IProject) that 
 * has several support methods for dealing with the 
 * page selection and an content
 * package project associated with a file in an editor.
 * 
 */
public abstract class AbstractContentPackageProjectAction extends AbstractCommonAction {

	/** Null constructor. 
	 */
	public AbstractContentPackageProjectAction() {}



	/**
	 * Get the content package project the action operates on.
	 * 
	 * @return Project The project to use for the action.
	 */
	protected abstract IProject getContentPackageProject();

	
	/**
	 * Get the selected project or null if none found.
	 * 
	 * @return IProject A valid selected IProject or null if not found.
	 */
	protected IProject getProjectFromSelection() {
		IProject project = null;
		Object obj = super.getSelectionObject();

		// Only a directly selected project counts; a selected file or folder inside a project
		// yields null.
		if (obj instanceof IProject) {
			project = (IProject) obj;
		}

		return project;
	}


	/**
	 * Get the selected project for the targeted editor window or null 
	 * if not found.
	 * 
	 * @return IProject A selected project from the targeted editor file.
	 */
	protected IProject getProjectFromEditor() {
		// Editors whose input is not a workspace file give null here, so no project is found.
		IFile file = getActiveEditorFile();
		if (file != null) {
			return file.getProject();
		} else {
			return null;
		}
	}

	/**
	 * Check if the action framework should enable the command. 
	 * @return boolean true if the action is enabled, false otherwise.
	 */
	protected boolean checkEnabled() {
		// Enablement depends only on whether the subclass can resolve a project.
		IProject project = getContentPackageProject();
		if (project != null) {
			return true;
		}
		return false;
	}
	
	/**
	 * Get the file corresponding to the active editor.
	 * @return IFile The file in the currently active editor or null if none found.
	 */
	protected IFile getActiveEditorFile() {
		IEditorPart editor = getTargetEditor();
		if (editor != null) {
			IFile file = ResourceUtil.getFile(editor.getEditorInput());
			return file;
		} else {
			return null;
		}
	}
	
}
