/*
 * Supplies a fixed rollup rule whose action is INCOMPLETE. Over all child activities, it pairs a
 * negated "completed" condition with an "attempted" condition, combined under
 * ConditionCombination.all, with zero minimum count and percent. Every getter returns a constant,
 * so each instance describes the same rule.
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

class IncompleteRollupRule implements RollupRule {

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
		// A new list and new condition objects are built on every call, so callers may change the
		// returned list without affecting later calls.
		List<RollupRuleCondition> conditions = new ArrayList<>();
		
		RollupRuleCondition condition1 = new AbstractRollupRuleCondition() {			
			public ConditionOperator getOperator() {
				return ConditionOperator.not;
			}
			
			public Condition getCondition() {
				return RollupRuleCondition.Condition.completed;
			}
		};
		
		// Only the condition is overridden here, so this condition's operator is whatever
		// AbstractRollupRuleCondition provides.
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
		return RollupRuleAction.INCOMPLETE;
	}
	
}
