package com.evvovio.eclipse.rte.ui.viewer;

import com.evvovio.scorm2004.api.runtime.data.DataElement;

import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.swt.graphics.Image;

/**
 * RTE data table label provider - obtains the text to display in each element
 */
public class RuntimeDataTableLabelProvider implements ITableLabelProvider {

	/**
	 * Column indexes must match the order in which the table's columns are created.
	 */
	public static final int COLUMN_NAME = 0;
	public static final int COLUMN_VALUE = 1;
	public static final int COLUMN_DESCRIPTION = 2;

	/**
	 * This viewer has no images
	 *
	 * @see org.eclipse.jface.viewers.ITableLabelProvider#getColumnImage(java.lang.Object, int)
	 */
	public Image getColumnImage( Object element, int columnIndex ) {
		return null;
	}

	/**
	 * Return the text for the specified element and column index
	 *
	 * @see org.eclipse.jface.viewers.ITableLabelProvider#getColumnText(java.lang.Object, int)
	 */
	public String getColumnText( Object element, int columnIndex ) {
		DataElement data = (DataElement) element;
		if ( columnIndex == COLUMN_NAME )
			return data.getName();
		else if ( columnIndex == COLUMN_VALUE )
			return data.getValue();
		else if ( columnIndex == COLUMN_DESCRIPTION )
			return data.getDescription();
		// An index outside the three known columns gets null text.
		return null;
	}

	/**
	 * If the property changes in the label
	 *
	 * @see org.eclipse.jface.viewers.IBaseLabelProvider#isLabelProperty(java.lang.Object, java.lang.String)
	 */
	public boolean isLabelProperty( Object element, String property ) {
		// Returning true makes every property change refresh the label.
		return true;
	}

	/**
	 * Listeners are ignored
	 *
	 * @see org.eclipse.jface.viewers.IBaseLabelProvider#addListener(org.eclipse.jface.viewers.ILabelProviderListener)
	 */
	public void addListener( ILabelProviderListener listener ) {

	}

	/**
	 * Listeners are ignored
	 *
	 * @see org.eclipse.jface.viewers.IBaseLabelProvider#removeListener(org.eclipse.jface.viewers.ILabelProviderListener)
	 */
	public void removeListener( ILabelProviderListener listener ) {

	}

	/**
	 * Clean up - nothing needed
	 *
	 * @see org.eclipse.jface.viewers.IBaseLabelProvider#dispose()
	 */
	public void dispose() {

	}

}
