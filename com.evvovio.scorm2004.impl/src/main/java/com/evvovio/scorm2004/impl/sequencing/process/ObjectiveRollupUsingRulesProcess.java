/*
 * Sets an activity's rollup objective from the outcome of rollup rule checks. The not-satisfied
 * action is checked first, then the satisfied action, each through its own
 * RollupRuleCheckSubprocess with this process as parent. An action that applies marks the
 * objective's progress as known and sets its satisfied status to match.
 */
package com.evvovio.scorm2004.impl.sequencing.process;

import com.evvovio.scorm2004.api.activity.Activity;
import com.evvovio.scorm2004.api.objective.Objective;
import com.evvovio.scorm2004.api.sequencing.model.RollupRuleAction;

public class ObjectiveRollupUsingRulesProcess extends AbstractSequencingProcess {

	
	public ObjectiveRollupUsingRulesProcess(AbstractSequencingProcess parent) {
		super(parent);
		setCode("RB.1.2b");
		setTitle("Objective Rollup Using Rules Process");
	}

	public void process(Activity activity) {
		setActivity(activity);
		process();
	}

	@Override
	protected void doProcess() {
		Activity activity = getActivity();
		
		//Identify the rolled-up objective for the activity
		Objective targetObjective = null;
		for (Objective objective : activity.getSequencing().getObjectives().getObjectives()) {
			if (objective.getContributesToRollup()) {
				targetObjective = objective;
				break;
			}
		}
 
		getLogger().debug(" ObjectiveRollupUsingRulesProcess: Activity (" + activity.getIdentifier() 
				+ "), Objective (" + targetObjective + ")");
		
		// Without a contributing objective there is nothing to update, so no rule check runs.
		if (targetObjective == null) {
			return;
		}
		
		//Check if the "not satisfied" rule applies
		RollupRuleCheckSubprocess notSatisfiedCheck = new RollupRuleCheckSubprocess(this);
		notSatisfiedCheck.process(activity, RollupRuleAction.NOT_SATISFIED);
		boolean notSatisfiedApplies = notSatisfiedCheck.getActionApplies();
		
		// When no action applies, the objective's progress and satisfied statuses are left as they
		// were.
		if(notSatisfiedApplies)
		{
			targetObjective.getObjectiveProgress().setProgressStatus(true);
			targetObjective.getObjectiveProgress().setSatisfiedStatus(false);
		}
		
		getLogger().debug("  ObjectiveRollupUsingRulesProcess: NOT_SATISFIED action applies to Activity (" 
		+ activity.getIdentifier() + ")? " + notSatisfiedApplies);
		
		//Check if the "satisfied" rule applies
		RollupRuleCheckSubprocess satisfiedCheck = new RollupRuleCheckSubprocess(this);
		// This check runs after the not-satisfied one, so when both apply, its write wins and the
		// objective ends satisfied.
		satisfiedCheck.process(activity, RollupRuleAction.SATISFIED);
		boolean satisfiedApplies = satisfiedCheck.getActionApplies();
		
		if(satisfiedApplies)
		{
			targetObjective.getObjectiveProgress().setProgressStatus(true);
			targetObjective.getObjectiveProgress().setSatisfiedStatus(true);
		}
		
		getLogger().debug("  ObjectiveRollupUsingRulesProcess: SATISFIED action applies to Activity (" 
		+ activity.getIdentifier() + ")? " + satisfiedApplies);
		
	}

    
}
