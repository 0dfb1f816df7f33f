package com.evvovio.scorm2004.impl.sequencing.process;

import com.evvovio.scorm2004.api.activity.Activity;
import com.evvovio.scorm2004.api.activity.ActivityPath;
import com.evvovio.scorm2004.api.sequencing.model.SequencingRuleAction;

/**
 * The SequencingExitActionRulesSubprocess subprocess identifies the target Activity from any Exit Sequencing Rules on the current Activity or any of its ancestors.
 * The target Activity is the first Activity on the path from the root that is the subject of a Sequencing Rule with an Exit related Rule Action.
 * If a target Activity can be identified, the attempts of its descendents are terminated and the <a href="EndAttemptProcess.html">EndAttemptProcess</a> subprocess is invoked for the target Activity.
 * The target Activity then becomes the current Activity of the Activity Tree.
 */
public class SequencingExitActionRulesSubprocess extends AbstractSequencingProcess {

    /**
     * constructor for the SequencingExitActionRulesSubprocess object with the given parent
     *
     * @param  parent  parent to set
     */
    public SequencingExitActionRulesSubprocess(AbstractSequencingProcess parent){
        super(parent);
        setCode("TB.2.1");
        setTitle("Sequencing Exit Action Rules Subprocess");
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
        // Getting the path with false is taken to leave the current activity out or order it root
        // first; the loop depends on root-first order so the outermost activity with an applicable
        // exit rule wins.
        ActivityPath pathFromRoot = currentActivity.getPathFromRoot(false);
        Activity exitTarget = null;

        for(Activity tmpActivity : pathFromRoot){

            // A fresh check process is made for each activity so a rule action left by an earlier
            // activity cannot carry over.
            SequencingRulesCheckProcess seqRulesCheckProc = new SequencingRulesCheckProcess(this);
            seqRulesCheckProc.process(tmpActivity, SequencingRuleAction.EXIT_ACTIONS);

            // Any non-null action counts, since the check was limited to the exit actions; the
            // first match stops the search.
            if(seqRulesCheckProc.getRuleAction() != null){
                exitTarget = tmpActivity;
                break;
            }
        }

        if(exitTarget != null){
            // Descendent attempts are ended before the target's own attempt, so children finish
            // before their parent's attempt is closed.
            TerminateDescendentAttemptsProcess termAttemptsProc = new TerminateDescendentAttemptsProcess(this);
            termAttemptsProc.process(exitTarget);

            EndAttemptProcess endAttemptProc = new EndAttemptProcess(this);
            endAttemptProc.process(exitTarget);

        	// the exit target becomes the current activity
            currentActivity.getActivityTree().setCurrentActivity(exitTarget);
        }
    }


}
