package com.evvovio.eclipse.rte.ui.viewer;

import com.evvovio.scorm2004.impl.runtime.data.CollectionElement;

import org.eclipse.jface.viewers.ITreeContentProvider;

/**
 * RTE data tree content provider - obtains the child elements for each element
 */
public class RuntimeDataTreeContentProvider extends RuntimeDataContentProvider implements ITreeContentProvider {

	/**
	 * Data elements are displayed flat: no element, collection or not, is given children.
	 */
	public Object[] getChildren( Object element ) {

		// collection elements are not expanded
		if ( element instanceof CollectionElement ) {
		}

		return EMPTY_ARRAY;
	}

	public Object getParent( Object element ) {
		return null;
	}

	/**
	 * Kept consistent with getChildren, which never returns any element.
	 */
	public boolean hasChildren( Object element ) {
		return false;
	}

}
