/*
 * Callback contract for watching a sequencing process: notified at its start and end, and given
 * messages tagged with an int level.
 */
package com.evvovio.scorm2004.api.sequencing;

import com.evvovio.scorm2004.api.sequencing.process.SequencingProcess;

public interface SequencingListener {

	public void onProcessStart(SequencingProcess process);
	
	public void onMessage(int level, String message);
	
	public void onProcessEnd(SequencingProcess process);
}
