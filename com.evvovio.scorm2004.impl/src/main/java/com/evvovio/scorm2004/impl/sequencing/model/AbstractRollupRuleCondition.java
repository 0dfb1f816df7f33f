/*
 * Decides whether one rollup rule condition holds for an activity, using the activity's attempt
 * and activity progress, its limit conditions and its primary objective's progress. Subclasses
 * supply getCondition, and evaluate maps each condition value to TRUE or FALSE, or to null for a
 * value that has no case.
 */
package com.evvovio.scorm2004.impl.sequencing.model;

import com.evvovio.scorm2004.api.activity.Activity;
import com.evvovio.scorm2004.api.objective.Objective;
import com.evvovio.scorm2004.api.sequencing.model.ConditionOperator;
import com.evvovio.scorm2004.api.sequencing.model.RollupRuleCondition;

public abstract class AbstractRollupRuleCondition implements RollupRuleCondition {

    /**
     * Rollup conditions here carry no operator of their own, so every subclass that does not
     * override this gets noOp.
     */
    public ConditionOperator getOperator() {
        return ConditionOperator.noOp;
    }

    public Boolean evaluate(Activity activity) {
        Boolean eval = Boolean.FALSE;
        // The primary objective is fetched first, whatever the condition, so
        // activity.getSequencing() and its objectives must be non-null even for conditions that
        // only read attempt data.
        Objective objective = activity.getSequencing().getObjectives().getPrimaryObjective();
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
            case never:
                eval = Boolean.FALSE;
                break;
            case attemptLimitExceeded:
                // A count at or past the limit matches: with attemptControl on and a limit of 3,
                // an attempt count of 3 gives TRUE and 2 gives FALSE.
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
            // Condition values without a case give null, not FALSE. A null result from
            // getCondition throws NullPointerException at the switch.
            default:
                eval = null;
                break;
        }
        return eval;
    }
}
