/*
 * Copies selected file-system stores into a workspace project or folder that the user picks. run
 * first asks for the target container. It then walks the selection to count the stores, which
 * decides whether to ask for confirmation. Last, it runs the copy in a forked, cancelable progress
 * dialog, wrapped as a workspace-modifying operation. doCopy reads the selection again and hands
 * each store's URI to the platform copy operation. The warning size and the confirm flag, set
 * through the constructors or setters, decide when the prompt appears.
 */
package com.evvovio.eclipse.ide.ui.action;

import com.evvovio.eclipse.common.ui.CommonUIPlugin;
import com.evvovio.eclipse.common.ui.DialogUtils;
import com.evvovio.eclipse.common.ui.action.AbstractCommonAction;
import com.evvovio.eclipse.ide.ui.IdeUIPlugin;

import java.lang.reflect.InvocationTargetException;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.filesystem.EFS;
import org.eclipse.core.filesystem.IFileStore;
import org.eclipse.core.filesystem.IFileTree;
import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.window.Window;
import org.eclipse.ui.ISharedImages;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.actions.CopyFilesAndFoldersOperation;
import org.eclipse.ui.actions.WorkspaceModifyDelegatingOperation;
import org.eclipse.ui.dialogs.ContainerSelectionDialog;

public class CopyFileStoresToProjectAction extends AbstractCommonAction {

	/**
	 * The default warning size
	 */
	public static final int DEFAULT_WARNING_SIZE = 100;

	/**
	 * Size to warn if copying more than. Defaults to 100.
	 */
	private int warningSize = DEFAULT_WARNING_SIZE;

	/**
	 * If always confirm, or only confirm when number of copy files greater than
	 * warning size.
	 */
	private boolean confirm = false;

	/**
	 * Constructor
	 */
	public CopyFileStoresToProjectAction() {
		// The id is an empty string, and the copy icon is read from the workbench's shared images,
		// so a running workbench is needed to construct this action.
		setId(""); //$NON-NLS-1$
		setText("Copy to Project"); //$NON-NLS-1$
		setDescription("Copy Files to Project"); //$NON-NLS-1$
		setImageDescriptor(PlatformUI.getWorkbench().getSharedImages()
				.getImageDescriptor(ISharedImages.IMG_TOOL_COPY));
	}

	/**
	 * With this constructor, confirmation is asked only when more items than the given count are
	 * collected.
	 */
	public CopyFileStoresToProjectAction(int warningSize) {
		this();
		setWarningSize(warningSize);
	}

	/**
	 * Passing true asks for confirmation before every copy, whatever the count.
	 */
	public CopyFileStoresToProjectAction(boolean confirm) {
		this();
		setConfirm(confirm);
	}

	/*
	 * @see Action#run()
	 */
	public void run() {
		// If the dialog is cancelled or returns no path, the action ends here before any stores
		// are read.
		IContainer container = promptForContainer();
		if (container == null)
			return;
		final Object[] selectedResources = getSelectionObjects();
		final List<IFileStore> fileStores = new ArrayList<IFileStore>();

		// Each selected object is cast to IFileStore. A store that fails to list, including one
		// that fails the cast, is logged and left out, so the count covers only stores that could
		// be read.
		for (int i = 0; i < selectedResources.length; i++) {
			try {
				fileStores.addAll(collectFileStores((IFileStore) selectedResources[i]));
			} catch (Exception e) {
				IdeUIPlugin.logError("Error adding files to project.", e);
			}
		}

		// The collected list is used only for this count; the copy itself works from the
		// selection.
		if (!confirmBeforeCopy(container, fileStores.size()))
			return;
		try {
			IRunnableWithProgress runnable = createRunnable(container);
			// The wrapper runs the copy as a single workspace modification.
			runnable = new WorkspaceModifyDelegatingOperation(runnable);
			ProgressMonitorDialog dialog = new ProgressMonitorDialog(getDialogShell());
			// Forking runs the copy off the UI thread. If the user cancels, an
			// InterruptedException is thrown, and it is ignored without a message.
			dialog.run(true, // fork
					true, // cancelable
					runnable);
		} catch (InterruptedException e) {
		} catch (Exception e) {
			// Other failures, including an InvocationTargetException raised by the copy, are
			// logged through the common plugin.
			CommonUIPlugin.logError("Error adding files to project.", e, true);
		}
	}

