/*
 * Chooses how an activity's rollup objective, the first objective contributing to rollup, gets its
 * satisfaction: by measure when the objective is satisfied by measure, and otherwise by rollup
 * rules. The chosen subprocess is created with this process as its parent and runs on the same
 * activity.
 */
package com.evvovio.scorm2004.impl.sequencing.process;

import com.evvovio.scorm2004.api.activity.Activity;
import com.evvovio.scorm2004.api.objective.Objective;

public class ObjectiveRollupProcess extends AbstractSequencingProcess {

	
	public ObjectiveRollupProcess(AbstractSequencingProcess parent) {
		super(parent);
		setCode("RB.1.2");
		setTitle("Objective Rollup Process");
	}

	public void process(Activity activity) {
		setActivity(activity);
		process();
	}
	
	@Override
	protected void doProcess() {
		
		Activity activity = getActivity();
		
		//Locate the target objective, or complete this process if no objective exists
		Objective targetObjective = null;
		for (Objective objective : activity.getSequencing().getObjectives().getObjectives()) {
			if (objective.getContributesToRollup()) {
				targetObjective = objective;
				break;
			}
		}
 
		getLogger().debug(" ObjectiveRollupProcess: Activity (" + activity.getIdentifier() 
				+ "), Objective (" + targetObjective + ")");
		
		if (targetObjective != null && targetObjective.getSatisfiedByMeasure()) {
			ObjectiveRollupUsingMeasureProcess measureRollupProc = new ObjectiveRollupUsingMeasureProcess(this);
			measureRollupProc.process(activity);
		}
		else if (targetObjective != null && targetObjective.getContributesToRollup()) {
			// Because the target was picked for contributing to rollup, this branch runs for every
			// target not satisfied by measure; the log-only branch below is reached only when no
			// objective contributes.
			ObjectiveRollupUsingRulesProcess rulesRollupProc = new ObjectiveRollupUsingRulesProcess(this);
			rulesRollupProc.process(activity);
		}
		else {
			getLogger().debug("ObjectiveRollupProcess: No sub-process used.");
		}
	}

}
