/*
 * Gives labels and icons to the elements from the store content provider. A file store shows its
 * name, or the path part of its URI when the name is empty. Its icon comes from the shared
 * FileIconUtils, with bundled drive, folder or file images as fallbacks. A CoreException placed in
 * the tree by a failed listing shows its message beside a warning icon.
 */
package com.evvovio.eclipse.common.ui.viewer;

import com.evvovio.eclipse.common.ui.ImagesAndIcons;
import com.evvovio.eclipse.common.ui.misc.FileIconUtils;

import java.io.File;

import org.eclipse.core.filesystem.IFileStore;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;

/**
 * ILabelProvider for showing IFileStore objects in the tree.
 */
public class FileSystemLabelProvider extends LabelProvider {

	/**
	 * @see org.eclipse.jface.viewers.LabelProvider#getImage(java.lang.Object)
	 */
	public Image getImage(Object element) {
		if( element instanceof IFileStore ) {
			return getImage((IFileStore)element);
		} else if( element instanceof CoreException ) {
			final CoreException ex = (CoreException)element;
			return ImagesAndIcons.getImage("icons/warning.png");
		}
		// Any other element falls back to LabelProvider's default image.
		return super.getImage(element);
	}

	/**
	 * @see org.eclipse.jface.viewers.LabelProvider#getText(java.lang.Object)
	 */
	public String getText(Object element) {
		if( element instanceof IFileStore ) {
			final IFileStore fileStore = (IFileStore)element ;
			String text = fileStore.getName();
			if( (text==null) || text.equals("")) {
				// Root stores can have an empty name, so the URI path is the only readable text
				// for them.
				text = fileStore.toURI().getPath();
			}
			return text;
		} else if( element instanceof CoreException ) {
			final CoreException ex = (CoreException)element;
			return ex.getMessage();
		} else {
			// Unknown elements get an empty label rather than their toString.
			return "";
		}
	}

	 /**
	  * @see org.eclipse.jface.viewers.ILabelProvider#dispose()
	  */
	 public void dispose() {
		 super.dispose();
	 }

	protected Image getImage(final IFileStore fileStore) {
		// The File constructor accepts only a file URI, so this needs stores backed by the local
		// file system.
		final File file = new File(fileStore.toURI());
		final Image icon = FileIconUtils.getSharedInstance().getImageForFile(file);
		if( icon != null ) {
			return icon;
		}
		// The fallbacks below apply only when no system icon is found. A store without a parent
		// counts as a root, and otherwise fetchInfo asks the file system whether the store is a
		// directory.
		if( fileStore.getParent() == null ) {
			// Is likely to be of a drive letter.
			return ImagesAndIcons.getImage("icons/drive.png");
		} else if( fileStore.fetchInfo().isDirectory() ) {
			return ImagesAndIcons.getImage("icons/folder.png");
		} else {
			return ImagesAndIcons.getImage("icons/file.png");
		}

	}

}
