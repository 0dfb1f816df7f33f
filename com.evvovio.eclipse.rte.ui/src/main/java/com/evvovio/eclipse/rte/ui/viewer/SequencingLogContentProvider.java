package com.evvovio.eclipse.rte.ui.viewer;

import com.evvovio.scorm2004.api.sequencing.SequencingLogRecord;

import java.util.List;

import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;

/**
 * Content provider for displaying the sequencing log records and dynamics of the
 * sequencing process.
 */
public class SequencingLogContentProvider implements ITreeContentProvider {

	private Viewer viewer = null;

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
		// Input must be a SequencingLogRecord; the root record itself is not shown, only its
		// children become the top level rows.
		SequencingLogRecord record = (SequencingLogRecord) inputElement;
		return toArray( record.getChildRecords() );
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.viewers.ITreeContentProvider#getChildren(java.lang.Object)
	 */
	public Object[] getChildren( Object node ) {
		SequencingLogRecord record = (SequencingLogRecord) node;
		return toArray( record.getChildRecords() );
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.viewers.ITreeContentProvider#getParent(java.lang.Object)
	 */
	public Object getParent( Object node ) {
		SequencingLogRecord record = (SequencingLogRecord) node;
		return record.getParentRecord();
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.viewers.ITreeContentProvider#hasChildren(java.lang.Object)
	 */
	public boolean hasChildren( Object node ) {
		SequencingLogRecord record = (SequencingLogRecord) node;
		// A null child list would throw here; the model is expected to return an empty list for
		// leaf records.
		return !record.getChildRecords().isEmpty();
	}

	/**
	 * <p>Transform the log record list to an array conversion method
	 *
	 * @param list list of log records to convert to an array
	 * @return array of log records
	 */
	protected SequencingLogRecord[] toArray( List list ) {
		// Presized so List.toArray fills this array; entries must all be SequencingLogRecord
		// instances.
		SequencingLogRecord[] records = new SequencingLogRecord[ list.size() ];
		list.toArray( records );
		return records;
	}

}
