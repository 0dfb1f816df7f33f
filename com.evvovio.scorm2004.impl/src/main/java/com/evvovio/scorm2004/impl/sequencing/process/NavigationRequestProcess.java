package com.evvovio.scorm2004.impl.sequencing.process;

import com.evvovio.scorm2004.api.activity.Activity;
import com.evvovio.scorm2004.api.activity.ActivityPath;
import com.evvovio.scorm2004.api.activity.ActivityTree;
import com.evvovio.scorm2004.api.sequencing.SequencingRequest;
import com.evvovio.scorm2004.api.sequencing.TerminationRequest;
import com.evvovio.scorm2004.api.sequencing.navigation.NavigationRequest;
import com.evvovio.scorm2004.api.sequencing.navigation.NavigationRequestType;

//Validates a navigation request and derives the termination and sequencing requests from it (NB.2.1)
public class NavigationRequestProcess extends AbstractSequencingProcess { 

	
	private NavigationRequest navigationRequest = null;
	private boolean isValidRequest = false;
	private TerminationRequest terminationRequest = null;
	private SequencingRequest sequencingRequest = null;
	private Activity targetActivity = null;
	
	/**
	 * Each run writes only the fields its own branch needs. An earlier request's termination
	 * request, sequencing request or target can remain unless a new instance is used.
	 */
	public NavigationRequestProcess(AbstractSequencingProcess parent) {
		super(parent);
		setCode("NB.2.1");
		setTitle("Navigation Request Process");
	}
	
	public void process(NavigationRequest navRequest, ActivityTree activityTree) {
		setNavigationRequest(navRequest);
		setActivityTree(activityTree);
		process();
	}
	
