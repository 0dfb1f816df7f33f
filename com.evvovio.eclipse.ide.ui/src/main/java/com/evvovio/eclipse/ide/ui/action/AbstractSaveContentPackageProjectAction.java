package com.evvovio.eclipse.ide.ui.action;

import com.evvovio.eclipse.common.core.ZipHandler;
import com.evvovio.eclipse.ide.ui.IdeUIPlugin;
import com.evvovio.eclipse.ide.ui.ImagesAndIcons;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.SubProgressMonitor;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.ide.ResourceUtil;

/**
 * The action that saves the current content package to a file.
 * 
 */
public abstract class AbstractSaveContentPackageProjectAction extends AbstractContentPackageProjectAction {
	
	
	/**
	 * The public constructor.
	 */
	public AbstractSaveContentPackageProjectAction() {
		super();
		setText("Save Content Package");
		setImageDescriptor(ImagesAndIcons.getImageDescriptor(ImagesAndIcons.ICON_COMPRESS));		
	}


	/**
	 * Saves the content package project to a zip file chosen by the user.
	 */
	public void run() {
		final IProject project = getContentPackageProject();
		if (project == null) {
			// With no project the action disables itself and nothing is saved.
			setEnabled(false);
			return;
		}
		
		// Check for dirty editors and prompt to save
		try {
			// A failure while finding or saving dirty editors is only logged, and the save to zip
			// still goes ahead.
			IEditorPart[] editors = getDirtyEditorsForProject(project);
			if (editors.length > 0) {
				if (promptToSaveDirtyEditors(editors)) {
					saveDirtyEditors(editors);
				}
			}
		} catch (Exception e) {
			IdeUIPlugin.logWarning("Error saving dirty editors for project.", e);
		}
		
		// Get file to write content package to
		final File zipfile = promptForSaveFile();
		if (zipfile == null) {
			return;
		}
		
		// Run operation to save as zip archive
		IRunnableWithProgress op = new IRunnableWithProgress() {
			public void run(IProgressMonitor monitor)
			throws InvocationTargetException, InterruptedException {
				try {
					// Ten units in all: 3 go to refreshing the project and 7 to writing the zip.
					monitor.beginTask("Saving content package ",10);
					if (!zipfile.exists()) {
						zipfile.createNewFile();
					}
					
					// Refresh container
					IProgressMonitor subMonitor = new SubProgressMonitor(monitor, 3, 
			                SubProgressMonitor.PREPEND_MAIN_LABEL_TO_SUBTASK);
					project.refreshLocal(IContainer.DEPTH_INFINITE, subMonitor);

					subMonitor = new SubProgressMonitor(monitor, 7,
							SubProgressMonitor.PREPEND_MAIN_LABEL_TO_SUBTASK);
					ZipHandler.zipToFile(subMonitor, zipfile, project, true);
				} catch (Exception e) {
					// Errors inside the job are logged here and not rethrown, so the dialog's run
					// returns normally on failure.
					IdeUIPlugin.logError("Error packaging content to file: "+zipfile, e);
				} finally {
					monitor.done();
				}
			}
		};

		try {
			ProgressMonitorDialog dlg = new ProgressMonitorDialog(getDialogShell());
			// The job is forked but cannot be cancelled.
			dlg.run(true, false, op);
		} catch (Exception e) {
			IdeUIPlugin.logError("Error saving content package.", e);
		}		
	}
	
	
	/**
	 * @return File The select file to copy to or null if canceled.
	 * @see org.eclipse.swt.widgets.FileDialog
	 */
	protected File promptForSaveFile() {
		Shell shell = getDialogShell();

		FileDialog dialog = new FileDialog(shell, SWT.SAVE);
		dialog.setFilterExtensions(new String [] {"*.zip"});
		String zipPath = dialog.open();
		
		if (zipPath != null) {
			File zipfile = new File(zipPath);
			// An existing file is overwritten only after the user confirms; cancel returns null
			// and the save is skipped.
			if (zipfile.exists()) {
				String title = "Overwrite File?";
				Image image = shell.getDisplay().getSystemImage(SWT.ICON_QUESTION);
				String message = "Overwrite existing file?";
				int dialogImageType = MessageDialog.QUESTION;
				String[] buttonLabels = new String[2];
				buttonLabels[0] = "OK"; buttonLabels[1] = "Cancel";
				int defaultIndex = 0;
				MessageDialog dlg = new MessageDialog(shell,
						title,
						image,
						message,
						dialogImageType,
						buttonLabels,
						defaultIndex);
				// Dialog.OK is 0, the index of the "OK" button, so this test works only because
				// "OK" is the first label.
				if (dlg.open() != Dialog.OK) {
					return null;
				}
			}
			return zipfile;
		}
		
		return null;
	}


