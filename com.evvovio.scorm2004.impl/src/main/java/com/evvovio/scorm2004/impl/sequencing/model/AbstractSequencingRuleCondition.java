/*
 * Decides whether one sequencing rule condition holds for an activity, using its attempt and
 * activity progress, its limit conditions and an objective chosen through
 * getReferencedObjectiveIdentifier. It repeats the rollup condition checks, adds an always case,
 * and adds two comparisons of the measure against getMeasureThreshold. The result is TRUE, FALSE,
 * or null for a condition value that has no case.
 */
package com.evvovio.scorm2004.impl.sequencing.model;

import com.evvovio.scorm2004.api.activity.Activity;
import com.evvovio.scorm2004.api.objective.Objective;
import com.evvovio.scorm2004.api.sequencing.model.SequencingRuleCondition;

public abstract class AbstractSequencingRuleCondition implements SequencingRuleCondition {

    public Boolean evaluate(Activity activity) {
        Boolean eval = Boolean.FALSE;
        // An empty identifier counts as no reference, the same as null.
        String objectiveID = getReferencedObjectiveIdentifier();
        Objective objective = null;
        // No referenced objective: fall back to the primary objective
        if (objectiveID == null || objectiveID.equals("")) {
            objective = activity.getSequencing().getObjectives().getPrimaryObjective();
        } else {
            // The objective is looked up before the condition is known. With
            // DefaultSequencingModel objectives, any ID throws a RuntimeException here, even for
            // conditions that never read the objective.
            objective = activity.getSequencing().getObjectives().getObjective(objectiveID);
        }
        Condition condition = getCondition();
        switch (condition) {
            case attempted:
                if (activity.getAttemptProgress().getProgressStatus() && activity.getActivityProgress().getAttemptCount() > 0)
                    eval = Boolean.TRUE;
                break;
            case satisfied:
                if (objective.getObjectiveProgress().getProgressStatus() && objective.getObjectiveProgress().getSatisfiedStatus())
                    eval = Boolean.TRUE;
                break;
            case completed:
                if (activity.getAttemptProgress().getProgressStatus() && activity.getAttemptProgress().getCompletionStatus())
                    eval = Boolean.TRUE;
                break;
            // Matches without reading any progress state.
            case always:
                eval = Boolean.TRUE;
                break;
            case attemptLimitExceeded:
                if (activity.getActivityProgress().getProgressStatus()
                        && activity.getSequencing().getLimitConditions().getAttemptControl() && activity.getActivityProgress()
                                .getAttemptCount() >= activity.getSequencing().getLimitConditions().getAttemptLimit())
                    eval = Boolean.TRUE;
                break;
            case activityProgressKnown:
                if (activity.getActivityProgress().getProgressStatus() && activity.getAttemptProgress().getProgressStatus())
                    eval = Boolean.TRUE;
                break;
            case objectiveStatusKnown:
                if (objective.getObjectiveProgress().getProgressStatus()) {
                    eval = Boolean.TRUE;
                }
                break;
            case objectiveMeasureKnown:
                if (objective.getObjectiveProgress().getMeasureStatus()) {
                    eval = Boolean.TRUE;
                }
                break;
            // Both comparisons are strict and need a known measure. With a threshold of 0.6, a
            // measure of 0.6 gives FALSE for both less-than and greater-than, and an unknown
            // measure gives FALSE whatever its value.
            case objectiveMeasureLessThan:
                if (objective.getObjectiveProgress().getMeasureStatus()) {
                    if (objective.getObjectiveProgress().getNormalizedMeasure() < getMeasureThreshold()) {
                        eval = Boolean.TRUE;
                    }
                }
                break;
            case objectiveMeasureGreaterThan:
                if (objective.getObjectiveProgress().getMeasureStatus()) {
                    if (objective.getObjectiveProgress().getNormalizedMeasure() > getMeasureThreshold()) {
                        eval = Boolean.TRUE;
                    }
                }
                break;
            default:
                // Condition values without a case return null rather than FALSE.
                eval = null;
                break;
        }
        return eval;
    }
}
