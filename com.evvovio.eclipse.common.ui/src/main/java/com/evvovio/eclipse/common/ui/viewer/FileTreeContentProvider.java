package com.evvovio.eclipse.common.ui.viewer;

import java.io.File;

import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;

/**
 * Provides a basic ITreeContentProvider on the file tree.
 */
public class FileTreeContentProvider implements ITreeContentProvider {

	public Object[] getElements(Object element) {
		// If element is an array we assume it is of files that are roots in the tree or a drive friendly name.
		if( element instanceof File[] ) {
			// An array input is used as the top-level elements as it is.
			return (File[])element ;
		} else {
			// Any other input is cast to File and its children shown; a non-File input throws
			// ClassCastException.
			return getChildren(element);
		}
	}

	public Object[] getChildren(Object parentElement) {
		final File file = (File)parentElement;
		if( file.isDirectory() ) {
			final File[] files = file.listFiles();
			// listFiles returns null on an I/O error or denied access, shown here as no children.
			return (files != null) ? files : new Object[0];
		} else {
			return new Object[0] ;
		}
	}

	public Object getParent(Object element) {
		return ((File)element).getParentFile();
	}

	public boolean hasChildren(Object element) {
		final File file = (File)element;
		if( file.isDirectory() ) {
			// This lists the whole directory just to test for any entry.
			return (getChildren(file).length > 0) ? true : false;
		} else {
			return false ;
		}
	}

	public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
	}

	public void dispose() {
	}

}
