/*
 * Supplies a fixed rollup rule that RollupRuleCheckSubprocess uses when an activity defines no
 * rule with the SATISFIED action. It marks the activity satisfied when every contributing child
 * meets the single "satisfied" condition.
 */
package com.evvovio.scorm2004.impl.sequencing.process;

import com.evvovio.scorm2004.api.sequencing.model.ConditionCombination;
import com.evvovio.scorm2004.api.sequencing.model.RollupRule;
import com.evvovio.scorm2004.api.sequencing.model.RollupRuleAction;
import com.evvovio.scorm2004.api.sequencing.model.RollupRuleCondition;
import com.evvovio.scorm2004.impl.sequencing.model.AbstractRollupRuleCondition;

import java.util.ArrayList;
import java.util.List;

class SatisfiedRollupRule implements RollupRule {

	/**
	 * @see com.evvovio.scorm2004.api.sequencing.model.RollupRule#getChildActivitySet()
	 */
	public ChildActivitySet getChildActivitySet() {
		// With all, RollupRuleCheckSubprocess needs zero false and zero unknown results, so
		// children evaluating true, true, null give no status change.
		return ChildActivitySet.all;
	}

	/**
	 * @see com.evvovio.scorm2004.api.sequencing.model.RollupRule#getMinimumCount()
	 */
	public int getMinimumCount() {
		// RollupRuleCheckSubprocess reads this only for atLeastCount, so it has no effect under
		// all.
		return 0;
	}

	/**
	 * @see com.evvovio.scorm2004.api.sequencing.model.RollupRule#getMinimumPercent()
	 */
	public float getMinimumPercent() {
		return 0.0f;
	}

	/**
	 * @see com.evvovio.scorm2004.api.sequencing.model.RollupRule#getConditionCombination()
	 */
	public ConditionCombination getConditionCombination() {
		return ConditionCombination.all;
	}

	/**
	 * @see com.evvovio.scorm2004.api.sequencing.model.RollupRule#getConditions()
	 */
	public List<RollupRuleCondition> getConditions() {

		// A new list and condition are built on each call.
		List<RollupRuleCondition> conditions = new ArrayList<RollupRuleCondition>();

		RollupRuleCondition condition1 = new AbstractRollupRuleCondition() {

			/**
			 * @see com.evvovio.scorm2004.api.sequencing.model.RollupRuleCondition#getCondition()
			 */
			public Condition getCondition() {
				return RollupRuleCondition.Condition.satisfied;
			}

		};

		conditions.add(condition1);

		return conditions;
	}

	/**
	 * @see com.evvovio.scorm2004.api.sequencing.model.RollupRule#getAction()
	 */
	public RollupRuleAction getAction() {
		// RollupRuleCheckSubprocess passes this action to CheckChildForRollupSubprocess for each
		// tracked child.
		return RollupRuleAction.SATISFIED;
	}
}
