/*
 * Rolls up a weighted average measure from an activity's children into the activity's own rollup
 * objective, which is the first objective marked as contributing to rollup. Each tracked child
 * adds its measure weight to the divisor. When that child's own rollup objective has a known
 * measure, it also adds measure times weight to the total. The parent's measure status and
 * normalized measure are then set from these two sums.
 */
package com.evvovio.scorm2004.impl.sequencing.process;

import com.evvovio.scorm2004.api.activity.Activity;
import com.evvovio.scorm2004.api.activity.ActivityList;
import com.evvovio.scorm2004.api.objective.Objective;

public class MeasureRollupProcess extends AbstractSequencingProcess {

	
	public MeasureRollupProcess(AbstractSequencingProcess parent) {
		super(parent);
		setCode("RB.1.1");
		setTitle("Measure Rollup Process");
	}

	public void process(Activity activity) {
		setActivity(activity);
		process();
	}

	@Override
	protected void doProcess() {
		//Initialize Variables
		Activity activity = getActivity();
		float totalWeightedMeasure  = 0;
		boolean isValidData = false;
		float countedMeasures = 0;
		
		//Retrieve the primary objective for the Activity
		Objective targetObjective = null;
		// Only the first contributing objective is used; without one, the activity has nothing to
		// roll into and the process ends with nothing changed.
		for (Objective objective : activity.getSequencing().getObjectives().getObjectives()) {
			if (objective.getContributesToRollup()) {
				targetObjective = objective;
				break;
			}
		}
 
		getLogger().debug(" MeasureRollupProcess: Activity (" + activity.getIdentifier() 
				+ "), Objective (" + targetObjective + ")");
		
		if (targetObjective == null) {
			return;
		}
		
		//Examine all the children by looking at each child's PRIMARY objective
		ActivityList childActivities = activity.getChildren();
		for (Activity childActivity : childActivities) {
			
			//Retrieve the child's primary objective
			if (childActivity.getSequencing().getDeliveryControls().getTracked()) {
				
				Objective rollupObjective = null;
				for (Objective childObjective : childActivity.getSequencing().getObjectives().getObjectives()) {
					if (childObjective.getContributesToRollup()) {
						rollupObjective = childObjective;
						break;
					}
				}
				
				getLogger().debug("  MeasureRollupProcess: Child Activity (" + childActivity.getIdentifier() 
						+ "), Rollup Objective (" + rollupObjective + ")");
				
				if (rollupObjective == null) {
					return;
				}
				
				//Count and weight the completed children's objective measure
				countedMeasures = countedMeasures + childActivity.getSequencing().getRollupControls().getRollupObjectiveMeasureWeight();
				
				// The weight enters the divisor even when the child's measure is unknown, so such
				// a child pulls the average down: weights 1 and 1 with a single known measure of
				// 0.8 give 0.8 / 2 = 0.4.
				if (rollupObjective.getObjectiveProgress().getMeasureStatus()) {
					totalWeightedMeasure = totalWeightedMeasure + (rollupObjective.getObjectiveProgress().getNormalizedMeasure() * 
							childActivity.getSequencing().getRollupControls().getRollupObjectiveMeasureWeight());
					isValidData = true;
				}
			}
		}

		getLogger().debug(" MeasureRollupProcess: Activity (" + activity.getIdentifier() 
				+ "), total weight measure of " + countedMeasures + " counted = " + totalWeightedMeasure);
		
		//Determine the validity of the result of this computation
		if (!isValidData) {
			targetObjective.getObjectiveProgress().setMeasureStatus(false);
		} else {
			//Case: the divisor equals zero
			if (countedMeasures == 0.0) {
				// A zero total weight would divide by zero, so the measure is marked unknown
				// instead.
				targetObjective.getObjectiveProgress().setMeasureStatus(false);
			//Case: the divisor is > 0
			} else if (countedMeasures > 0.0) {
				//Compute the rollup measure
				targetObjective.getObjectiveProgress().setMeasureStatus(true);
				// Example: child measures 0.5 and 1.0 with weights 1 and 3 give (0.5 + 3.0) / 4 =
				// 0.875.
				targetObjective.getObjectiveProgress().setNormalizedMeasure(totalWeightedMeasure / countedMeasures);		
			}
		}
	}

}
