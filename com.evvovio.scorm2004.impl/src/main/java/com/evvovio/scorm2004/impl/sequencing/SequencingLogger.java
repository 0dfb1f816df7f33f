/*
 * Builds a tree of log records that follows nested sequencing process calls. Each process start
 * makes a new record whose parent is the current one and makes it current, messages go to the
 * current record, and each end moves back to the parent. Starts and ends must pair up in order, as
 * SequencingContext's preProcess and postProcess do.
 */
package com.evvovio.scorm2004.impl.sequencing;

import com.evvovio.scorm2004.api.sequencing.SequencingListener;
import com.evvovio.scorm2004.api.sequencing.SequencingLogRecord;
import com.evvovio.scorm2004.api.sequencing.process.SequencingProcess;

/**
 * A listener for logging events.
 */
public class SequencingLogger implements SequencingListener {

	private SequencingLogRecord rootRecord = new SequencingLogRecord();
	private SequencingLogRecord currentRecord = null;

	/**
	 * Constructor.
	 */
	public SequencingLogger() {
		// Messages sent before any process starts go to the root record.
		currentRecord = rootRecord;
	}

	public void onProcessStart(SequencingProcess sequencingProcess) {
		SequencingLogRecord newRecord = new SequencingLogRecord(getCurrentRecord());
		setCurrentRecord(newRecord);
		newRecord.setCode(sequencingProcess.getCode());
		newRecord.setTitle(sequencingProcess.getTitle());
	}

	public void onMessage(int level, String message) {
        getCurrentRecord().addMessage(level, message);
	}

	public void onProcessEnd(SequencingProcess sequencingProcess) {
		// Moves back to the enclosing process's record, so later messages are added there.
		currentRecord = currentRecord.getParentRecord();
	}

	/**
	 * @return the currentRecord
	 */
	public SequencingLogRecord getCurrentRecord() {
		return currentRecord;
	}

	/**
	 * @param currentRecord
	 *            the currentRecord to set
	 */
	public void setCurrentRecord(SequencingLogRecord currentRecord) {
		this.currentRecord = currentRecord;
	}

	/**
	 * @return the rootRecord
	 */
	public SequencingLogRecord getRootRecord() {
		return rootRecord;
	}

	/**
	 * @param rootRecord
	 *            the rootRecord to set
	 */
	public void setRootRecord(SequencingLogRecord rootRecord) {
		this.rootRecord = rootRecord;
	}

}
