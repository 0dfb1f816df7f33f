package com.evvovio.eclipse.common.ui.viewer;

import java.io.File;

import org.eclipse.jface.viewers.ViewerSorter;

/**
 * ViewerSorter placing directories before files.
 */
public class FileTreeSorter extends ViewerSorter {
	/**
	 * Category of directory resource.
	 */
	public static final int CATEGORY_DIRECTORY = 0 ;

	/**
	 * Category of file resource.
	 */
	public static final int CATEGORY_FILE = 1 ;

	/**
	 * @see org.eclipse.jface.viewers.ViewerSorter#category(java.lang.Object)
	 */
	public int category(final Object element) {
		final File file = (File)element;
		// A missing path reports not a directory and so sorts as a file.
		return file.isDirectory() ? FileTreeSorter.CATEGORY_DIRECTORY : FileTreeSorter.CATEGORY_FILE;
	}
}