	protected IRunnableWithProgress createRunnable(final IContainer container) {
		// The operation is built on the calling thread with the dialog shell, before the runnable
		// moves to the forked thread.
		final CopyFilesAndFoldersOperation operation = new CopyFilesAndFoldersOperation(getDialogShell());
		return new IRunnableWithProgress() {
			public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
				doCopy(operation, container, monitor);
			}
		};
	}

	protected void doCopy(CopyFilesAndFoldersOperation operation, IContainer container, IProgressMonitor monitor) {
		final Object[] selectedResources = getSelectionObjects();
		URI[] uris = new URI[selectedResources.length];
		for (int i = 0; i < selectedResources.length; i++) {
			IFileStore fs = (IFileStore) selectedResources[i];
			uris[i] = fs.toURI();
		}
		// The copy runs in whichever thread calls doCopy, and reports progress to the monitor
		// passed in.
		operation.copyFilesInCurrentThread(uris, container, monitor);
	}

	protected IContainer promptForContainer() {
		IPath newProjectPath = promptForContainerPath();
		IResource newProject = null;
		if (newProjectPath != null) {
			// A path with one segment is resolved by name as a project. A longer path is resolved
			// as a folder at that full workspace path. A null path gives a null container.
			if (newProjectPath.segmentCount() == 1) {
				newProject = ResourcesPlugin.getWorkspace().getRoot().getProject(newProjectPath.toString());
			} else {
				newProject = ResourcesPlugin.getWorkspace().getRoot().getFolder(newProjectPath);
			}
		}
		return (IContainer) newProject;
	}

	protected IPath promptForContainerPath() {
		ContainerSelectionDialog dialog = new ContainerSelectionDialog(getDialogShell(), null, false,
				"Please select where to add the files.");

		dialog.setTitle("Select Project");
		// On cancel this returns null, and run then stops.
		if (dialog.open() == Window.CANCEL) {
			return null;
		}

		Object[] results = dialog.getResult();
		// Only the first returned path is used; if the result is empty, this returns null as well.
		if (results == null || results.length < 1) {
			return null;
		}
		return (IPath) results[0];
	}

	protected boolean confirmBeforeCopy(IContainer container, int cnt) {
		// With the default size of 100, 101 collected items trigger the prompt and 100 do not,
		// unless confirm is set.
		if (isConfirm() || cnt > getWarningSize()) {
			String name = container.getProject().getName();
			// The label is the project name followed by the container's project-relative path, so
			// folder img in project Docs is shown as Docs/img.
			IPath projPath = new Path(name).append(container.getProjectRelativePath());
			int ok = DialogUtils.promptQuestion("Confirm Copy", "Are you sure you wish to copy " + cnt
					+ " files and folders to project " + projPath + "?", new String[] { "Yes", "Cancel" });
			// Index 0 is the Yes button; any other answer cancels the copy.
			if (ok != 0) {
				return false;
			}
		}
		return true;
	}

	protected List collectFileStores(IFileStore fileStore) throws CoreException {
		List result = new ArrayList();
		// When the file system returns a tree, only the store's direct children are counted and
		// the store itself is not. When fetchFileTree returns null, the recursive walk counts the
		// store and every descendant.
		IFileTree tree = fileStore.getFileSystem().fetchFileTree(fileStore, new NullProgressMonitor());
		if (tree != null) {
			IFileStore stores[] = tree.getChildStores(fileStore);
			for (int i = 0; i < stores.length; i++) {
				result.add(stores[i]);
			}
		} else {
			collectFileStores(fileStore, result);
		}
		return result;
	}

	/**
	 * @param fileStore
	 * @param result
	 * @throws CoreException
	 */
	protected void collectFileStores(IFileStore fileStore, List result) throws CoreException {
		// The walk is pre-order: each store is added before its children, and recursion goes as
		// deep as the directory tree.
		result.add(fileStore);
		IFileStore[] children = fileStore.childStores(EFS.NONE, new NullProgressMonitor());
		for (int i = 0; i < children.length; i++) {
			collectFileStores(children[i], result);
		}
	}

	/**
	 * Gets the warningSize.
	 * 
	 * @return Returns a int
	 */
	public int getWarningSize() {
		return warningSize;
	}

	/**
	 * Sets the warningSize.
	 * 
	 * @param warningSize
	 *            The warningSize to set
	 */
	public void setWarningSize(int warningSize) {
		this.warningSize = warningSize;
	}

	/**
	 * Gets the confirm.
	 * 
	 * @return Returns a boolean
	 */
	public boolean isConfirm() {
		return confirm;
	}

	/**
	 * Sets the confirm.
	 * 
	 * @param confirm
	 *            The confirm to set
	 */
	public void setConfirm(boolean confirm) {
		this.confirm = confirm;
	}
}
