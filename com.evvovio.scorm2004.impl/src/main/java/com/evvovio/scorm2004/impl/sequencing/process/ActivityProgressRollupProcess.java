package com.evvovio.scorm2004.impl.sequencing.process;

import com.evvovio.scorm2004.api.activity.Activity;
import com.evvovio.scorm2004.api.sequencing.model.RollupRuleAction;

/**
 * Implements the Activity Progress Rollup Process, RB.1.3.
 * If the completion status for the activity can be rolled up,
 * then it is updated to its most applicable rollup value.
 * <p>
 * The following subprocesses are used:
 * <ul>
 * <li>{@link RollupRuleCheckSubprocess}</li>
 * </ul>
 *
 */
public class ActivityProgressRollupProcess extends AbstractSequencingProcess {

	/**
	 * Only a parent process can create this process, so it always shares the caller's context.
	 */
	public ActivityProgressRollupProcess(AbstractSequencingProcess parent) {
		super(parent);
		
		this.setCode("RB.1.3");
		this.setTitle("Activity Progress Rollup Process");
	}
	
	/**
	 * Executes this process for the given activity.
	 * 
	 * @param activity
	 * 		The activity that needs completion status rollup.
	 */
	public void process(Activity activity) {
		this.setActivity(activity);
		
		// The activity must be set before process() runs, because doProcess() reads it from the
		// field.
		process();
	}
	
	protected void doProcess() {
		Activity activity = this.getActivity();
		
		// A null activity fails here with a NullPointerException.
		this.getLogger().debug(" ActivityProgressRollupProcess: Activity (" + activity.getIdentifier() + ")");
		
		RollupRuleCheckSubprocess proc = new RollupRuleCheckSubprocess(this);
		
		// 3.1
		proc.process(activity, RollupRuleAction.INCOMPLETE);
		boolean incompleteApplies = proc.getActionApplies();
		if(incompleteApplies) {
			// Both checks run in turn, so when INCOMPLETE and COMPLETED both apply, the COMPLETED
			// result written second wins.
			activity.getAttemptProgress().setProgressStatus(true);
			activity.getAttemptProgress().setCompletionStatus(false);
			
			this.getLogger().debug("  ActivityProgressRollupProcess: INCOMPLETE applies");
		}
		
		// 3.2
		proc = new RollupRuleCheckSubprocess(this);
		proc.process(activity, RollupRuleAction.COMPLETED);
		boolean completedApplies = proc.getActionApplies();
		if(completedApplies) {
			activity.getAttemptProgress().setProgressStatus(true);
			activity.getAttemptProgress().setCompletionStatus(true);
			
			this.getLogger().debug("  ActivityProgressRollupProcess: COMPLETED applies");
		}

	}
}
