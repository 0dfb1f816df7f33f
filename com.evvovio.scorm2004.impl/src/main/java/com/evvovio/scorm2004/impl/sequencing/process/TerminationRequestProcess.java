package com.evvovio.scorm2004.impl.sequencing.process;

import com.evvovio.scorm2004.api.activity.Activity;
import com.evvovio.scorm2004.api.activity.ActivityPath;
import com.evvovio.scorm2004.api.activity.ActivityTree;
import com.evvovio.scorm2004.api.sequencing.SequencingRequest;
import com.evvovio.scorm2004.api.sequencing.SequencingRequestType;
import com.evvovio.scorm2004.api.sequencing.TerminationRequest;
import com.evvovio.scorm2004.api.sequencing.TerminationRequestType;

/**
 * Termination Request Process: TB.2.3
 */
public class TerminationRequestProcess extends AbstractSequencingProcess {

	private TerminationRequest terminationRequest = null;
	private boolean isValidRequest = false;
	private SequencingRequest sequencingRequest = null;
	
	public TerminationRequestProcess(AbstractSequencingProcess parent) {
		super(parent);
		setCode("TB.2.3");
		setTitle("Termination Request Process");
	}
	
	public void process(TerminationRequest terminationRequest, ActivityTree activityTree) {
		setTerminationRequest(terminationRequest);
		setActivityTree(activityTree);
		process();
	}
	
	public boolean hasSequencingRequest() {
		return (sequencingRequest != null);		
	}

