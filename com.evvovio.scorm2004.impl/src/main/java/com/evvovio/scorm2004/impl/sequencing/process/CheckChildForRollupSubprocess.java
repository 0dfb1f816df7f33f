/*
 * Decides whether one child activity counts toward its parent's rollup for a given rollup action,
 * and stores the answer in the included-in-rollup flag. The caller passes the child and the action
 * to process(activity, action), which stores them and runs the shared pre, do and post sequence;
 * doProcess reads them back. Satisfied and not-satisfied actions consult the objective rollup
 * control and the satisfied-related considerations. Completed and incomplete actions consult the
 * progress rollup control and the completion-related considerations. A consideration of
 * ifNotSkipped runs a nested SequencingRulesCheckProcess for skip rules on the same child.
 */
package com.evvovio.scorm2004.impl.sequencing.process;

import com.evvovio.scorm2004.api.activity.Activity;
import com.evvovio.scorm2004.api.sequencing.model.RollupRuleAction;
import com.evvovio.scorm2004.api.sequencing.model.SequencingRuleAction;

/**
 * Checks whether the child activity under consideration needs to be
 * included in the rollup check for the given rollup action.
 * <p>
 * This process assumes that the activity and rollupRuleAction
 * properties have been set.
 * <p>
 * This process sets the following variable:
 * <ul>
 * <li>{@link #setChildIncludedInRollup(boolean)}
 * </ul>
 * <p>
 * The following subprocesses are used:
 * <ul>
 * <li>{@link SequencingRulesCheckProcess}</li>
 * </ul>
 *
 */
public class CheckChildForRollupSubprocess extends AbstractSequencingProcess {

	/**
	 * The action under test, set by process(Activity, RollupRuleAction) before doProcess reads it.
	 */
	private RollupRuleAction rollupRuleAction = null;
	
	/**
	 * Result flag, false on a new instance and overwritten on every run.
	 */
	private boolean isChildIncludedInRollup = false;
	
	/**
	 * Takes the parent's context through super, so nested rule checks run under the same context.
	 */
	public CheckChildForRollupSubprocess(AbstractSequencingProcess parent) {
		super(parent);
		
		this.setCode("RB.1.4.2");
		this.setTitle("Check Child for Rollup Subprocess");
	}
	
	/**
	 * Sets the following variables:
	 * <ul>
	 * <li>{@link #setChildIncludedInRollup(boolean)}
	 * </ul>
	 * 
	 * @param activity
	 * 		The child activity to check.
	 * @param rollupAction
	 * 		The rollup action.
	 */
	public void process(Activity activity, RollupRuleAction rollupAction) {
		// Both arguments must be stored before process() is called, because doProcess reads them
		// only through the getters.
		this.setActivity(activity);
		this.setRollupRuleAction(rollupAction);
		
		process();
	}
	
