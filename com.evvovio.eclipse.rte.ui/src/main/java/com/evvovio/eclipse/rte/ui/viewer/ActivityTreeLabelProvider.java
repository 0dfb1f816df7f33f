package com.evvovio.eclipse.rte.ui.viewer;

import com.evvovio.eclipse.rte.ui.ImagesAndIcons;
import com.evvovio.scorm2004.api.activity.Activity;

import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;

/**
 * Provides the labels for the Activity Tree Viewer
 *
 */
public class ActivityTreeLabelProvider extends LabelProvider {

	/**
	 * The icon depends on whether the activity is the root, a leaf or a cluster
	 *
	 * @see org.eclipse.jface.viewers.LabelProvider#getImage(java.lang.Object)
	 */
	public Image getImage( Object element ) {

		Activity activity = (Activity) element;

		// The root check comes first, so a root without children still gets the tree icon rather
		// than the leaf icon.
		if ( activity.isRoot() )
			return ImagesAndIcons.getImage( "icons/scorm/activityTree.png" );

		if ( activity.isLeaf() )
			return ImagesAndIcons.getImage( "icons/scorm/activity_resource.png" );

		// Reached only for non-root activities that are not leaves, i.e. clusters.
		return ImagesAndIcons.getImage( "icons/scorm/activity.png" );
	}

	/**
	 * The label in this case is the activity title
	 *
	 * @see org.eclipse.jface.viewers.LabelProvider#getText(java.lang.Object)
	 */
	public String getText( Object element ) {
		return ((Activity) element).getTitle();
	}

}