	/*
    :: TerminationRequest
    :: TB.2.3
	*/
	@Override
	protected void doProcess() {
		TerminationRequest terminationRequest = getTerminationRequest();
		ActivityTree activityTree = getActivityTree();
		
		Activity currentActivity = activityTree.getCurrentActivity();
		
		//local
		TerminationRequest tmpTermRequest = null;
		SequencingRequest tmpSeqRequest = null;
    
		// TB.2.3 - Termination Request Process
		
		// TB.2.3-1 Check for current activity
		if (currentActivity == null)
		{
		    setExceptionCode("TB.2.3-1");
		    return;
		}
    
		// TB.2.3-2 Check for termination request validity
		// You cannot exit an activity that is not active
		if ((terminationRequest.isOfType(TerminationRequestType.EXIT) 
				|| terminationRequest.isOfType(TerminationRequestType.ABANDON))
				&& 	(!currentActivity.getActivityState().getIsActive()))
		{
		    setExceptionCode("TB.2.3-2");
		    return;
		}
    
		// TB.2.3-3 Exit
		if (terminationRequest.isOfType(TerminationRequestType.EXIT))
		{
		    // TB.2.3-3-1 End the attempt on the current activity
		    EndAttemptProcess endAttemptProc = new EndAttemptProcess(this);
			endAttemptProc.process(currentActivity);
		    // TB.2.3-3-2 Apply ExitAction rules
		    SequencingExitActionRulesSubprocess exitActionProc = new SequencingExitActionRulesSubprocess(this);
			exitActionProc.process(currentActivity);

		    // TB.2.3-3-3 Set Exit route
		    
		    boolean processedExit = false;
		    // Once set, this flag stays true for the rest of the loop, so a later iteration never
		    // hands back its own sequencing request but always falls through to the ExitAll branch
		    // below.
		    boolean skipToNextCase = false;
		    // Each pass re-evaluates post-condition rules on the current activity; an ExitParent
		    // result moves one level up and repeats, so the loop runs at most once per ancestor
		    // before reaching the root.
		    while (true)
		    {
		        // TB.2.3-3-3-1 Set processedExit
		        // reset for each iteration of the loop
		        processedExit = false;
		    	
		        // TB.2.3-3-3-2 Apply PostCondition rules
			    SequencingPostConditionRulesSubprocess postRulesProc = new SequencingPostConditionRulesSubprocess(this);
				postRulesProc.process(currentActivity);
				tmpTermRequest = postRulesProc.getTerminationRequest();
				tmpSeqRequest = postRulesProc.getSequencingRequest();

		        // TB.2.3-3-3-3 Check for ExitAll termination request
		        if ((tmpTermRequest != null) && tmpTermRequest.isOfType(TerminationRequestType.EXIT_ALL))
		        {
		            // Note: this will not take effect immediately, but
		            //       in the Exit all case below, after the loop is left
		            terminationRequest.setType(TerminationRequestType.EXIT_ALL);
		            skipToNextCase = true;
		                
		        } // A: if (tmpTermRequest != null)
		            
		        // TB.2.3-3-3-4 Check for ExitParent termination request
		        else if ((tmpTermRequest != null) && tmpTermRequest.isOfType(TerminationRequestType.EXIT_PARENT))
		        {
		            // ExitParent on the root has no parent to move to, so the whole request is
		            // rejected rather than leaving the current activity null.
		            if (currentActivity.isRoot())
		            {
		                // TB.2.3-3-3-4-1 Check for RootInvalidTermRequest exception
		                setValidRequest(false);
		                setExceptionCode("TB.2.3-4");
		                return;
		            }
		            // TB.2.3-3-3-4-2 Set current activity
		            currentActivity = currentActivity.getParent();
		            // The tree's current activity must follow the local variable, or later
		            // processes would still see the child that was just exited.
		            activityTree.setCurrentActivity(currentActivity);
		            // TB.2.3-3-3-4-3 End the attempt on the new current activity
		            endAttemptProc.process(currentActivity);
		                
		            processedExit = true;
		            
		        } // A: else if (tmpTermRequest.isOfType(TerminationRequestType.EXIT_PARENT))
		            
		        // TB.2.3-3-3-5 Check for root activity
		        else if (currentActivity.isRoot())
		        {
		            // TB.2.3-3-3-5-1 Check for non-retry sequence request
		        	if ((tmpSeqRequest == null) || !tmpSeqRequest.isOfType(SequencingRequestType.RETRY))
		            {
		                // TB.2.3-3-3-5-1-1
			            // TB.2.3-3-3-5-1-2  Setup ExitSession sequencing request
		                setValidRequest(true);
		            	// At the root, any request other than Retry becomes an exit of the whole
		            	// session, discarding what the post-condition rules returned.
		            	setSequencingRequest(new SequencingRequest(SequencingRequestType.EXIT));
			            return;
		            } // A: TB.2.3-3-3-5-1
		        }
		        // Only the ExitParent branch sets processedExit, so only it repeats the loop;
		        // every other path returns or breaks on this pass.
		        if (processedExit)
		        {
		            // TB.2.3-3-3-6 Continue
		            continue;
		        }

		        // TB.2.3-3-4 Set sequencing request and exit
		        if (!skipToNextCase)
		        {
		            // The sequencing request may be null here when no post-condition rule fired;
		            // hasSequencingRequest() then reports false.
		            setValidRequest(true);
		            setSequencingRequest(tmpSeqRequest);
		            return;
		        }
		        // TB.2.3-3-4-2 Close Loop (exit Loop)
		        break;
		            
		    } // A: loop
		    
		} // A: if (terminationRequest.isOfType(TerminationRequestType.EXIT) 
		
		// TB.2.3-4 Exit all
		if (terminationRequest.isOfType(TerminationRequestType.EXIT_ALL))
		{
		    // TB.2.3-4-1 Check for active current Acitvity
		    if (currentActivity.getActivityState().getIsActive())
		    {
		        // TB.2.3-4-1-1 End the attempt on the current activity
		        EndAttemptProcess endAttemptProc = new EndAttemptProcess(this);
				endAttemptProc.process(currentActivity);
		    } // A: TB.2.3-4-1
		    
		    // TB.2.3-4-2 Terminate descendent attempts
		    TerminateDescendentAttemptsProcess termDescProc = new TerminateDescendentAttemptsProcess(this);
			// Descendents are terminated before the root's own attempt is ended, so the root's
			// end-attempt sees children that are already closed.
			termDescProc.process(activityTree.getRootActivity());
		             
		    // TB.2.3-4-2 Set end attempt
		    EndAttemptProcess endAttemptProc = new EndAttemptProcess(this);
			endAttemptProc.process(activityTree.getRootActivity());
		    
		    currentActivity = activityTree.getRootActivity();
		    activityTree.setCurrentActivity(currentActivity);
		    
		    // TB.2.3-4-3 Set sequencing request
	        setValidRequest(true);
	        // tmpSeqRequest is still null for a direct ExitAll request, because the post-condition
	        // loop only runs for Exit; an Exit request is used then.
	        setSequencingRequest((tmpSeqRequest != null) ? tmpSeqRequest : new SequencingRequest(SequencingRequestType.EXIT));
	        return;
		}
    
		// TB.2.3-5 Suspend All request processing
		else if (terminationRequest.isOfType(TerminationRequestType.SUSPEND_ALL))
		{
		    // Ensure an activity is current to suspend
		    if ((currentActivity.getActivityState().getIsActive() 
		    		|| currentActivity.getActivityState().getIsSuspended()))
		    { 
		        // TB.2.3-5-1 Set activity as suspended
		        activityTree.setSuspendedActivity(currentActivity);
		    }
		    else if (currentActivity.isRoot())
		    {
		        // TB.2.3-5-2 Check for current activity as root
		        // TB.2.3-5-2-1 Check for RootInvalidTermRequest exception
		        setValidRequest(false);
		        // Exception codes here do not follow the step numbers; callers must match on these
		        // exact strings.
		        setExceptionCode("TB.2.3-3");
		        return;
		    }
		    else
		    {
		        // TB.2.3-5-3 Set parent activity as suspended
		        activityTree.setSuspendedActivity(currentActivity.getParent());
		    }
		    // TB.2.3-5-4 Get path to suspended activity
		    ActivityPath pathToRoot = activityTree.getSuspendedActivity().getPathToRoot(true);

		    // TB.2.3-5-4 Check path
		    if (pathToRoot.isEmpty())
		    {
		        setValidRequest(false);
		        setExceptionCode("TB.2.3-5");
		        return;
		    }
		    // TB.2.3-5-5 Suspend all from activity to root
		    for (Activity tmpActivity : pathToRoot)
		    {
		        // Set activity [A] current activity state to suspended
		        tmpActivity.getActivityState().setIsActive(false);
		        // Each activity on the path becomes inactive and suspended together, so none is
		        // left both active and suspended.
		        tmpActivity.getActivityState().setIsSuspended(true);
		                
		    } // A: for each ([A]...Path to root)

		    // TB.2.3-5-6 Set current activity as root
		    currentActivity = activityTree.getRootActivity();
		    activityTree.setCurrentActivity(currentActivity);
		    
		    // TB.2.3-5-7 Setup Exit sequencing request
	        setValidRequest(true);
	        setSequencingRequest(new SequencingRequest(SequencingRequestType.EXIT));
	        return;
		} // A: else if (terminationRequest.isOfType(TerminationRequestType.SUSPEND_ALL))
    
		// TB.2.3-6 Abandon
		else if (terminationRequest.isOfType(TerminationRequestType.ABANDON))
		{
		    // TB.2.3-6-1 Set activity state
		    currentActivity.getActivityState().setIsActive(false);
		    
		    // TB.2.3-6-2 Mark request valid, no sequencing request
	        setValidRequest(true);
	        // sequencingRequest keeps its previous value, which is null unless this instance was
	        // used before.
	        return;
		}
    
		// TB.2.3-7 AbandonAll
		else if (terminationRequest.isOfType(TerminationRequestType.ABANDON_ALL))
		{
		    // TB.2.3-7-1 Get path to root
		    ActivityPath pathToRoot = currentActivity.getPathToRoot(true);
    
		    // TB.2.3-7-2 Check path
		    if (pathToRoot.isEmpty())
		    {
		        setValidRequest(false);
		        setExceptionCode("TB.2.3-6");
		        return;
		    }
		    // TB.2.3-7-3 Abandon all from activity to root
		    for (Activity tmpActivity : pathToRoot)
		    {
		        // Set activity [A] current activity state to not active
		        tmpActivity.getActivityState().setIsActive(false);
		    }
            // TB.2.3-7-4 Set current activity as root
		    currentActivity = activityTree.getRootActivity();
		    activityTree.setCurrentActivity(currentActivity);
		    
		    // TB.2.3-7-5 Setup Exit sequencing request
	        setValidRequest(true);
	        setSequencingRequest(new SequencingRequest(SequencingRequestType.EXIT));
	        return;
		}
    
		// TB.2.3-8 Invalid termination request type
		else
		{
		    setValidRequest(false);
		    // Reached for any request type not handled above, including a type this process does
		    // not know.
		    setExceptionCode("TB.2.3-7");
		    return;
		}
	}

	public boolean isValidRequest() {
		return isValidRequest;
	}

	public void setValidRequest(boolean isValidRequest) {
		this.isValidRequest = isValidRequest;
	}

	public SequencingRequest getSequencingRequest() {
		return sequencingRequest;
	}

	public void setSequencingRequest(SequencingRequest sequencingRequest) {
		this.sequencingRequest = sequencingRequest;
	}

	public TerminationRequest getTerminationRequest() {
		return terminationRequest;
	}

	public void setTerminationRequest(TerminationRequest terminationRequest) {
		this.terminationRequest = terminationRequest;
	}
	

}