	protected void doProcess() {
		Activity activity = this.getActivity();
		RollupRuleAction rollupAction = this.getRollupRuleAction();
		
		this.getLogger().debug(" CheckChildForRollupSubprocess: Activity (" + activity.getIdentifier() 
				+ "), RollupAction (" + rollupAction + ")");
		
		// Starts excluded: a child is included only when the matching rollup control is on and no
		// requirement rules it out.
		boolean includedInRollup = false;
		
		// 3.1
		if(rollupAction.isSatisfied() || rollupAction.isNotSatisfied()) {
			// 3.1.1
			if(activity.getSequencing().getRollupControls().getRollupObjectiveSatisfied()) {
				// Once objective rollup is enabled the child is included by default, and the
				// checks below can only clear it.
				includedInRollup = true;
				
				// Each consideration string is compared with equals, so values match only exactly;
				// any value other than ifNotSuspended, ifAttempted or ifNotSkipped leaves the
				// child included.
				boolean requiredForSatisfied_ifNotSuspended = activity.getSequencing().getRollupConsiderations().getRequiredForSatisfied().equals("ifNotSuspended");
				boolean requiredForNotSatisfied_ifNotSuspended = activity.getSequencing().getRollupConsiderations().getRequiredForNotSatisfied().equals("ifNotSuspended");
				
				// 3.1.1.1
				if((rollupAction.isSatisfied() && requiredForSatisfied_ifNotSuspended) ||
						(rollupAction.isNotSatisfied() && requiredForNotSatisfied_ifNotSuspended)) {
					// 3.1.1.1.a
					if(activity.getActivityProgress().getAttemptCount() > 0) {
						// 3.1.1.1.a.i
						if(activity.getActivityState().getIsSuspended()) {
							// 3.1.1.1.a.i.1
							includedInRollup = false;
						}
					}
				} else {
					// Reached only when the ifNotSuspended case does not match. With ifAttempted,
					// a child whose attempt count is 0 is excluded; for example, SATISFIED with
					// requiredForSatisfied set to ifAttempted and no attempts gives false.
					boolean requiredForSatisfied_ifAttempted = activity.getSequencing().getRollupConsiderations().getRequiredForSatisfied().equals("ifAttempted");
					boolean requiredForNotSatisfied_ifAttempted = activity.getSequencing().getRollupConsiderations().getRequiredForNotSatisfied().equals("ifAttempted");
					
					// 3.1.1.2
					if((rollupAction.isSatisfied() && requiredForSatisfied_ifAttempted) ||
							(rollupAction.isNotSatisfied() && requiredForNotSatisfied_ifAttempted)) {
						// 3.1.1.2.a
						if(activity.getActivityProgress().getAttemptCount() == 0) {
							// 3.1.1.2.a.i
							includedInRollup = false;
						}
					} else {
						boolean requiredForSatisfied_ifNotSkipped = activity.getSequencing().getRollupConsiderations().getRequiredForSatisfied().equals("ifNotSkipped");
						boolean requiredForNotSatisfied_ifNotSkipped = activity.getSequencing().getRollupConsiderations().getRequiredForNotSatisfied().equals("ifNotSkipped");
						
						// 3.1.1.3
						if((rollupAction.isSatisfied() && requiredForSatisfied_ifNotSkipped) ||
								(rollupAction.isNotSatisfied() && requiredForNotSatisfied_ifNotSkipped)) {
							// 3.1.1.3.a
							SequencingRulesCheckProcess seqRulesProc = new SequencingRulesCheckProcess(this);
							
							// 3.1.1.3.a.i
							SequencingRuleAction[] skippedActions = {SequencingRuleAction.SKIP};
							seqRulesProc.process(activity, skippedActions);
							// A non-null rule action means a skip rule applied to the child, which
							// removes it from the rollup.
							if(seqRulesProc.getRuleAction() != null) {
								includedInRollup = false;
							}
						}
					}
				}
			}
		}
		
		// 3.2
		if(rollupAction.isCompleted() || rollupAction.isIncomplete()) {
			// 3.2.1
			if(activity.getSequencing().getRollupControls().getRollupProgressCompletion()) {
				// Runs after the objective block, so when an action passes both tests, the value
				// set here replaces the earlier one.
				includedInRollup = true;
				
				// Suspension excludes only a child that has been attempted: an attempt count above
				// 0 with the child suspended gives false, while a suspended child with no attempts
				// stays included.
				boolean requiredForCompleted_ifNotSuspended = activity.getSequencing().getRollupConsiderations().getRequiredForCompleted().equals("ifNotSuspended");
				boolean requiredForIncomplete_ifNotSuspended = activity.getSequencing().getRollupConsiderations().getRequiredForIncomplete().equals("ifNotSuspended");
				
				// 3.2.1.1
				if((rollupAction.isCompleted() && requiredForCompleted_ifNotSuspended) ||
						(rollupAction.isIncomplete() && requiredForIncomplete_ifNotSuspended)) {
					// 3.2.1.1.a
					if(activity.getActivityProgress().getAttemptCount() > 0) {
						// 3.2.1.1.a.i
						if(activity.getActivityState().getIsSuspended()) {
							// 3.2.1.1.a.i.1
							includedInRollup = false;
						}
					}
				} else {
					boolean requiredForCompleted_ifAttempted = activity.getSequencing().getRollupConsiderations().getRequiredForCompleted().equals("ifAttempted");
					boolean requiredForIncomplete_ifAttempted = activity.getSequencing().getRollupConsiderations().getRequiredForIncomplete().equals("ifAttempted");
					
					// 3.2.1.2
					if((rollupAction.isCompleted() && requiredForCompleted_ifAttempted) ||
							(rollupAction.isIncomplete() && requiredForIncomplete_ifAttempted)) {
						// 3.2.1.2.a
						if(activity.getActivityProgress().getAttemptCount() == 0) {
							// 3.2.1.2.a.i
							includedInRollup = false;
						}
					} else {
						// Same skip-rule check as the objective branch, using a fresh
						// SequencingRulesCheckProcess whose parent is this process.
						boolean requiredForCompleted_ifNotSkipped = activity.getSequencing().getRollupConsiderations().getRequiredForCompleted().equals("ifNotSkipped");
						boolean requiredForIncomplete_ifNotSkipped = activity.getSequencing().getRollupConsiderations().getRequiredForIncomplete().equals("ifNotSkipped");
						
						// 3.2.1.3
						if((rollupAction.isCompleted() && requiredForCompleted_ifNotSkipped) ||
								(rollupAction.isIncomplete() && requiredForIncomplete_ifNotSkipped)) {
							// 3.2.1.3.a
							SequencingRuleAction[] skippedActions = {SequencingRuleAction.SKIP};
							SequencingRulesCheckProcess seqRulesProc = new SequencingRulesCheckProcess(this);
							seqRulesProc.process(activity, skippedActions);
							
							// 3.2.1.3.a.i
							if(seqRulesProc.getRuleAction() != null) {
								includedInRollup = false;
							}
						}
					}
				}
			}
		}
		this.getLogger().debug(" CheckChildForRollupSubprocess: Activity (" + activity.getIdentifier() 
				+ ") included in rollup? " + includedInRollup);
		
		// Written once at the end; callers read it through getChildIncludedInRollup after process
		// returns.
		this.setChildIncludedInRollup(includedInRollup);
	}
	
	public boolean getChildIncludedInRollup() {
		return isChildIncludedInRollup;
	}

	public void setChildIncludedInRollup(boolean childIncludedInRollup) {
		this.isChildIncludedInRollup = childIncludedInRollup;
	}
	
	/**
	 * Returns the rollup action used by this process.
	 * 
	 * @return
	 * 		The rollup action used by this process.
	 */
	public RollupRuleAction getRollupRuleAction() {
		return rollupRuleAction;
	}

	/**
	 * Sets the rollup action used by this process.
	 * 
	 * @param rollupRuleAction
	 * 		The rollup action used by this process.
	 */
	public void setRollupRuleAction(RollupRuleAction rollupRuleAction) {
		this.rollupRuleAction = rollupRuleAction;
	}
}
