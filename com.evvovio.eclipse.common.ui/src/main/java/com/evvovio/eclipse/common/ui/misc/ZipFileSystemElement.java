package com.evvovio.eclipse.common.ui.misc;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.ISharedImages;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.dialogs.FileSystemElement;
import org.eclipse.ui.model.IWorkbenchAdapter;
import org.eclipse.ui.model.WorkbenchAdapter;

/**
 * A folder or file inside a zip archive, as a node of the tree built by
 * ZipFileSystemElementFactory. The file system object of a node is its ZipEntry, or null for the
 * root and for folders the archive holds no entry of their own for.
 */
public class ZipFileSystemElement extends FileSystemElement {

	/**
	 * Labels a node with its name and gives it both its folders and its files as children
	 * (FileSystemElement's own adapter gives folders only).
	 */
	private static final IWorkbenchAdapter workbenchAdapter = new WorkbenchAdapter() {
		// The adapter is static and shared by every node. getAdapter only returns it on a
		// ZipFileSystemElement, which is what makes these casts hold.
		public Object[] getChildren(Object o) {
			return ((ZipFileSystemElement) o).getChildArray();
		}

		public String getLabel(Object o) {
			return ((ZipFileSystemElement) o).getFileName();
		}

		public ImageDescriptor getImageDescriptor(Object o) {
			ZipFileSystemElement element = (ZipFileSystemElement) o;
			if (element.isDirectory()) {
				return PlatformUI.getWorkbench().getSharedImages().getImageDescriptor(
						ISharedImages.IMG_OBJ_FOLDER);
			}
			// Files get the editor registry's icon for their name, so the icon follows the file's
			// extension.
			return PlatformUI.getWorkbench().getEditorRegistry().getImageDescriptor(
					element.getFileName());
		}

		public Object getParent(Object o) {
			return ((ZipFileSystemElement) o).getParent();
		}
	};

	/** Last segment of the node's path in the archive. */
	private String fileName;

	/**
	 * @param name Last segment of the entry path ("" for the root).
	 * @param parent Parent folder, null for the root.
	 * @param isDirectory Whether this is a folder.
	 */
	public ZipFileSystemElement(String name, ZipFileSystemElement parent, boolean isDirectory) {
		// The superclass constructor adds this node to the parent's folders or files. The factory
		// relies on this and never adds children itself.
		super(name, parent, isDirectory);
		this.fileName = name;
	}

	/** The node's name, the last segment of its path in the archive. */
	public String getFileName() {
		return fileName;
	}

	/** The child folders followed by the child files. */
	public Object[] getChildArray() {
		Object[] folders = getFolders().getChildren();
		Object[] files = getFiles().getChildren();
		// For example, with 2 folders and 3 files the array has length 5, and the files start at
		// index 2.
		Object[] children = new Object[folders.length + files.length];
		System.arraycopy(folders, 0, children, 0, folders.length);
		System.arraycopy(files, 0, children, folders.length, files.length);
		return children;
	}

	/**
	 * Any other adapter type falls back to FileSystemElement's own handling.
	 */
	public Object getAdapter(Class adapter) {
		if (adapter == IWorkbenchAdapter.class) {
			return workbenchAdapter;
		}
		return super.getAdapter(adapter);
	}

}
