package com.evvovio.scorm2004.api.sequencing.model;

import java.util.List;

/*******************************************************************************
 * @fileoverview
 * 
 * Must be used to define a rollup rule.
 * The evaluation of the rule determines an action to take on the state of the
 * current activity.
 * 
 * A single rollup rule consists of a RollupConditions and a RollupAction.
 * A rollup condition is a sequence of rollup conditions(conditon) expressed in Boolean algebra
 * and is terminated with a RollupAction.
 *
 ******************************************************************************/
public interface RollupRule {
	
	/**
	 * Which children must meet the conditions; the atLeast values rely on the minimum count or
	 * minimum percent.
	 */
	public enum ChildActivitySet {
    	    all,
    	    any,
    	    none,
    	    atLeastCount,
    	    atLeastPercent
	};

    public ChildActivitySet getChildActivitySet();
    /**
     * Used only with atLeastCount.
     */
    public int getMinimumCount();
    /**
     * Used only with atLeastPercent.
     */
    public float getMinimumPercent();
    public ConditionCombination getConditionCombination(); 
    public List<RollupRuleCondition> getConditions();
    public RollupRuleAction getAction();
    
}
