package com.evvovio.scorm2004.impl.sequencing.process;

import com.evvovio.scorm2004.api.activity.Activity;
import com.evvovio.scorm2004.api.sequencing.SequencingRequest;
import com.evvovio.scorm2004.api.sequencing.TerminationRequest;
import com.evvovio.scorm2004.api.sequencing.model.SequencingRuleAction;

/**
 * The SequencingPostConditionRulesSubprocess subprocess returns the appropriate SequencingRule Action for an Activity,
 * based on the set of Sequencing Post Condition Rules associated with the Activity.
 */
public class SequencingPostConditionRulesSubprocess extends AbstractSequencingProcess {

	/** sequencing request */
	private SequencingRequest sequencingRequest = null;
	/** termination request */
	private TerminationRequest terminationRequest = null;

	/**
	 * Constructor for the SequencingPostConditionRulesSubprocess object
	 *
	 * @param  parent  parent to set
	 */
	public SequencingPostConditionRulesSubprocess(AbstractSequencingProcess parent){
		super(parent);
		setCode("TB.2.2");
		setTitle("Sequencing Post Condition Rules Subprocess");
	}

	/**
	 * process method
	 *
	 * @param  currentActivity	Activity to set curent activity to
	 */
	public void process(Activity currentActivity){
		setActivity(currentActivity);

		this.process();
	}

	/**
	 * performs the actual processing, provided by the subclass
	 *
	 */
	protected void doProcess(){
	    Activity currentActivity = getActivity();

	    // A suspended activity never fires post-condition rules, and both requests stay null.
	    if(currentActivity.getActivityState().getIsSuspended()){
	    	return;
	    }

	    SequencingRulesCheckProcess seqRulesProc = new SequencingRulesCheckProcess(this);
	    seqRulesProc.process(currentActivity, SequencingRuleAction.POST_ACTIONS);

        SequencingRuleAction ruleAction = seqRulesProc.getRuleAction();

        // With no applicable rule both outputs keep their earlier values, which are null on a new
        // instance.
        if(ruleAction != null){
            // Retry, continue and previous only become sequencing requests; no termination request
            // is set for them.
            if(ruleAction.isRetry() || ruleAction.isContinue() || ruleAction.isPrevious()){
                setSequencingRequest(ruleAction.toSequencingRequest());
            }else if(ruleAction.isExitParent() || ruleAction.isExitAll()){
                setTerminationRequest(ruleAction.toTerminationRequest());
            }else if(ruleAction.isRetryAll()){
                setTerminationRequest(ruleAction.toTerminationRequest());
                setSequencingRequest(ruleAction.toSequencingRequest());
            }
        }
    }


	/**
	 * Getter for property 'sequencingRequest'.
	 *
	 * @return Value for property 'sequencingRequest'.
	 */
	public SequencingRequest getSequencingRequest() {
	    return sequencingRequest;
	}

	/**
	 * Setter for property 'sequencingRequest'.
	 *
	 * @param sequencingRequest Value to set for property 'sequencingRequest'.
	 */
	public void setSequencingRequest(SequencingRequest sequencingRequest) {
	    this.sequencingRequest = sequencingRequest;
	}


	/**
	 * Getter for property 'terminationRequest'.
	 *
	 * @return Value for property 'terminationRequest'.
	 */
	public TerminationRequest getTerminationRequest() {
	    return terminationRequest;
	}


	/**
	 * Setter for property 'terminationRequest'.
	 *
	 * @param terminationRequest Value to set for property 'terminationRequest'.
	 */
	public void setTerminationRequest(TerminationRequest terminationRequest) {
	    this.terminationRequest = terminationRequest;
	}


}
