package com.evvovio.scorm2004.api.sequencing.model;

/**
 * How the conditions of a rule are combined before its action fires.
 */
public enum ConditionCombination {
    /**
     * The default condition combination. All conditions in the set must be true (e.g., boolean
     * AND) to fire the action.
     */
    all,
    /**
     * Any condition in the set must be true (e.g., boolean OR) to fire the action.
     */
    any
}
