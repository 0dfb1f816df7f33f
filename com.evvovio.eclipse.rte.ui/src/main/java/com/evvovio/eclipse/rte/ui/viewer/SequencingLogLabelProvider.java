package com.evvovio.eclipse.rte.ui.viewer;

import com.evvovio.eclipse.rte.ui.ImagesAndIcons;
import com.evvovio.scorm2004.api.sequencing.SequencingLogRecord;

import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;

/**
 * Label provider for displaying the sequencing log records and dynamics of the
 * sequencing process.
 */
public class SequencingLogLabelProvider extends LabelProvider {

	/* (non-Javadoc)
	 * @see org.eclipse.jface.viewers.ILabelProvider#getImage(java.lang.Object)
	 */
	public Image getImage( Object element ) {

		SequencingLogRecord record = (SequencingLogRecord) element;

		// type 0 is a process record, type 1 a message record
		if ( record.getType() == 0 )
			return ImagesAndIcons.getImage( "icons/process.gif" );
		else if ( record.getType() == 1 ) {
			// message records have no image
		}

		return null;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see
	 * org.eclipse.jface.viewers.ILabelProvider#getText(java.lang.Object)
	 */
	public String getText( Object element ) {

		SequencingLogRecord record = (SequencingLogRecord) element;

		if ( record.getType() == 0 ) {
			// Process records read as the code in brackets before the title, e.g. code 5 with
			// title Start gives "[5] Start".
			return "[" + record.getCode() + "] " + record.getTitle();
		} else if ( record.getType() == 1 )
			return record.getMessage();

		// Unknown record types get null text.
		return null;

	}

}
