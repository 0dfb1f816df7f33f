/*
 * Supplies a fixed rollup rule whose action is NOT_SATISFIED. Over all child activities, it pairs
 * a negated "satisfied" condition with an "attempted" condition, combined under
 * ConditionCombination.all, with zero minimum count and percent.
 */
package com.evvovio.scorm2004.impl.sequencing.process;

import com.evvovio.scorm2004.api.sequencing.model.ConditionCombination;
import com.evvovio.scorm2004.api.sequencing.model.ConditionOperator;
import com.evvovio.scorm2004.api.sequencing.model.RollupRule;
import com.evvovio.scorm2004.api.sequencing.model.RollupRuleAction;
import com.evvovio.scorm2004.api.sequencing.model.RollupRuleCondition;
import com.evvovio.scorm2004.impl.sequencing.model.AbstractRollupRuleCondition;

import java.util.ArrayList;
import java.util.List;

class NotSatisfiedRollupRule implements RollupRule {

	@Override
	public ChildActivitySet getChildActivitySet() {
		return ChildActivitySet.all;
	}

	@Override
	public int getMinimumCount() {
		return 0;
	}

	@Override
	public float getMinimumPercent() {
		return 0;
	}

	@Override
	public ConditionCombination getConditionCombination() {
		return ConditionCombination.all;
	}

	@Override
	public List<RollupRuleCondition> getConditions() {
		// The list and its conditions are built afresh on each call, so they are not shared
		// between callers.
		List<RollupRuleCondition> conditions = new ArrayList<>();
		
		RollupRuleCondition condition1 = new AbstractRollupRuleCondition() {			
			public ConditionOperator getOperator() {
				return ConditionOperator.not;
			}
			
			public Condition getCondition() {
				return RollupRuleCondition.Condition.satisfied;
			}
		};
		
		// Only getCondition is overridden, which leaves this condition's operator to
		// AbstractRollupRuleCondition.
		RollupRuleCondition condition2 = new AbstractRollupRuleCondition() {			
			public Condition getCondition() {
				return RollupRuleCondition.Condition.attempted;
			}
		};
		
		conditions.add(condition1);
		conditions.add(condition2);

		return conditions;
	}

	@Override
	public RollupRuleAction getAction() {
		return RollupRuleAction.NOT_SATISFIED;
	}
	
}
