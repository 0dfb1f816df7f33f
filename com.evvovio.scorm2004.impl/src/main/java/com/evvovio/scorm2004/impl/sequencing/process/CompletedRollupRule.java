/*
 * A fixed rollup rule that marks an activity completed when all of its children are completed.
 * Every getter returns a constant: the child set is all, the condition combination is all and the
 * action is COMPLETED. The minimum count and the minimum percent are both zero.
 */
package com.evvovio.scorm2004.impl.sequencing.process;

import com.evvovio.scorm2004.api.sequencing.model.ConditionCombination;
import com.evvovio.scorm2004.api.sequencing.model.RollupRule;
import com.evvovio.scorm2004.api.sequencing.model.RollupRuleAction;
import com.evvovio.scorm2004.api.sequencing.model.RollupRuleCondition;
import com.evvovio.scorm2004.impl.sequencing.model.AbstractRollupRuleCondition;

import java.util.ArrayList;
import java.util.List;

class CompletedRollupRule implements RollupRule {
        public ChildActivitySet getChildActivitySet() {
                return ChildActivitySet.all;
        }
        
        public int getMinimumCount() {
                return 0;
        }
        
        public float getMinimumPercent() {
                return 0.0f;
        }
        
        public ConditionCombination getConditionCombination() {
                return ConditionCombination.all;
        }
        
        public List<RollupRuleCondition> getConditions() {
        	// A new one-element list is built on each call, so a caller that changes it does not
        	// affect later calls.
        	List<RollupRuleCondition> conditions = new ArrayList<RollupRuleCondition>();
        	// An anonymous condition that overrides only getCondition to report completed;
        	// everything else comes from AbstractRollupRuleCondition.
        	RollupRuleCondition condition = new AbstractRollupRuleCondition() {
						public Condition getCondition() {
							return Condition.completed;
						}
            };
            conditions.add( condition );
            return conditions;
        }
        
        public RollupRuleAction getAction() {
                return RollupRuleAction.COMPLETED;
        }
}
