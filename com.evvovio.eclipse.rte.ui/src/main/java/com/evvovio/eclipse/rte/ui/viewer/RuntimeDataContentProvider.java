package com.evvovio.eclipse.rte.ui.viewer;

import com.evvovio.scorm2004.api.runtime.RuntimeData;
import com.evvovio.scorm2004.api.runtime.data.DataElement;
import com.evvovio.scorm2004.api.runtime.data.DataModel;

import java.util.List;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.Viewer;

/**
 * RTE data table content provider - obtains the rows to display in this table
 */
public class RuntimeDataContentProvider implements IStructuredContentProvider {

	/**
	 * Shared zero-length result returned for unknown input and by the tree subclass; being empty,
	 * sharing it causes no aliasing.
	 */
	public final static Object[] EMPTY_ARRAY = new Object[0];

	private Viewer viewer = null;

	/**
	 * Return an array of the runtime data elements.
	 *
	 * @see org.eclipse.jface.viewers.IStructuredContentProvider#getElements(java.lang.Object)
	 */
	public Object[] getElements( Object inputElement ) {
		// Accepts either the whole runtime data or its data model directly; any other input,
		// including null, gives an empty table.
		if ( inputElement instanceof RuntimeData )
			return toArray( ((RuntimeData) inputElement).getDataModel().getElements() );
		else if ( inputElement instanceof DataModel )
			return toArray( ((DataModel) inputElement).getElements() );
		return EMPTY_ARRAY;
	}

	/**
	 * Hook up the viewer
	 *
	 * @see org.eclipse.jface.viewers.IContentProvider#inputChanged(org.eclipse.jface.viewers.Viewer, java.lang.Object, java.lang.Object)
	 */
	public void inputChanged( Viewer viewer, Object oldInput, Object newInput ) {
		this.viewer = viewer;
	}

	/**
	 * Clean up, none needed
	 *
	 * @see org.eclipse.jface.viewers.IContentProvider#dispose()
	 */
	public void dispose() {
	}

	/**
	 * Transform the list of runtime elements into a array of object data elements
	 *
	 * @param elements
	 * @return an array of <code>DataElement</code> objects
	 */
	protected DataElement[] toArray( List elements ) {
		// Presizing the array makes List.toArray fill it in place, so the returned array is the
		// one passed; every list entry must be a DataElement or ArrayStoreException is thrown.
		DataElement[] data = new DataElement[ elements.size() ];
		elements.toArray( data );
		return data;
	}

}
