/*
 * Decides whether an exit request ends the whole sequencing session. It fails with SB.2.11-1 when
 * there is no current activity and with SB.2.11-2 while that activity is still active. Otherwise
 * the session ends only when the current activity is the root, and the caller reads this through
 * isEndSequencingSession after process.
 */
package com.evvovio.scorm2004.impl.sequencing.process;

import com.evvovio.scorm2004.api.activity.Activity;
import com.evvovio.scorm2004.api.activity.ActivityTree;

public class ExitSequencingRequestProcess extends AbstractSequencingProcess {

	// {isEndSequencingSession=[true | false]}
	private boolean endSequencingSession = false;
	
	public ExitSequencingRequestProcess(AbstractSequencingProcess parent) {
		super(parent);
		setCode("SB.2.11");
		setTitle("Exit Sequencing Request Process");
	}	

	public void process(ActivityTree activityTree) {
		setActivityTree(activityTree);
		process();
	}

	@Override
	protected void doProcess() {
		
		ActivityTree activityTree = getActivityTree();
		
		Activity currentActivity = activityTree.getCurrentActivity();
		
		if (currentActivity == null) {
			
			setEndSequencingSession(false);
			setExceptionCode("SB.2.11-1");
			
			return;
		}
		
		// The attempt must already have been ended, which clears the active flag; until then the
		// exit is refused.
		if (currentActivity.getActivityState().getIsActive()) {
			
			setEndSequencingSession(false);
			setExceptionCode("SB.2.11-2");
			
			return;		
		}
		
		if (currentActivity.isRoot()) {
			
			setEndSequencingSession(true);
			
		} else {
			setEndSequencingSession(false);
		}
		
	}

	public boolean isEndSequencingSession() {
		return endSequencingSession;
	}

	public void setEndSequencingSession(boolean endSequencingSession) {
		this.endSequencingSession = endSequencingSession;
	}

}
