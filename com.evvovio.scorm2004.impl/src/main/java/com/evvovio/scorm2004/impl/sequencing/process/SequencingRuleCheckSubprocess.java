package com.evvovio.scorm2004.impl.sequencing.process;

import com.evvovio.scorm2004.api.activity.Activity;
import com.evvovio.scorm2004.api.sequencing.model.ConditionCombination;
import com.evvovio.scorm2004.api.sequencing.model.ConditionOperator;
import com.evvovio.scorm2004.api.sequencing.model.SequencingRule;
import com.evvovio.scorm2004.api.sequencing.model.SequencingRuleCondition;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * THe Sequencing Rule Check Subprocess is used to determine whether a rule applies to the current state of the activity
 * in question. The specific actions associated with this process are well defined in the appropriate section of the SCORM
 * 2004 Sequencing and Navigation Specification.
 */
public class SequencingRuleCheckSubprocess extends AbstractSequencingProcess {

    /** sequencing rule */
    private SequencingRule sequencingRule = null;
    /** flag indicating if rule applies */
    private Boolean ruleApplies = null;

    /**
     * Constructor for the SequencingRuleCheckSubprocess object with specified parent
     *
     * @param  parent  parent
     */
    public SequencingRuleCheckSubprocess(AbstractSequencingProcess parent){
        super(parent);
        setCode("UP.2.1");
        setTitle("Sequencing Rule Check Subprocess");
    }

    /**
     * process method, sets fields and calls
     * <a href="#doProcess()">doProcess()</a>
     *
     * @param  activity	 activity
     * @param  seqRule	 sequencing rule
     */
    public void process(Activity activity, SequencingRule seqRule){
        setActivity(activity);
        setSequencingRule(seqRule);

        this.process();
    }

    /**
     * performs the actual processing
     *
     */
    protected void doProcess(){
        Activity activity = getActivity();
        SequencingRule seqRule = getSequencingRule();

        getLogger().debug(" SequencingRuleCheckSubprocess: Activity (" + activity.getIdentifier() + "), SequencingRule (" + seqRule.getAction() + ")");

        // Evaluation of each condition, negated where the NOT operator applies;
        // unknown evaluations stay null.
        Collection<Boolean> ruleConditionBag = new ArrayList<Boolean>();
        List<SequencingRuleCondition> ruleConditions = seqRule.getConditions();

        // Each condition is evaluated once, in list order, and the bag keeps one entry per
        // condition, duplicates included.
        for(SequencingRuleCondition condition : ruleConditions){
            Boolean eval = condition.evaluate(activity);
            // Only a known result is negated, so an unknown stays unknown under not.
            if(condition.getOperator().equals(ConditionOperator.not) && eval != null){
                eval = ! eval;
            }
            ruleConditionBag.add(eval);
        }

        // If no conditions, then return unknown
        if(ruleConditionBag.isEmpty()){
            setRuleApplies(null);
            return;
        }

        Boolean combinedEval = null;
        ConditionCombination combination = seqRule.getConditionCombination();
        // For any, one true is enough; otherwise any false gives false, and a bag holding only
        // unknowns gives null.
        if(ConditionCombination.any.equals(combination) && ruleConditionBag.contains(Boolean.TRUE)){
            combinedEval = Boolean.TRUE;
        }else if(ConditionCombination.any.equals(combination) && ruleConditionBag.contains(Boolean.FALSE)){
            combinedEval = Boolean.FALSE;
        }else if(ConditionCombination.all.equals(combination) && (ruleConditionBag.contains(Boolean.FALSE) || ruleConditionBag.contains(null))){
            combinedEval = Boolean.FALSE;
        }else if(ConditionCombination.all.equals(combination)){
            // every condition evaluated to true
            combinedEval = Boolean.TRUE;
        }else{
            combinedEval = null;
        }

        setRuleApplies(combinedEval);
    }


    /**
     * getRuleApplies method, gets ruleApplies field
     *
     *
     * @return     	value of ruleApplies field
     */
    public Boolean getRuleApplies() {
        return ruleApplies;
    }

    /**
     * setRuleApplies method, sets ruleApplies field to the parameter
     *
     *
     * @param  ruleApplies	 value to set field to
     */
    public void setRuleApplies(Boolean ruleApplies) {
        this.ruleApplies = ruleApplies;
    }


    /**
     * getSequencingRule method, gets sequencing rule field
     *
     *
     * @return     	sequencing rule
     */
    public SequencingRule getSequencingRule() {
        return sequencingRule;
    }


    /**
     * setSequencingRule method, sets sequencing rule field to the parameter
     *
     *
     * @param  sequencingRule  sequencing rule to set
     */
    public void setSequencingRule(SequencingRule sequencingRule) {
        this.sequencingRule = sequencingRule;
    }

}
