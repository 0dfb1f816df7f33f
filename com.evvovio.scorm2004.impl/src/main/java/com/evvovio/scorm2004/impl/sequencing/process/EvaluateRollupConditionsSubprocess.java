/*
 * Evaluates one rollup rule's conditions against an activity and reduces them to a three-valued
 * result, read through getEvaluation after process. Each condition yields true, false or null for
 * unknown, and a "not" operator flips only known values. The list is then combined by the rule's
 * all or any mode, with unknown results carried through.
 */
package com.evvovio.scorm2004.impl.sequencing.process;

import com.evvovio.scorm2004.api.activity.Activity;
import com.evvovio.scorm2004.api.sequencing.model.ConditionCombination;
import com.evvovio.scorm2004.api.sequencing.model.ConditionOperator;
import com.evvovio.scorm2004.api.sequencing.model.RollupRule;
import com.evvovio.scorm2004.api.sequencing.model.RollupRuleCondition;

import java.util.ArrayList;
import java.util.Collection;

/**
 * The SCORM 2004 Evaluate Rollup Conditions Sub-process [RB.1.4.1]
 */
public class EvaluateRollupConditionsSubprocess extends AbstractSequencingProcess {

	private RollupRule rollupRule = null;
	
	/**
	 * Holds true, false, or null for unknown; it stays null until process runs and also when the
	 * rule has no conditions.
	 */
	private Boolean evaluation = null;

	public EvaluateRollupConditionsSubprocess(AbstractSequencingProcess parent) {
		super(parent);
		setCode("RB.1.4.1");
		setTitle("Evaluate Rollup Conditions Subprocess");
	}		
	
	public void process(Activity activity, RollupRule rollupRule) {
		setActivity(activity);
		setRollupRule(rollupRule);
		process();
	}

	@Override
	protected void doProcess() {
		
		Activity activity = getActivity();
		RollupRule rollupRule = getRollupRule();
		
		getLogger().debug(" EvaluateRollupConditionsSubprocess: Activity (" + activity.getIdentifier() + "), RollupRule (" + rollupRule.getAction() + ")");
		
		Collection<RollupRuleCondition> rollupConditions = rollupRule.getConditions();
		
		Collection<Boolean> evaluatedConditions = new ArrayList<Boolean>();
		
		Boolean eval = null;
		for (RollupRuleCondition rollupCondition : rollupConditions) {
			eval = rollupCondition.evaluate(activity);
			// A null result is left as null because negating an unknown value is still unknown.
			if ( rollupCondition.getOperator() == ConditionOperator.not && eval != null ) {
				eval = eval ? false : true;
			}
			evaluatedConditions.add(eval);
		}
		
		getLogger().debug("  EvaluateRollupConditionsSubprocess: combined eval count = " + evaluatedConditions.size());
		
		// A rule with no conditions yields null rather than true.
		if (evaluatedConditions.isEmpty()) {
			
			setEvaluation( null );
			
		} else {
			// If the combination is neither all nor any, the result stays null.
			Boolean combinedEvaluation = null;
			ConditionCombination combination = rollupRule.getConditionCombination();
			
			// For "all", any false wins, then any null gives unknown, else true; for example
			// [true, null] gives null and [true, false, null] gives false.
			if (combination == ConditionCombination.all) {
				if ( evaluatedConditions.contains(false )) {
					combinedEvaluation = false;
				} else if ( evaluatedConditions.contains(null) )  {
					combinedEvaluation = null;
				} else  {
					combinedEvaluation = true;
				}								
			} else if (combination == ConditionCombination.any) {
				
				// For "any", any true wins, then any null gives unknown, else false; for example
				// [false, null] gives null and [false, true, null] gives true.
				if ( evaluatedConditions.contains(true )) {
					combinedEvaluation = true;
				} else if ( evaluatedConditions.contains(null) )  {
					combinedEvaluation = null;
				} else  {
					combinedEvaluation = false;
				}		
			}
			
			getLogger().debug("  EvaluateRollupConditionsSubprocess: combined eval (" + combination + ") = " + combinedEvaluation);
			
			setEvaluation(combinedEvaluation);
		}
		
		
	}
	
	public Boolean getEvaluation() {
		return evaluation;
	}

	public void setEvaluation(Boolean evaluation) {
		this.evaluation = evaluation;
	}
	
	public RollupRule getRollupRule() {
		return rollupRule;
	}
	
	public void setRollupRule(RollupRule rollupRule) {
		this.rollupRule = rollupRule;
	}


}
