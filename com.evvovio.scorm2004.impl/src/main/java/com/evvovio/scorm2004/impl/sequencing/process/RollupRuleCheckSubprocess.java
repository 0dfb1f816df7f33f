package com.evvovio.scorm2004.impl.sequencing.process;

import com.evvovio.scorm2004.api.activity.Activity;
import com.evvovio.scorm2004.api.sequencing.model.RollupRule;
import com.evvovio.scorm2004.api.sequencing.model.RollupRuleAction;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * <pre>
 * The Rollup Rule Check Subprocess (RB.1.4) receives an Activity, a RollupAction and
 * returns a boolean result.  This Subprocess checks to see if a specific rule should be applied 
 * to the activity for the current situation.
 * </pre>
 * 
 *
 */
public class RollupRuleCheckSubprocess extends AbstractSequencingProcess {

	private RollupRuleAction rollupRuleAction = null;
	private boolean actionApplies = false;

	/**
	 * Constructor
	 * 
	 * @param parent
	 *            the parent processing class.
	 */
	public RollupRuleCheckSubprocess(AbstractSequencingProcess parent) {
		super(parent);
		this.setCode("RB.1.4");
		this.setTitle("Rollup Rule Check Subprocess");
	}

	/**
	 * Support for the execution of this Sub Process. The result is available
	 * through {@link #getActionApplies()}.
	 * 
	 * @param activity
	 * @param ruleAction
	 */
	public void process(Activity activity, RollupRuleAction ruleAction) {
		this.setActivity(activity);
		this.setRollupRuleAction(ruleAction);
		this.process();
	}

	/**
	 * @see com.evvovio.scorm2004.impl.sequencing.process.AbstractSequencingProcess#doProcess()
	 */
	@Override
	protected void doProcess() {

		Activity activity = this.getActivity();
		RollupRuleAction ruleAction = this.getRollupRuleAction();

		Collection<RollupRule> rollupRules = getRollupRulesWithAction(activity,
				ruleAction);

		this.getLogger()
				.debug(
						" RollupRuleCheckSubprocess: Activity ("
								+ activity.getIdentifier()
								+ "), RollupRuleAction (" + ruleAction
								+ "), RollupRules (" + rollupRules.size() + ")");

		// This check runs after the size was already logged; the default rules added below mean
		// the list is normally not empty.
		if ((rollupRules == null) || (rollupRules.size() <= 0)) {
			// Missing required data, log a warning and return false
			this.getLogger().warn(
					"  RollupRuleCheckSubprocess: No "
							+ "RollupRules to evaluate: "
							+ activity.getIdentifier() + "!!!");

			this.setActionApplies(false);
			return;
		}

		// Process the rules that have related conditions set for the
		// specified rule action
		Iterator<RollupRule> iterator = rollupRules.iterator();
		RollupRule rollupRule;
		while (iterator.hasNext()) {
			rollupRule = iterator.next();

			// There is one entry per tracked child that contributes: its condition result, null when
			// unknown. Untracked children and children excluded from rollup add nothing.
			Collection<Boolean> contributingChildrenBag = new ArrayList<Boolean>();

			for (Iterator<Activity> iter = activity.getChildren().iterator(); iter
					.hasNext();) {
				Activity childActivity = iter.next();
				if (!childActivity.getSequencing().getDeliveryControls()
						.getTracked()) {

					// Not a tracked child, move to the next child
					this.getLogger().debug(
							"  RollupRuleCheckSubprocess: Child not tracked: "
									+ childActivity.getIdentifier());

					continue;
				}

				CheckChildForRollupSubprocess checkChildProc = new CheckChildForRollupSubprocess(
						this);
				checkChildProc
						.process(childActivity, rollupRule.getAction());

				if (checkChildProc.getChildIncludedInRollup()) {

					this.getLogger()
							.debug(
									"  RollupRuleCheckSubprocess: Child does contribute to Rollup: "
											+ childActivity.getIdentifier());

					EvaluateRollupConditionsSubprocess evalRollupProc = new EvaluateRollupConditionsSubprocess(
							this);
					evalRollupProc.process(childActivity, rollupRule);
					contributingChildrenBag.add(evalRollupProc
							.getEvaluation());

				} else {

					this.getLogger().debug(
							"  RollupRuleCheckSubprocess: Child does NOT contribute to Rollup: "
									+ childActivity.getIdentifier());
				}

			}

			// No child to roll up (a leaf, or no child contributes): the rule cannot change anything,
			// else "all" and "none" would pass on the empty bag and overwrite the activity's status.
			if (contributingChildrenBag.isEmpty()) {
				continue;
			}
			/*
			 * Using the Activities that contribute, determine if the status
			 * change should be made.
			 */

			boolean statusChange = false;

			// Example: 4 entries with 3 true and 1 null give truePercent 0.75; "all" fails because
			// of the null, while "any" passes.
			int count = contributingChildrenBag.size();
			int trueCount = 0;
			int falseCount = 0;
			int unknownCount = 0;
			float truePercent = 0.00f;

			for (Iterator<Boolean> iterator2 = contributingChildrenBag
					.iterator(); iterator2.hasNext();) {

				Boolean tmpEval = iterator2.next();

				if (tmpEval == null) {
					unknownCount++;
				} else if (tmpEval == Boolean.TRUE) {
					trueCount++;
				} else if (tmpEval == Boolean.FALSE) {
					falseCount++;
				}
			}

			// With no entries, truePercent stays 0 instead of dividing by zero.
			if (count > 0) {
				truePercent = (float) trueCount / count;
			}

			if (rollupRule.getChildActivitySet() == RollupRule.ChildActivitySet.all) {
				if ((falseCount == 0) && (unknownCount == 0)) {
					statusChange = true;
				}
			} else if (rollupRule.getChildActivitySet() == RollupRule.ChildActivitySet.any) {
				if (trueCount > 0) {
					statusChange = true;
				}
			} else if (rollupRule.getChildActivitySet() == RollupRule.ChildActivitySet.none) {
				// "none" requires that no child is true and that none is unknown.
				if ((trueCount == 0) && (unknownCount == 0)) {
					statusChange = true;
				}
			} else if (rollupRule.getChildActivitySet() == RollupRule.ChildActivitySet.atLeastCount) {
				int minCount = rollupRule.getMinimumCount();
				if (trueCount >= minCount) {
					statusChange = true;
				}
			} else if (rollupRule.getChildActivitySet() == RollupRule.ChildActivitySet.atLeastPercent) {
				float minPercent = rollupRule.getMinimumPercent();
				if (truePercent >= minPercent) {
					statusChange = true;
				}
			}

			this.getLogger().debug(
					" RollupRuleCheckSubprocess: Activity ("
							+ activity.getIdentifier()
							+ ") statusChange/actionApplies on "
							+ rollupRule.getChildActivitySet() + "? "
							+ statusChange);

			// The first rule that passes decides the result, and the rules after it are not
			// evaluated.
			if (statusChange) {

				this.setActionApplies(true);
				return;
			}

		}

		this.setActionApplies(false);

	}

