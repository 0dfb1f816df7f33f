/*
 * Supplies a JFace tree with file-store nodes and keeps no state between calls. An IFileSystem
 * input becomes one store per root file: getFileRoots picks the root files, and each one's URI is
 * handed to the file system's getStore. A store, whether given as input or expanded as a node, is
 * listed through getChildren. When a listing fails, the CoreException itself takes the place of
 * the children, so the tree shows it as an element. getParent climbs from a store to its parent
 * store.
 */
package com.evvovio.eclipse.common.ui.viewer;

import java.io.File;

import javax.swing.filechooser.FileSystemView;

import org.eclipse.core.filesystem.IFileStore;
import org.eclipse.core.filesystem.IFileSystem;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;

/**
 * ITreeContentProvider supporting IFileStore elements contained in a IFileSystem.
 */
public class FileSystemContentProvider implements ITreeContentProvider {

	/**
	 * @see org.eclipse.jface.viewers.ITreeContentProvider#getElements(java.lang.Object)
	 */
	public Object[] getElements(final Object element) {
		// Can provide the top level IFileStore elements contained.
		if( element instanceof IFileSystem ) {
			final IFileSystem fs = (IFileSystem)element;
			final File[] fileRoots = getFileRoots();
			final IFileStore[] fileRootStores = new IFileStore[fileRoots.length];
			for( int i = 0; i < fileRootStores.length; i++ ) {
				// Each root is mapped through its file URI, so the resulting stores belong to the
				// given file system.
				fileRootStores[i] = fs.getStore(fileRoots[i].toURI());
			}
			return fileRootStores ;
		} else if (element instanceof IFileStore) {
			// A store given as the input shows its children as the top level.
			return getChildren(element);
		} else {
			return new Object[0];
		}
	}

	/**
	 * Returns the child stores, or the CoreException raised while listing them.
	 * @see org.eclipse.jface.viewers.ITreeContentProvider#getChildren(java.lang.Object)
	 */
	public Object[] getChildren(final Object parentElement) {
		try {
			// The NullProgressMonitor means the listing reports no progress and cannot be
			// cancelled.
			return ((IFileStore)parentElement).childStores(4, new NullProgressMonitor());
		} catch (CoreException e) {
			// The exception becomes the only child, so hasChildren returns true for a store that
			// cannot be listed, and expanding it reveals the error.
			return new Object[]{ e };
		}
	}

	/**
	 * @see org.eclipse.jface.viewers.IContentProvider#dispose()
	 */
	public void dispose() {
		// No-op
	}

	/**
	 * @see org.eclipse.jface.viewers.ITreeContentProvider#getParent(java.lang.Object)
	 */
	public Object getParent(final Object element) {
		if( element instanceof IFileSystem ) {
			final IFileSystem fs = (IFileSystem)element;
			return null ;
		} else if( element instanceof IFileStore ) {
			return ((IFileStore)element).getParent();
		} else {
			return null ;
		}
	}

	/**
	 * @see org.eclipse.jface.viewers.ITreeContentProvider#hasChildren(java.lang.Object)
	 */
	public boolean hasChildren(final Object element) {
		if( !(element instanceof IFileStore) ) {
			return false;
		}
		// This lists the whole directory just to test for children, and it does so on every call.
		return (getChildren(element).length > 0) ? true : false;
	}

	/**
	 * @see org.eclipse.jface.viewers.IContentProvider#inputChanged(org.eclipse.jface.viewers.Viewer, java.lang.Object, java.lang.Object)
	 */
	public void inputChanged(final Viewer viewer, final Object oldInput, final Object newInput) {
	}

    protected File[] getFileRoots(){ 
    	if( !System.getProperty("os.name").startsWith("Mac OS")) {
    		final File[] fileRoots = FileSystemView.getFileSystemView().getRoots();
        	// When the Swing view reports a single root named Desktop, File.listRoots drives are
        	// appended after it. For example, Desktop with drives C:\ and D:\ gives the three
        	// roots Desktop, C:\ and D:\.
        	if( fileRoots.length == 1 && fileRoots[0].getName().equals("Desktop")) {
        		final File[] drives = File.listRoots();
        		final File[] roots = new File[drives.length + 1];
        		roots[0] = fileRoots[0];
        		for( int i = 0; i < drives.length; i++ ) {
        			roots[i + 1] = drives[i];
        		}
        		return roots;
        	}
        	return fileRoots;
    	} else {
    		// On systems whose os.name starts with "Mac OS", only File.listRoots is used.
    		return File.listRoots();
    	}
	}
}
