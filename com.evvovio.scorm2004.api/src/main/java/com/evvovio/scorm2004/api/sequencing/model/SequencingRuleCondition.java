/*
 * Contract for one sequencing rule condition tested against an Activity. Beyond its condition kind
 * and operator, it carries a referenced objective identifier and a float measure threshold.
 */
package com.evvovio.scorm2004.api.sequencing.model;

import com.evvovio.scorm2004.api.activity.Activity;

/*******************************************************************************
 * @fileoverview
 * 
 * Holds a sequencing rule condition and the operator
 * to aggregate the condition.
 * 
 ******************************************************************************/
public interface SequencingRuleCondition {

    /**
     * Condition.valueOf maps each CONDITION_* string below to the value of the same name. It is
     * case-sensitive and throws IllegalArgumentException on other text, so "Attempted" fails.
     */
    public static enum Condition {
    	attempted,
    	satisfied,
    	completed,
    	always,
    	attemptLimitExceeded,
    	activityProgressKnown,
    	objectiveStatusKnown,
    	objectiveMeasureKnown,
    	timeLimitExceeded,	
    	outsideAvailableTimeRange, 
    	objectiveMeasureLessThan,
    	objectiveMeasureGreaterThan;
    }
    
    public static final String CONDITION_ATTEMPTED = "attempted";
    public static final String CONDITION_SATISFIED = "satisfied";
    public static final String CONDITION_COMPLETED = "completed";
    public static final String CONDITION_ALWAYS = "always";
    public static final String CONDITION_ATTEMPT_LIMIT_EXCEEDED = "attemptLimitExceeded";
    public static final String CONDITION_ACTIVITY_PROGRESS_KNOWN = "activityProgressKnown";
    public static final String CONDITION_OBJECTIVE_STATUS_KNOWN = "objectiveStatusKnown";
    public static final String CONDITION_OBJECTIVE_MEASURE_KNOWN = "objectiveMeasureKnown";
    public static final String CONDITION_TIME_LIMIT_EXCEEDED = "timeLimitExceeded";
    public static final String CONDITION_OUTSIDE_AVAILABLE_TIME_RANGE = "outsideAvailableTimeRange";
    public static final String CONDITION_OBJECTIVE_MEASURE_GREATER_THAN = "objectiveMeasureGreaterThan";
    

    public ConditionOperator getOperator();
    public Condition getCondition();
    public String getReferencedObjectiveIdentifier();
    public float getMeasureThreshold();
    /**
     * Boxed return, so the type allows a null result; unbox it only after a null check.
     */
    public Boolean evaluate(Activity activity);
}