	/**
	 * Return an array of the dirty editors found for the project.
	 * @param project The project to search for dirty editors.
	 * @return IEditorPart[] The list of dirty editors.
	 */
	protected IEditorPart[] getDirtyEditorsForProject(IProject project) throws Exception {
		IEditorPart editor = null;
		List list = new ArrayList();
		IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
		IWorkbenchPage page = window.getActivePage();
		IEditorReference[] editorRefs = page.getEditorReferences();
		for (int i = 0; i < editorRefs.length; i++) {
			IEditorReference ref = editorRefs[i];
			IEditorInput input = ref.getEditorInput();
			IFile file = ResourceUtil.getFile(input);
			if (ref.isDirty() && file != null && file.getProject().equals(project)) {
				// Passing true restores an editor that has not been created yet, so it can be
				// saved.
				editor = ref.getEditor(true);
				list.add(editor);
			}
		}
		IEditorPart[] dirtyEditors = new IEditorPart[list.size()];
		list.toArray(dirtyEditors);
		return dirtyEditors;
	}


	/**
	 * Prompt the user to save the dirty editors.
	 * 
	 * @param editors The list of editors with unsaved changes.
	 * @return boolean true if the dirty editors should be saved.
	 */
	protected boolean promptToSaveDirtyEditors(IEditorPart[] editors) {
		boolean saveFiles = false;
		Shell shell = getDialogShell();
		String title = "Save Content Package Files?";
		Image shellImage = shell.getDisplay().getSystemImage(SWT.ICON_QUESTION);
		String message = "Save open editors for files in this content package?";
		int dialogImageType = MessageDialog.QUESTION;
		String[] buttonLabels = new String[2];
		buttonLabels[0] = "Yes"; buttonLabels[1] = "No";
		int defaultIndex = 0;
		MessageDialog dlg = new MessageDialog(shell,
				title,
				shellImage,
				message,
				dialogImageType,
				buttonLabels,
				defaultIndex);
		// Like the overwrite prompt, "Yes" must stay at index 0 to match Dialog.OK.
		if (dlg.open() == Dialog.OK) {
			saveFiles = true;
		}
		return saveFiles;
	}


	/**
	 * Save all the content package dirty editors to their files.
	 * 
	 * @param editors The editor to save.
	 */
	protected void saveDirtyEditors(final IEditorPart[] editors) throws Exception {
		IRunnableWithProgress op = new IRunnableWithProgress() {
			public void run(IProgressMonitor monitor)
			throws InvocationTargetException, InterruptedException {
				try {
					monitor.beginTask("Saving content package editors", editors.length);
					for (int i = 0; i < editors.length; i++) {
						IProgressMonitor subMonitor = new SubProgressMonitor(monitor, 1);
						editors[i].doSave(subMonitor);
					}
				} catch (Exception e) {
					IdeUIPlugin.logWarning("Error saving content package editors.", e);
				} finally {
					monitor.done();
				}	
			}
		};
		// The save runs on the UI thread and cannot be cancelled; editor saves may need the UI
		// thread.
		PlatformUI.getWorkbench().getActiveWorkbenchWindow().run(false, false, op);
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
	
	/**
	 * Return true if the current editor is the Manifest editor.
	 * @return true if the editor is for the Manifest.
	 */
	protected boolean isActiveEditorForManifest() {
		IFile file = getActiveEditorFile();
		// Only the file name is compared, so a file with this name in any folder counts as the
		// manifest.
		if (file != null && file.getName().equals("imsmanifest.xml")) {
			return true;
		}
		return false;
	}


	/**
	 * Return true if the current editing isassociated with the Package.
	 * @return boolean true if the editor is for a package, false if editing some other file.
	 */
	protected boolean isActiveEditorForPackage() {
		IFile file = getActiveEditorFile();
		if (file != null && file.getProject() != null) {
			return true;
		}
		return false;
	}
}
