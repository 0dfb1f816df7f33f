/*
 * Pairs a sequencing exception code, passed up to the parent exception, with the process that
 * raised it; the setter can later replace that process.
 */
package com.evvovio.scorm2004.api.sequencing.process;

import com.evvovio.scorm2004.api.sequencing.SequencingException;

public class SequencingProcessException extends SequencingException {

	private SequencingProcess causeProcess = null;
	
	public SequencingProcessException(String exceptionCode, SequencingProcess causeProcess)
	{
		super(exceptionCode);
		setCauseProcess(causeProcess);
	}

	public SequencingProcess getCauseProcess() {
		return causeProcess;
	}

	public void setCauseProcess(SequencingProcess causeProcess) {
		this.causeProcess = causeProcess;
	}
	
}
