/*
 * Decides whether an activity has used up its attempt limits and stores the answer in isViolated,
 * which callers read through getIsViolated after process(activity) returns. Untracked, active and
 * suspended activities are never violated. Otherwise the attempt count and then the absolute
 * duration are compared with their limits, each only when its control flag and the progress status
 * are set.
 */
package com.evvovio.scorm2004.impl.sequencing.process;

import com.evvovio.scorm2004.api.activity.Activity;

public class LimitConditionsCheckProcess extends AbstractSequencingProcess {


	/**
	 * Holds the last result, and every path through doProcess sets it, so a reused instance never
	 * keeps a stale answer.
	 */
	private boolean isViolated = false;
	
	public LimitConditionsCheckProcess(AbstractSequencingProcess parent) {
		super(parent);
		setCode("UP.1");
		setTitle("Limit Conditions Check Process");
	}

	public void process(Activity activity) {
		setActivity(activity);
		process();
	}

	@Override
	protected void doProcess() {
		Activity activity = getActivity();
		
		//If Tracked is False, then no tracking is done
		if (!activity.getSequencing().getDeliveryControls().getTracked()) {
			setIsViolated(false);
			return;
		}
		
		if (activity.getActivityState().getIsActive() || activity.getActivityState().getIsSuspended()) {
			setIsViolated(false);
			return;
		}
		
		if (activity.getSequencing().getLimitConditions().getAttemptControl()) {
			//If Attempt Progress Status is "false", then the attempt limit has not been reached
			if (activity.getActivityProgress().getProgressStatus()) {
				// A limit counts as reached at equality: with a limit of 3, an attempt count of 3
				// is already a violation.
				if (activity.getActivityProgress().getAttemptCount() >= activity.getSequencing().getLimitConditions().getAttemptLimit()) {
					setIsViolated(true);
					return;
				}
			}
		}
		
		if (activity.getSequencing().getLimitConditions().getAttemptAbsoluteDurationControl()) {
			if (activity.getActivityProgress().getProgressStatus()) {
				if (activity.getActivityProgress().getAbsoluteDuration() >= activity.getSequencing().getLimitConditions().getAttemptAbsoluteDurationLimit()) {
					setIsViolated(true);
					return;
				}
			}
		}
		
		setIsViolated(false);
	}

	public boolean getIsViolated () {
		return isViolated;
	}
	
	public void setIsViolated(boolean isViolated) {
		this.isViolated = isViolated;
	}
	
}
