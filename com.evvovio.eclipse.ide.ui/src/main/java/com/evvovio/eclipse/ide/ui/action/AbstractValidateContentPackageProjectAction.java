package com.evvovio.eclipse.ide.ui.action;

import com.evvovio.eclipse.ide.ui.ImagesAndIcons;
import com.evvovio.eclipse.ide.ui.validation.ContentPackageValidationDialog;
import com.evvovio.eclipse.scorm.core.ResourceContentPackage;
import com.evvovio.eclipse.scorm.core.validation.ValidationMarkerUtils;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.ide.ResourceUtil;

/**
 * The action that validates the content package project and updates its
 * validation markers.
 * 
 */
public abstract class AbstractValidateContentPackageProjectAction extends
		AbstractContentPackageProjectAction {
	/**
	 * Constructor for AbstractValidateContentPackageProjectAction.
	 */
	public AbstractValidateContentPackageProjectAction() {
		super();
		setText("Validate Content Package");
		setImageDescriptor(ImagesAndIcons
				.getImageDescriptor(ImagesAndIcons.ICON_VALIDATE));
	}
	/**
	 * Validates the content package, first asking to save a dirty manifest editor.
	 */
	public void run() {

		IProject project = getContentPackageProject();
		// A null project from the subclass is reported and nothing is validated.
		if (project == null) {
			MessageDialog.openError(getDialogShell(), "Validate Content Package",
					"No content package project could be determined.");
			return;
		}
		IFile manifestFile = getManifestFile(project);
		IEditorPart manifestEditor = getManifestEditor(manifestFile);

		if (manifestEditor != null) {
			if (manifestEditor.isDirty()) {
				boolean save = MessageDialog.openConfirm(getDialogShell(),
						"Save Manifest?",
						"The manifest file must be saved before validating.\n"
								+ "Do you want to save the manifest file?");
				// Declining the save cancels the validation, so an unsaved manifest is never
				// validated.
				if (!save) {
					return;
				}
				IProgressMonitor monitor = new NullProgressMonitor();
				// The save uses a null monitor and blocks the UI thread until it is done.
				manifestEditor.doSave(monitor);
			}

		}

		try {
			ResourceContentPackage contentPackage = new ResourceContentPackage(project);
			ContentPackageValidationDialog validationDialog = 
				new ContentPackageValidationDialog(getDialogShell());
			// Markers are replaced with whatever the dialog reports.
			ValidationMarkerUtils.updateMarkers(project, validationDialog.validate(contentPackage));
		} catch (CoreException e1) {
			handleException(e1);
		}

	}
	
	/**
	 * Get the editor associated with the manifest file or null if not found.
	 * 
	 * @param manifestFile The manifest file whose editor is to be returned.
	 * @return IEditorPart The manifest editor.
	 */
	protected IEditorPart getManifestEditor(IFile manifestFile) {
		IEditorPart manifestEditor = null;
		IWorkbenchPage activePage = getTargetPage();
		if (activePage != null) {
			// With no target page the result is null and the dirty-manifest check is skipped.
			manifestEditor = ResourceUtil.findEditor(activePage, manifestFile);
		}
		return manifestEditor;
	}
	
	/**
	 * Get the manifest file for the project.
	 * 
	 * @param project The project whose manifest is being sought.
	 * @return IFile The manifest file element.
	 */
	protected IFile getManifestFile(IProject project) {
		// The manifest is expected at the project root only.
		return project.getFile("imsmanifest.xml");
	}
}
