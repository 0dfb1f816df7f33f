/*
 * Sorts tree elements so that directories (category 0) come before files (1), and any other
 * element (10) comes last. Within a category, ViewerSorter orders elements by their label text.
 */
package com.evvovio.eclipse.common.ui.viewer;

import org.eclipse.core.filesystem.IFileInfo;
import org.eclipse.core.filesystem.IFileStore;
import org.eclipse.jface.viewers.ViewerSorter;

public class FileSystemSorter extends ViewerSorter {
	/**
	 * Category of directory resource.
	 */
	public static final int CATEGORY_DIRECTORY = 0 ;

	/**
	 * Category of file resource.
	 */
	public static final int CATEGORY_FILE = 1 ;

	/**
	 * Category of other resource.
	 */
	public static final int CATEGORY_OTHER = 10 ;

	/**
	 * Categorize a file store element.
	 * @see org.eclipse.jface.viewers.ViewerSorter#category(java.lang.Object)
	 */
	public int category(final Object element) {
		IFileInfo fileInfo = null;
		if( element instanceof IFileStore ) {
			// Sorting calls category for both elements of every comparison, so this queries the
			// file system many times.
			fileInfo = ((IFileStore)element).fetchInfo();
		} else if( element instanceof IFileInfo ) {
			fileInfo = (IFileInfo)element;
		}
		if( fileInfo != null ) {
			return fileInfo.isDirectory() ? FileSystemSorter.CATEGORY_DIRECTORY : FileSystemSorter.CATEGORY_FILE;
		} else {
			// Elements that are not file data, such as a CoreException shown for a failed listing,
			// are grouped last.
			return FileSystemSorter.CATEGORY_OTHER ;
		}
	}
}
