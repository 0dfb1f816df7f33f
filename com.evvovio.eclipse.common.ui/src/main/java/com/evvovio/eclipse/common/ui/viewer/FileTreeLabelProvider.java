/*
 * Labels java.io.File nodes with text and icons. The text is the file name, or the path when the
 * name is empty. The icon comes from FileIconUtils when available and otherwise from a bundled
 * drive, folder or file image.
 */
package com.evvovio.eclipse.common.ui.viewer;

import com.evvovio.eclipse.common.ui.ImagesAndIcons;
import com.evvovio.eclipse.common.ui.misc.FileIconUtils;

import java.io.File;

import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;

/**
 * ILabelProvider for showing File objects in the tree.
 */
public class FileTreeLabelProvider extends LabelProvider {

	/**
	 * @see org.eclipse.jface.viewers.LabelProvider#getImage(java.lang.Object)
	 */
	public Image getImage(Object element) {
		// Every element is cast to File, so only File elements are supported.
		return getImage((File)element );
	}

	/**
	 * @see org.eclipse.jface.viewers.LabelProvider#getText(java.lang.Object)
	 */
	public String getText(Object element) {
		final File file = (File)element;
		final String name = file.getName();
		// A root such as new File("C:\\") has an empty name, so its path "C:\" is shown instead.
		return ((name==null) || name.equals("")) ? file.getPath() : name ;
	}

	 /**
	  * @see org.eclipse.jface.viewers.ILabelProvider#dispose()
	  */
	 public void dispose() {
		 super.dispose();
	 }

	protected Image getImage(final File file) {
		final Image icon = FileIconUtils.getSharedInstance().getImageForFile(file);
		if( icon != null ) {
			return icon;
		}
		// A file without a parent is shown with the drive icon.
		if( file.getParentFile() == null ) {
			// Is likely to be of a drive letter.
			return ImagesAndIcons.getImage("icons/drive.png");
		} else if( file.isDirectory() ) {
			return ImagesAndIcons.getImage("icons/folder.png");
		} else {
			return ImagesAndIcons.getImage("icons/file.png");
		}

	}

}
