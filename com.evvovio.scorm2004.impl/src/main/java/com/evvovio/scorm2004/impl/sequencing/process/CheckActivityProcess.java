package com.evvovio.scorm2004.impl.sequencing.process;

import com.evvovio.scorm2004.api.activity.Activity;
import com.evvovio.scorm2004.api.sequencing.model.SequencingRuleAction;

/**
 * Implements the Check Activity Process (UP.5). It determines whether the
 * given activity is disabled by a sequencing rule or violates its limit
 * conditions.
 * <p>
 * The following subprocesses are used:
 * <ul>
 * <li>{@link SequencingRulesCheckProcess}</li>
 * <li>{@link LimitConditionsCheckProcess}</li>
 * </ul>
 *
 */
public class CheckActivityProcess extends AbstractSequencingProcess {

	/**
	 * Keeps the last result, so a reused instance reports its previous answer until process() runs
	 * again.
	 */
	private boolean isDisabledOrViolated = false;
	
	public CheckActivityProcess(AbstractSequencingProcess parent) {
		super(parent);
		
		this.setCode("UP.5");
		this.setTitle("Check Activity Process");
	}
	
	/**
	 * Executes this process for the given activity. The result is
	 * available from {@link #isDisabledOrViolated()}.
	 * 
	 * @param activity
	 * 		The activity to check.
	 */
	public void process(Activity activity) {
		this.setActivity(activity);
		
		process();
	}
	
	protected void doProcess() {
		Activity activity = this.getActivity();
		
		// 3.1 Disabled
		SequencingRuleAction[] ruleActions = {SequencingRuleAction.DISABLED};
		SequencingRulesCheckProcess seqRulesProc = new SequencingRulesCheckProcess(this);
		seqRulesProc.process(activity, ruleActions);
		// A non-null rule action means a disabled rule fired, and the limit check is then skipped.
		if(seqRulesProc.getRuleAction() != null) {
			this.setDisabledOrViolated(true);
			return;
		}
		
		// 3.2 Limit Conditions
		LimitConditionsCheckProcess limitCheckProc = new LimitConditionsCheckProcess(this);
		limitCheckProc.process(activity);
		if(limitCheckProc.getIsViolated()) {
			this.setDisabledOrViolated(true);
			return;
		}
		
		// Resets the flag explicitly so a reused instance does not keep a stale true value.
		this.setDisabledOrViolated(false);
	}

	public boolean isDisabledOrViolated() {
		return isDisabledOrViolated;
	}

	public void setDisabledOrViolated(boolean isDisabledOrViolated) {
		this.isDisabledOrViolated = isDisabledOrViolated;
	}
}
