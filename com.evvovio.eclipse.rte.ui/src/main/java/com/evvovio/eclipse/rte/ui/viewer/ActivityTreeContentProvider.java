package com.evvovio.eclipse.rte.ui.viewer;

import com.evvovio.scorm2004.api.activity.Activity;
import com.evvovio.scorm2004.api.activity.ActivityTree;

import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;

/**
 * A tree viewer content provider which works with the ActivityTree and Activity objects.
 *
 */
public class ActivityTreeContentProvider implements ITreeContentProvider {

	/**
	 * Stored on every input change but not read anywhere in this class.
	 */
	private Viewer viewer = null;
	private boolean flag = false;

	/**
	 * Default instance constructor
	 */
	public ActivityTreeContentProvider() {
		super();
	}

	/**
	 * Extended instance constructor, used to define the flag
	 *
	 * @param flag
	 */
	public ActivityTreeContentProvider( boolean flag ) {
		this.flag = flag;
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.viewers.IContentProvider#inputChanged(org.eclipse.jface.viewers.Viewer, java.lang.Object, java.lang.Object)
	 */
	public void inputChanged( Viewer viewer, Object oldInput, Object newInput ) {
		this.viewer = viewer;
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.viewers.IContentProvider#dispose()
	 */
	public void dispose() {
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.viewers.ITreeContentProvider#getElements(java.lang.Object)
	 */
	public Object[] getElements( Object inputElement ) {
		// A single tree shows one root; an array of trees shows one root per tree, in array order,
		// e.g. three trees give three top level nodes.
		if ( inputElement instanceof ActivityTree ) {
			ActivityTree tree = (ActivityTree) inputElement;
			Object[] elements = {
				tree.getRootActivity()
			};
			return elements;
		} else if ( inputElement instanceof ActivityTree[] ) {
			ActivityTree[] trees = (ActivityTree[]) inputElement;
			Object[] elements = new Object[ trees.length ];
			for ( int i = 0; i < trees.length; i++ ) {
				elements[ i ] = trees[ i ].getRootActivity();
			}
			return elements;
		}
		// Any other input, including null, yields null rather than an empty array, and the viewer
		// treats that as no elements.
		return null;
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.viewers.ITreeContentProvider#getChildren(java.lang.Object)
	 */
	public Object[] getChildren( Object node ) {
		// Every element is assumed to be an Activity; any other type throws ClassCastException.
		return ((Activity) node).getChildren().toArray();
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.viewers.ITreeContentProvider#getParent(java.lang.Object)
	 */
	public Object getParent( Object node ) {
		return ((Activity) node).getParent();
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.viewers.ITreeContentProvider#hasChildren(java.lang.Object)
	 */
	public boolean hasChildren( Object node ) {
		return ((Activity) node).hasChildren();
	}

}