	/**
	 * Get all of the rollup rules with specified action.
	 * 
	 * @param activity
	 *            that has the rules.
	 * @param ruleAction
	 *            that is being used to search.
	 * @return the collection of {@link RollupRule}
	 */
	protected Collection<RollupRule> getRollupRulesWithAction(
			Activity activity, RollupRuleAction ruleAction) {

		List<RollupRule> rulesList = new ArrayList<RollupRule>();

		List<RollupRule> allRulesList = activity.getSequencing().getRollupRules()
				.getRollupRules();

		Iterator<RollupRule> iterator = allRulesList.iterator();

		while (iterator.hasNext()) {
			RollupRule rollupRule = iterator.next();
			// Matching uses equals on the action; this throws if a rule has a null action.
			if (rollupRule.getAction().equals(ruleAction)) {
				rulesList.add(rollupRule);
			}
		}

		// If there are no rules to evaluate the default rollup rules are used
		if (rulesList.size() == 0) {

			if (ruleAction.isNotSatisfied()) {
				this.getLogger().debug(
						"  RollupRuleCheckSubprocess: using default NOT_SATSIFIED RollupRule");
				rulesList.add(new NotSatisfiedRollupRule());
			} else if (ruleAction.isSatisfied()) {
				this.getLogger().debug(
						"  RollupRuleCheckSubprocess: using default SATSIFIED RollupRule");
				rulesList.add(new SatisfiedRollupRule());
			} else if (ruleAction.isCompleted()) {
				this.getLogger().debug(
						"  RollupRuleCheckSubprocess: using default COMPLETED RollupRule");
				rulesList.add(new CompletedRollupRule());
			} else if (ruleAction.isIncomplete()) {
				this.getLogger().debug(
						"  RollupRuleCheckSubprocess: using default INCOMPLETE RollupRule");
				rulesList.add(new IncompleteRollupRule());
			}
		}

		return rulesList;

	}

	/**
	 * Get whether the action applies to the child that was processed.
	 *
	 * @return the actionApplies
	 */
	public boolean getActionApplies() {
		return actionApplies;
	}

	/**
	 * Set the actionApplies
	 *
	 * @param actionApplies
	 *            the actionApplies to set
	 */
	public void setActionApplies(boolean actionApplies) {
		this.actionApplies = actionApplies;
	}

	/**
	 * Get the rollupRuleAction that is being used to get the rules for child
	 * evaluation.
	 * 
	 * @return the rollupRuleAction
	 */
	public RollupRuleAction getRollupRuleAction() {
		return rollupRuleAction;
	}

	/**
	 * Set the rollupRuleAction that is being used to get the rules for the
	 * child evaluation.
	 * 
	 * @param rollupRuleAction
	 *            the rollupRuleAction to set
	 */
	public void setRollupRuleAction(RollupRuleAction rollupRuleAction) {
		this.rollupRuleAction = rollupRuleAction;
	}

}
