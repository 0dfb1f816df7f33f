/*
 * Contract for one rollup rule condition. It is identified by a Condition kind and a
 * ConditionOperator, and tested against an Activity through evaluate, which returns a boxed
 * result.
 */
package com.evvovio.scorm2004.api.sequencing.model;

import com.evvovio.scorm2004.api.activity.Activity;

/*******************************************************************************
 * @fileoverview
 * 
 * Holds a rollup rule condition and the operator
 * to aggregate the condition.
 * 
 ******************************************************************************/
public interface RollupRuleCondition {

    /**
     * Each of the ten values has a CONDITION_* string below with the same spelling, so
     * Condition.valueOf turns the string into the value. valueOf is case-sensitive and throws
     * IllegalArgumentException for any other text.
     */
    public static enum Condition {
    	attempted,
    	satisfied,
    	completed,
    	never,
    	attemptLimitExceeded,
    	activityProgressKnown,
    	objectiveStatusKnown,
    	objectiveMeasureKnown,
    	timeLimitExceeded,	
    	outsideAvailableTimeRange
    }

    public static final String CONDITION_ATTEMPTED = "attempted";
    public static final String CONDITION_SATISFIED = "satisfied";
    public static final String CONDITION_COMPLETED = "completed";
    public static final String CONDITION_NEVER = "never";
    public static final String CONDITION_ATTEMPT_LIMIT_EXCEEDED = "attemptLimitExceeded";
    public static final String CONDITION_ACTIVITY_PROGRESS_KNOWN = "activityProgressKnown";
    public static final String CONDITION_OBJECTIVE_STATUS_KNOWN = "objectiveStatusKnown";
    public static final String CONDITION_OBJECTIVE_MEASURE_KNOWN = "objectiveMeasureKnown";
    public static final String CONDITION_TIME_LIMIT_EXCEEDED = "timeLimitExceeded";
    public static final String CONDITION_OUTSIDE_AVAILABLE_TIME_RANGE = "outsideAvailableTimeRange";
    
    public ConditionOperator getOperator();
    public Condition getCondition();
    /**
     * Returns a boxed Boolean, so the type allows null, and unboxing the result without a check
     * can throw NullPointerException.
     */
    public Boolean evaluate(Activity activity);
}
