package com.evvovio.scorm2004.api.sequencing.model;

import java.util.List;

/*******************************************************************************
 * @fileoverview
 *
 * Must be used to define a sequencing rule.
 * The evaluation of the rule determines an action to take in the pre-condition,
 * post-condition or exit sequencing rules.
 *
 * A single sequencing rule consists of a collection of sequencing rule conditions and an action
 * to take if the rule evaluates to TRUE.
 *
 ******************************************************************************/
public interface SequencingRule {

    /**
     * Rule fires its action only when its conditions, combined this way, evaluate to true.
     */
    public ConditionCombination getConditionCombination();

    public List<SequencingRuleCondition> getConditions();

    public SequencingRuleAction getAction();
}
