package com.evvovio.scorm2004.impl.sequencing.process;

import com.evvovio.scorm2004.api.activity.Activity;
import com.evvovio.scorm2004.api.activity.ActivityPath;

/**
 * The Terminate Descendent Attempts Process ends the current Attempt on every Activity between the current Activity
 * and its common ancestor with a specified Activity, both of them excluded.
 */
public class TerminateDescendentAttemptsProcess extends AbstractSequencingProcess {

    /**
     * Constructor for the TerminateDescendentAttemptsProcess object with specified parent
     *
     * @param  parent  parent
     */
    public TerminateDescendentAttemptsProcess(AbstractSequencingProcess parent){
        super(parent);
        setCode("UP.3");
        setTitle("Terminate Descendent Attempts Process");
    }

    /**
     * process method, sets fields and calls
     * <a href="#doProcess()">doProcess()</a>
     *
     * @param  activity	 activity
     */
    public void process(Activity activity){
        setActivity(activity);

        this.process();
    }

    /**
     * performs the actual processing
     *
     */
    protected void doProcess(){
        Activity activity = getActivity();
        // The current activity of the tree is the starting point, not the given activity.
        Activity currentActivity = activity.getActivityTree().getCurrentActivity();

        // With no current activity there are no attempts to end.
        if(currentActivity == null){
            return;
        }

        // Example: with current A/B/C and the given activity A/D, the common ancestor is A.
        Activity commonAncestor = currentActivity.findCommonAncestor(activity);

        ActivityPath activityPath = currentActivity.getPathTo(commonAncestor, true);
        // Both ends are removed so only the activities strictly between them have their attempts
        // ended. In the example this leaves B.
        activityPath.remove(currentActivity);
        activityPath.remove(commonAncestor);

        if(activityPath.isEmpty()){
            return;
        }

        // Attempts are ended in path order from the current activity upward, so inner activities
        // end before their ancestors.
        for(Activity tmpActivity : activityPath){
            EndAttemptProcess endAttemptProc = new EndAttemptProcess(this);
            endAttemptProc.process(tmpActivity);
        }
    }


}
