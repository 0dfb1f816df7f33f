package com.evvovio.scorm2004.impl.sequencing.process;

import com.evvovio.scorm2004.api.activity.Activity;
import com.evvovio.scorm2004.api.sequencing.model.SequencingRule;
import com.evvovio.scorm2004.api.sequencing.model.SequencingRuleAction;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The Sequencing Rules Check Process takes as inputs an Activity and a Rule Action. It visits each of the Activity's Sequencing Rules of
 * the Rule Action type and applies the Sequencing Rule Check Subprocess to each. If no Sequencing Rules apply, then the value of NIL
 * is returned. If a Sequencing Rule applies, then the action associated with the Sequencing Rule is returned.
 *
 * In general, an Activity has up to three sets of Sequencing Rules -- Pre-Condition Rules, Post-Condition Rules, and Exit Rules.
 * The Rule Action input parameter specifies the set of rules to which the Sequencing Rules Check Process is applied.
 */
public class SequencingRulesCheckProcess extends AbstractSequencingProcess {

    /** rule actions */
    private SequencingRuleAction[] ruleActions = null;
    /** rule action */
    private SequencingRuleAction ruleAction = null;

    /**
     * Constructor for the SequencingRulesCheckProcess object with specified parent
     *
     * @param  parent  parent
     */
    public SequencingRulesCheckProcess(AbstractSequencingProcess parent){
        super(parent);
        setCode("UP.2");
        setTitle("Sequencing Rules Check Process");
    }

    /**
     * process method, sets fields and calls
     * <a href="#doProcess()">doProcess()</a>
     *
     * @param  activity	 activity
     * @param  ruleAction	 rule action
     */
    public void process(Activity activity, SequencingRuleAction ruleAction){
        // A single action is wrapped in a one-element array so both overloads share one path.
        SequencingRuleAction[] ruleActions = {ruleAction};
        process(activity, ruleActions);
    }

    /**
     * process method, sets fields and calls
     * <a href="#doProcess()">doProcess()</a>
     *
     * @param  activity	 activity
     * @param  ruleActions	 rule actions
     */
    public void process(Activity activity, SequencingRuleAction[] ruleActions){
        setActivity(activity);
        setRuleActions(ruleActions);
        process();
    }

    /**
     * performs the actual processing
     *
     */
    protected void doProcess(){
        Activity activity = getActivity();
        SequencingRuleAction[] ruleActions = getRuleActions();

        // This reads ruleActions[0], so an empty array throws here.
        getLogger().debug(" SequencingRulesCheckProcess: Activity (" + activity.getIdentifier() + "), SequencingRuleActions (" + ruleActions[0] + ")... (" + ruleActions.length + ")");

        Collection<SequencingRule> seqRules = getSequencingRulesWithActions(activity, ruleActions);

        if(seqRules != null && seqRules.size() > 0){

            // Rules are tried in pre, post, then exit list order, and the first rule that applies
            // decides; later rules are not evaluated.
            for(SequencingRule seqRule : seqRules){

                SequencingRuleCheckSubprocess seqRuleProc = new SequencingRuleCheckSubprocess(this);
                seqRuleProc.process(activity, seqRule);

                // A null result, meaning unknown, is treated as not applying.
                if(seqRuleProc.getRuleApplies() != null && seqRuleProc.getRuleApplies()){
                    setRuleAction(seqRule.getAction());
                    return;
                }
            }
        }

        // Reached when no rule applies or none matched, so the result is reset even if an earlier
        // run set it.
        setRuleAction(null);
    }

    /**
     * getSequencingRulesWithActions method, gets the activity's sequencing rules whose action is one of the given actions
     *
     *
     * @param  activity	 activity
     * @param  ruleActions	 rule actions
     * @return         		list of sequencing rules
     */
    public static Collection<SequencingRule> getSequencingRulesWithActions(Activity activity, SequencingRuleAction[] ruleActions){
        List<SequencingRule> allRulesList = new ArrayList<SequencingRule>();

        // Each rule list may be null and is then skipped. Sequencing and its rule set must not be
        // null.
        List<SequencingRule> preRules = activity.getSequencing().getSequencingRules().getPreConditionRules();
        if(preRules != null){
            allRulesList.addAll(preRules);
        }
        List<SequencingRule> postRules = activity.getSequencing().getSequencingRules().getPostConditionRules();
        if(postRules != null){
            allRulesList.addAll(postRules);
        }
        List<SequencingRule> exitRules = activity.getSequencing().getSequencingRules().getExitConditionRules();
        if(exitRules != null){
            allRulesList.addAll(exitRules);
        }

        List<SequencingRule> rulesList = new ArrayList<SequencingRule>();
        for(SequencingRule seqRule : allRulesList){
            // A rule is added once per matching entry, so a duplicated action in the array adds
            // the same rule twice; this is harmless because the first match returns.
            for(int i=0; i<ruleActions.length; i++){
                // equals is called on the rule's action, so a rule with a null action throws.
                if(seqRule.getAction().equals(ruleActions[i])){
                    rulesList.add(seqRule);
                }
            }
        }

        return rulesList;
    }

    /**
     * getRuleAction method, gets rule action field
     *
     *
     * @return     	value of field
     */
    public SequencingRuleAction getRuleAction() {
        return ruleAction;
    }

    /**
     * setRuleAction method, sets rule action field to provided parameter
     *
     *
     * @param  ruleAction  rule action to set
     */
    public void setRuleAction(SequencingRuleAction ruleAction) {
        this.ruleAction = ruleAction;
    }

    /**
     * getRuleActions method, gets rule actions field
     *
     *
     * @return     	value of field
     */
    public SequencingRuleAction[] getRuleActions() {
        return ruleActions;
    }

    /**
     * setRuleActions method, sets rule actions field to provided parameter
     *
     *
     * @param  ruleActions  rule actions to set
     */
    public void setRuleActions(SequencingRuleAction[] ruleActions) {
        this.ruleActions = ruleActions;
    }


}
