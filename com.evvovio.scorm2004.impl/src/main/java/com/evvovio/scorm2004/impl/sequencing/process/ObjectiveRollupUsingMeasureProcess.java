package com.evvovio.scorm2004.impl.sequencing.process;

import com.evvovio.scorm2004.api.activity.Activity;
import com.evvovio.scorm2004.api.objective.Objective;

/**
 * Sets progress and satisfaction of the rolled-up objective by comparing its normalized measure
 * with the minimum.
 */
public class ObjectiveRollupUsingMeasureProcess extends AbstractSequencingProcess {

	
	public ObjectiveRollupUsingMeasureProcess(AbstractSequencingProcess parent) {
		super(parent);
		setCode("RB.1.2a");
		setTitle("Objective Rollup Using Measure Process");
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
 
		getLogger().debug(" ObjectiveRollupUsingMeasureProcess: Activity (" + activity.getIdentifier() 
				+ "), Objective (" + targetObjective + ")");
		
		//Do nothing if no rolled-up objective exists
		if (targetObjective == null) {
			return;
		}
		
		//Only objectives satisfied by measure are evaluated here
		if (targetObjective.getSatisfiedByMeasure()) {
			
			//Without a known measure the objective's progress is unknown
			if (!targetObjective.getObjectiveProgress().getMeasureStatus()) {
				// Only progress is cleared here; the satisfied status keeps its previous value.
				targetObjective.getObjectiveProgress().setProgressStatus(false);
			}
			
			//An active activity is only evaluated when measure satisfaction
			//	is allowed for active activities
			else if (activity.getActivityState().getIsActive() && 
					(!activity.getActivityState().getIsActive() || 
					(!activity.getSequencing().getRollupConsiderations().getMeasureSatisfactionIfActive()))) {
				targetObjective.getObjectiveProgress().setProgressStatus(false);
			}
			
			//Evaluate the rolled-up objective, both progress and satisfaction
			else {
				
				//If satisfied, then both progressStatus and satisfiedStatus are set to true
 				if (targetObjective.getObjectiveProgress().getNormalizedMeasure() >= 
 						targetObjective.getMinNormalizedMeasure()) {
 					targetObjective.getObjectiveProgress().setProgressStatus(true);
 					targetObjective.getObjectiveProgress().setSatisfiedStatus(true);
 				} else {
 					targetObjective.getObjectiveProgress().setProgressStatus(true);
 					targetObjective.getObjectiveProgress().setSatisfiedStatus(false);
 				}
			}
		}
	}

}
