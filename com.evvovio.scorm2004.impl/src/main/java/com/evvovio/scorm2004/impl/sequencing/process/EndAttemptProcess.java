/*
 * Closes the attempt on one activity and then rolls its status up the tree. A tracked, unsuspended
 * leaf gets completion filled in, and each rollup-contributing objective marked satisfied, unless
 * content reports these itself or a status is already known. A cluster instead takes its suspended
 * flag from its children. Every activity is then made inactive before OverallRollupProcess runs on
 * it, so rollup sees the ended attempt.
 */
package com.evvovio.scorm2004.impl.sequencing.process;

import com.evvovio.scorm2004.api.activity.Activity;
import com.evvovio.scorm2004.api.activity.ActivityList;
import com.evvovio.scorm2004.api.objective.Objective;

/**
 * The SCORM 2004 End Attempt Process [UP.4]
 */
public class EndAttemptProcess extends AbstractSequencingProcess {

	public EndAttemptProcess(AbstractSequencingProcess parent) {
		super(parent);
		setCode("UP.4");
		setTitle("End Attempt Process");
	}	
	
	public void process(Activity activity) {
		setActivity(activity);
		process();
	}
	
	@Override
	protected void doProcess() {
		
		Activity activity = getActivity();
		getLogger().debug(" EndAttemptProcess: Activity(" + activity + ")");
		
		if (activity.isLeaf()) {
			
			if (activity.getSequencing().getDeliveryControls().getTracked() && !activity.getActivityState().getIsSuspended()) {
				
				// Completion is only filled in when content does not report it and no progress
				// status exists yet, so values set during the attempt are kept.
				if (!activity.getSequencing().getDeliveryControls().getCompletionSetByContent() && !activity.getAttemptProgress().getProgressStatus()) {
					activity.getAttemptProgress().setProgressStatus(true);
					activity.getAttemptProgress().setCompletionStatus(true);
				}
				
				if (!activity.getSequencing().getDeliveryControls().getObjectiveSetByContent()) {
					for (Objective objective : activity.getSequencing().getObjectives().getObjectives()) {
						// Objectives that do not contribute to rollup, or that already have a
						// known status, are left as they are.
						if (objective.getContributesToRollup() && !objective.getObjectiveProgress().getProgressStatus()) {
							objective.getObjectiveProgress().setProgressStatus(true);
							objective.getObjectiveProgress().setSatisfiedStatus(true);
						}
					}
				}
			}
			
		} else {
			
			// A cluster stays suspended if at least one child is suspended, and is cleared
			// otherwise, even if it was suspended before.
			if (hasSuspendedChildren(activity)) {
				activity.getActivityState().setIsSuspended(true);
			} else {
				activity.getActivityState().setIsSuspended(false);
			}
		}
		
		activity.getActivityState().setIsActive(false);

		OverallRollupProcess rollupProc = new OverallRollupProcess(this);
		rollupProc.process(activity);
	}

	/**
	 * Children are scanned in order and the scan stops at the first suspended one; an empty child
	 * list gives false.
	 */
	protected boolean hasSuspendedChildren(Activity activity) {
		
		ActivityList children = activity.getChildren();
		
		for (Activity child : children) {
			if (child.getActivityState().getIsSuspended()) {
				return true;
			}
		}
		
		return false;
	}

}