	@Override
	protected void doProcess() {
		ActivityTree activityTree = getActivityTree();
		NavigationRequest navRequest = getNavigationRequest();
		Activity currentActivity = activityTree.getCurrentActivity();
		Activity suspendedActivity = activityTree.getSuspendedActivity();
		
		//cases for Start Request
		if (navRequest.isOfType(NavigationRequestType.START)) {
			
			//Start request can be delivered if no current activity
			if (currentActivity == null) {
				setValidRequest(true);
				// The target is cleared so that a start request carries no choice target.
				setSequencingRequest(navRequest.toSequencingRequest());
				setTargetActivity(null);
				return;
				
			//Current Activity conditions
			} else {
				setValidRequest(false);
				setExceptionCode("NB.2.1-1");
				return;
			}
		
		//cases for ResumeAll Request
		} else if (navRequest.isOfType(NavigationRequestType.RESUME_ALL)) {	
			
			//If no current activity exists, then there must be a suspended activity
			if (currentActivity == null) {
				if (suspendedActivity != null) {
					setValidRequest(true);
					setSequencingRequest(navRequest.toSequencingRequest());
				} else {
					setValidRequest(false);
					setExceptionCode("NB.2.1-3");
				}
				
			//Current Activity conditions
			} else {	
				setValidRequest(false);
				setExceptionCode("NB.2.1-1");
			} 
			
			return;
			
		//cases for Continue Request
		} else if (navRequest.isOfType(NavigationRequestType.CONTINUE)) {		
			
			//If no current activity exists, then this is not a valid request
			if (currentActivity == null) {
				setValidRequest(false);
				setExceptionCode("NB.2.1-2");
				return;
			
			//The current activity cannot be the root
			} else if (!currentActivity.isRoot()) {
				
				//The current activity's parent must have "flow" selected
				if (currentActivity.getParent().getSequencing().getControlModes().getFlow()) {
					// An active current activity has to be ended first, so a termination request
					// goes along with the sequencing request.
					if (currentActivity.getActivityState().getIsActive()) {
						setValidRequest(true);
						setTerminationRequest(navRequest.toTerminationRequest());
						setSequencingRequest(navRequest.toSequencingRequest());
					} else {
						setValidRequest(true);
						setSequencingRequest(navRequest.toSequencingRequest());
					}
				} else {
					setValidRequest(false);
					setExceptionCode("NB.2.1-4");
				}
			} else {
				setValidRequest(false);
				setExceptionCode("NB.2.1-4");
			}
			
			return;
			
		//cases for Previous Request
		} else if (navRequest.isOfType(NavigationRequestType.PREVIOUS)) {		
			
			//If no current activity exists, then this is not a valid request
			if (currentActivity == null) {
				setValidRequest(false);
				setExceptionCode("NB.2.1-2");
				return;
			
			//The current activity cannot be the root
			} else if (!currentActivity.isRoot()) {			
				
				//The current activity's parent must have "flow" and not "forwardOnly" selected
				if ((currentActivity.getParent().getSequencing().getControlModes().getFlow()) && 
						(!currentActivity.getParent().getSequencing().getControlModes().getForwardOnly())) {
					if (currentActivity.getActivityState().getIsActive()) {
						setValidRequest(true);
						setTerminationRequest(navRequest.toTerminationRequest());
						setSequencingRequest(navRequest.toSequencingRequest());
					} else {
						setValidRequest(true);
						setSequencingRequest(navRequest.toSequencingRequest());
					}
				} else {
					setValidRequest(false);
					setExceptionCode("NB.2.1-5");
				}
			
			//The current activity cannot be the root
			} else {
				// A current activity that is the root has no parent whose control modes could
				// allow moving back.
				setValidRequest(false);
				setExceptionCode("NB.2.1-6");
			}
			return;
			
		//cases for Forward Request
		} else if (navRequest.isOfType(NavigationRequestType.FORWARD)) {
			// Forward and backward are never accepted and always end with the same exception code.
			setValidRequest(false);
			setExceptionCode("NB.2.1-7");
			return;
		
		//cases for Backward Request
		} else if (navRequest.isOfType(NavigationRequestType.BACKWARD)) {
			setValidRequest(false);
			setExceptionCode("NB.2.1-7");
			return;			
			
		//cases for Choice Request
		} else if (navRequest.isOfType(NavigationRequestType.CHOICE)) {
			
			//The target activity needs to exist
			Activity targetActivity = activityTree.getActivity(navRequest.getActivityIdentifier());
			
			if (targetActivity != null) {
				
				//The target must be the root or have a parent that allows "choice"
				if (targetActivity.isRoot() || targetActivity.getParent().getSequencing().getControlModes().getChoice()) {
					if (currentActivity == null) {
						setValidRequest(true);
						setSequencingRequest(navRequest.toSequencingRequest());
						setTargetActivity(targetActivity);
					} else {
					
						//If a current activity exists that is not a sibling of the requested activity,
						//	then the following rules apply:
						if (!targetActivity.isSibling(currentActivity)) {
							Activity commonAncestor = targetActivity.findCommonAncestor(currentActivity);
							
							//Retrieve activities from but not including ancestor to but not including current activity,
							//	in the order from the current activity's parent
							ActivityPath pathToAncestor = currentActivity.getPathTo(commonAncestor, true);
							
							//An empty path to the common ancestor is not valid
							if (pathToAncestor.isEmpty()) {
								setValidRequest(false);
								setExceptionCode("NB.2.1-9");
								return;
							} else {
								//For all of those activities, none of them can be "active" and without "choice exit" checked
								for (Activity tmpActivity : pathToAncestor) {
									if (!tmpActivity.equals(commonAncestor) && tmpActivity.getActivityState().getIsActive() && !tmpActivity.getSequencing().getControlModes().getChoiceExit()) {
										setValidRequest(false);
										setExceptionCode("NB.2.1-8");
										return;
									}
								}
							}
						}
						
						//If the activity has a current activity with "active" status, then the following rules apply:
						if (currentActivity.getActivityState().getIsActive()) {
							setValidRequest(true);
							setTerminationRequest(navRequest.toTerminationRequest());
							setSequencingRequest(navRequest.toSequencingRequest());
							setTargetActivity(targetActivity);
						} else {
							setValidRequest(true);
							setSequencingRequest(navRequest.toSequencingRequest());
							setTargetActivity(targetActivity);
						}
					}
				} else {
					setValidRequest(false);
					setExceptionCode("NB.2.1-10");
					return;
				}
				return;
			} else {
				setValidRequest(false);
				setExceptionCode("NB.2.1-11");
				return;
			}
		//cases for Exit Request
		} else if (navRequest.isOfType(NavigationRequestType.EXIT)) {		
			
			// Exit, unlike exit all, also requires the current activity to be active.
			if (currentActivity != null) {
				if (currentActivity.getActivityState().getIsActive()) {
					setValidRequest(true);
					setTerminationRequest(navRequest.toTerminationRequest());
					setSequencingRequest(navRequest.toSequencingRequest());
				} else {
					setValidRequest(false);
					setExceptionCode("NB.2.1-12");
				}
			} else {
				setValidRequest(false);
				setExceptionCode("NB.2.1-2");
			}
			
		//cases for ExitAll Request
		} else if (navRequest.isOfType(NavigationRequestType.EXIT_ALL)) {		
			
			if (currentActivity != null) {
				setValidRequest(true);
				setTerminationRequest(navRequest.toTerminationRequest());
				setSequencingRequest(navRequest.toSequencingRequest());
			} else {
				setValidRequest(false);
				setExceptionCode("NB.2.1-2");
			}
			
		//cases for Abandon Request
		} else if (navRequest.isOfType(NavigationRequestType.ABANDON)) {
			
			if (currentActivity != null) {
				if (currentActivity.getActivityState().getIsActive()) {
					setValidRequest(true);
					setTerminationRequest(navRequest.toTerminationRequest());
					setSequencingRequest(navRequest.toSequencingRequest());
				} else {
					setValidRequest(false);
					setExceptionCode("NB.2.1-12");
				}
			} else {
				setValidRequest(false);
				setExceptionCode("NB.2.1-2");
			}
			
		//cases for AbandonAll Request
		} else if (navRequest.isOfType(NavigationRequestType.ABANDON_ALL)) {
			
			// Checks the tree directly; this gives the same result as the currentActivity read at
			// the start.
			if (activityTree.getCurrentActivity() != null) {
				setValidRequest(true);
				setTerminationRequest(navRequest.toTerminationRequest());
				setSequencingRequest(navRequest.toSequencingRequest());
			} else {
				setValidRequest(false);
				setExceptionCode("NB.2.1-2");
			}
			
		//cases for SuspendAll Request
		} else if (navRequest.isOfType(NavigationRequestType.SUSPEND_ALL)) {
			
			if (currentActivity != null) {
				setValidRequest(true);
				setTerminationRequest(navRequest.toTerminationRequest());
				setSequencingRequest(navRequest.toSequencingRequest());
			} else {
				setValidRequest(false);
				setExceptionCode("NB.2.1-2");
			}
		// For all other request types
		} else {
			setValidRequest(false);
			setExceptionCode("NB.2.1-13");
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

	public Activity getTargetActivity() {
		return targetActivity;
	}

	public void setTargetActivity(Activity targetActivity) {
		this.targetActivity = targetActivity;
	}

	public TerminationRequest getTerminationRequest() {
		return terminationRequest;
	}

	public void setTerminationRequest(TerminationRequest terminationRequest) {
		this.terminationRequest = terminationRequest;
	}

	public NavigationRequest getNavigationRequest() {
		return navigationRequest;
	}

	public void setNavigationRequest(NavigationRequest navigationRequest) {
		this.navigationRequest = navigationRequest;
	}
	
}
