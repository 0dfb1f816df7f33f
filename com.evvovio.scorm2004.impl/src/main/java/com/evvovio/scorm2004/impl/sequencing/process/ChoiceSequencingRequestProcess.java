package com.evvovio.scorm2004.impl.sequencing.process;

import java.util.Iterator;

import com.evvovio.scorm2004.api.activity.Activity;
import com.evvovio.scorm2004.api.activity.ActivityList;
import com.evvovio.scorm2004.api.activity.ActivityPath;
import com.evvovio.scorm2004.api.activity.ActivityTree;
import com.evvovio.scorm2004.api.sequencing.DeliveryRequest;
import com.evvovio.scorm2004.api.sequencing.model.SequencingRuleAction;
import com.evvovio.scorm2004.impl.activity.ActivityListImpl;

/**
 * Handles a request to jump to a learner-selected activity; on success getDeliveryRequest holds
 * the activity to deliver, on failure an exception code is set and the delivery request is left
 * null.
 */
public class ChoiceSequencingRequestProcess extends AbstractSequencingProcess {
	private DeliveryRequest deliveryRequest = null;
	
	public ChoiceSequencingRequestProcess( AbstractSequencingProcess parent ) {
		super( parent );
		setCode( "SB.2.9" );
		setTitle( "Choice Sequencing Request Process" );
	}
	
	public void process( Activity targetActivity ) {
		setActivity( targetActivity );
		process();
	}
	
	@Override
	protected void doProcess() {
		// For this process the 'targetActivity' is the Activity the user has selected...
		Activity targetActivity = getActivity();
		// The tree and parent are read before the null check below, so a null target throws here
		// instead of yielding SB.2.9-1.
		ActivityTree activityTree = targetActivity.getActivityTree();
		Activity currentActivity = activityTree.getCurrentActivity();
		Activity targetParent = targetActivity.getParent();
		
		// Select Checks - If any fail, Choice Sequencing Request is not valid
		if( targetActivity == null ) {
			setExceptionCode( "SB.2.9-1" );
			return;
		}
		if( ! targetActivity.isRoot() ) {
			// If there is a Parent Node...
			ActivityList parentChildren = targetActivity.getParent().getActivityState().getAvailableChildren();
			if( ! parentChildren.contains( targetActivity ) ) {
				// If the Target Node is not part of the set of Available Children...
				setExceptionCode( "SB.2.9-2" );
				return;
			}
		}
		
		// If any Activity along the Activity Path to the Target Activity from the Root has an applicable Hide from Choice Sequencing Rule
		ActivityPath pathFromRoot = targetActivity.getPathFromRoot( true );
		for( int i=0; i < pathFromRoot.size(); i++ ) {
			Activity tmpActivity = pathFromRoot.get( i );
			// A new check process per activity keeps one activity's rule result from leaking into
			// the next.
			SequencingRulesCheckProcess seqRulesProc = new SequencingRulesCheckProcess( this );
			seqRulesProc.process( tmpActivity, SequencingRuleAction.HIDDEN_FROM_CHOICE );
			if( seqRulesProc.getRuleAction() != null ) {
				setExceptionCode( "SB.2.9-3" );
				return;
			}
		}
		
		// Not a root Activity and Choice control for Parent Activity is false
		if( ! targetActivity.isRoot() && ! targetParent.getSequencing().getControlModes().getChoice() ) {
			setExceptionCode( "SB.2.9-4" );
			return;
		}
		
		// Process Choice Sequencing Request
		Activity commonAncestor = null;
		if( currentActivity != null ) {
			// Find the Common Ancestor between Target and Current Activity...
			commonAncestor = currentActivity.findCommonAncestor( targetActivity );
		} else {
			// If the Current Activity is null, then the Common Ancestor is the Root Activity
			commonAncestor = activityTree.getRootActivity();
		}
		
		// Case 1 needs no further checks and falls through to picking the delivery activity.
		if( currentActivity != null && currentActivity.equals( targetActivity ) ) {
			// CASE #1: Current Activity is the same as Target Activity...
			getLogger().debug( getClass().getName() + " Case #1" );
		} else if( currentActivity != null && currentActivity.isSibling( targetActivity ) ){
			// CASE #2: Current Activity is a Sibling of the Target Activity...
			getLogger().debug( getClass().getName() + " Case #2" );
			ActivityPath currentToTargetPath = currentActivity.getPathTo( targetActivity, false );
			if( currentToTargetPath.isEmpty() ) {
				setExceptionCode( "SB.2.9-5" );
				return;
			}
			
			// Iterate through Activity List for Target Activity
			TraversalDirection traverse = null;
			ActivityPath traversalPath = activityTree.getPreorderTraversalPath();
			// Direction comes from preorder position: a target later than the current activity in
			// the tree's preorder is traversed forward.
			if( traversalPath.isAfter( targetActivity, currentActivity ) ) {
				traverse = TraversalDirection.FORWARD;
			} else {
				traverse = TraversalDirection.BACKWARD;
			}
			
			Iterator iter = currentToTargetPath.iterator();
			while( iter.hasNext() ) {
				Activity tmpActivity = (Activity) iter.next();
				ChoiceActivityTraversalSubprocess choiceTravProc = new ChoiceActivityTraversalSubprocess( this );
				choiceTravProc.process( tmpActivity, traverse );
				if( ! choiceTravProc.isReachable() ) {
					setDeliveryRequest( null );
					setExceptionCode( choiceTravProc.getExceptionCode() );
					return;
				}
			}
			
		} else if( currentActivity == null || currentActivity.equals( commonAncestor ) ) {
			// CASE #3: Current Activity is null or is the Common Ancestor
			getLogger().debug( getClass().getName() + " Case #3");
			ActivityPath activityPath = commonAncestor.getPathTo( targetActivity, false );
			if( activityPath.isEmpty() ) {
				setDeliveryRequest( null );
				setExceptionCode( "SB.2.9-5" );
				return;
			}
			
			// Iterate through the Activities along path to perform subprocess on each one...
			Iterator activityPathIter = activityPath.iterator();
			while( activityPathIter.hasNext() ) {
				Activity tmpActivity = (Activity) activityPathIter.next();
				
				// Reachable If:
				ChoiceActivityTraversalSubprocess choiceTravProc = new ChoiceActivityTraversalSubprocess( this );
				choiceTravProc.process( tmpActivity, TraversalDirection.FORWARD );
				if( ! choiceTravProc.isReachable() ) {
					setDeliveryRequest( null );
					setExceptionCode( choiceTravProc.getExceptionCode() );
					return;
				}
				
				// All Ancestors of Target Activity up to, but not including, the Common Ancestor are active
				// Or:
				// Activity variable is the Common Ancestor, and Activity is not part of the Activity Path
				// Or:
				// Activity has a "Prevent Activation" Control Mode, but the Activity is active
				if( ! tmpActivity.getActivityState().getIsActive() && ! tmpActivity.equals( commonAncestor ) && tmpActivity.getSequencing().getChoiceControls().getPreventActivation() ) {
					setDeliveryRequest( null );
					setExceptionCode( "SB.2.9-6" );
					return;
				}
			}
			
		} else {
			// CASE #4 and #5 - Current Activity is not the Common Ancestor
			
			if( currentActivity != null && targetActivity.equals( commonAncestor ) ) {
				
				// CASE #4: Target Activity is an ancestor of Current Activity...
				getLogger().debug( getClass().getName() + " Case #4" );
				
				// Leaf Node Check - If intervening Activites between current and target do not have exit control mode, then invalid request
				ActivityPath activityPath = currentActivity.getPathTo( targetActivity, true );
				if( activityPath.isEmpty() ) {
					setDeliveryRequest( null );
					setExceptionCode( "SB.2.9-5" );
					return;
				}
				Iterator activityPathIter = activityPath.iterator();
				while( activityPathIter.hasNext() ) {
					Activity tmpActivity = (Activity) activityPathIter.next();
					// The last path element, the target, is excluded, so its own choice-exit
					// setting is never checked.
					if( ! tmpActivity.equals( activityPath.getLast() ) ) {
						if( ! tmpActivity.getSequencing().getControlModes().getChoiceExit() ) {
							setDeliveryRequest( null );
							setExceptionCode( "SB.2.9-7" );
							return;
						}
					}
				}
			} else {
			
				// CASE #5: Target Activity is not a descendent of Current Activity, but part of the common subtree...
			
				if( isAvailableDescendent( targetActivity, commonAncestor ) ) {
					// Target Activity is part of the available set of descendents of the Common Ancestor...
					getLogger().debug( getClass().getName() + " Case #5" );
					
					// Leaf Node Check - If intervening Activites between current and target do not have exit control mode, then invalid request
					ActivityPath activityPath = currentActivity.getPathTo( commonAncestor, true );
					if( activityPath.isEmpty() ) {
						setDeliveryRequest( null );
						setExceptionCode( "SB.2.9-5" );
						return;
					}
					Activity constrainedActivity = null;
					Iterator activityPathIter = activityPath.iterator();
					while( activityPathIter.hasNext() ) {
						Activity tmpActivity = (Activity) activityPathIter.next();
						if( ! tmpActivity.equals( activityPath.getLast() ) ) {
							if( ! tmpActivity.getSequencing().getControlModes().getChoiceExit() ) {
								setDeliveryRequest( null );
								setExceptionCode( "SB.2.9-7" );
								return;
							}
							
							if( constrainedActivity == null && tmpActivity.getSequencing().getChoiceControls().getConstrainChoice() ) {
								constrainedActivity = tmpActivity;
							}
						}
					}
					
					if( constrainedActivity != null ) {
						TraversalDirection traverse = null;
						ActivityPath traversalPath = activityTree.getPreorderTraversalPath();
						if( traversalPath.isAfter( targetActivity, constrainedActivity ) ) {
							traverse = TraversalDirection.FORWARD;
						} else {
							traverse = TraversalDirection.BACKWARD;
						}
						
						ChoiceFlowSubprocess choiceFlowProc = new ChoiceFlowSubprocess( this );
						choiceFlowProc.process( constrainedActivity, traverse );
						
						Activity activityToConsider = choiceFlowProc.getIdentifiedActivity();
						if( ! isAvailableDescendent( targetActivity, activityToConsider ) ) {
							if( ! targetActivity.equals( activityToConsider ) && ! targetActivity.equals( constrainedActivity ) ) {
								setDeliveryRequest( null );
								setExceptionCode( "SB.2.9-8" );
								return;
							}
						}
					}
						
						ActivityPath ancestorToTargetPath = commonAncestor.getPathTo( targetActivity, false );
						if( ancestorToTargetPath.isEmpty() ) {
							setDeliveryRequest( null );
							setExceptionCode( "SB.2.9-5" );
							return;
						}
						
						// Forward moves check reachability and prevent-activation on each
						// activity; backward moves check only prevent-activation.
						if( activityTree.getPreorderTraversalPath().isAfter( targetActivity, currentActivity ) ) {
							Iterator ancestorToTargetIter = ancestorToTargetPath.iterator();
							while( ancestorToTargetIter.hasNext() ) {
								Activity tmpActivity = (Activity) ancestorToTargetIter.next();
								
								ChoiceActivityTraversalSubprocess choiceTravProc = new ChoiceActivityTraversalSubprocess( this );
								choiceTravProc.process( tmpActivity, TraversalDirection.FORWARD );
								if( ! choiceTravProc.isReachable() ) {
									setDeliveryRequest( null );
									setExceptionCode( choiceTravProc.getExceptionCode() );
									return;
								}
								
								if( ! tmpActivity.getActivityState().getIsActive() && ! tmpActivity.equals( commonAncestor ) && tmpActivity.getSequencing().getChoiceControls().getPreventActivation() ) {
									setDeliveryRequest( null );
									setExceptionCode( "SB.2.9-6" );
									return;
								}
							}
						} else {
							Iterator ancestorToTargetIter = ancestorToTargetPath.iterator();
							while( ancestorToTargetIter.hasNext() ) {
								Activity tmpActivity = (Activity) ancestorToTargetIter.next();
								if( ! tmpActivity.getActivityState().getIsActive() && ! tmpActivity.equals( commonAncestor ) && tmpActivity.getSequencing().getChoiceControls().getPreventActivation() ) {
									setDeliveryRequest( null );
									setExceptionCode( "SB.2.9-6" );
									return;
								}
							}
						}
				}
			}
		}
		
		// All of the prerequisite checks have passed, so identify the Delivery Activity...
		if( targetActivity.isLeaf() ) {
			// If the Target Activity is a Leaf Activity, set Leaf Activity as Delivery Activity...
			setDeliveryRequest( new DeliveryRequest( targetActivity ) );
			return;
		} else {
			// Else the Target Activity is not a Leaf Activity, so Flow Subprocess is invoked...
			FlowSubprocess flowProc = new FlowSubprocess( this );
			// The third argument here is true, while the continue request passes false, so the two
			// calls can flow differently from the same activity.
			flowProc.process( targetActivity, TraversalDirection.FORWARD, true );
			if( ! flowProc.isDeliverable() ) {
				// On failure the attempts under the common ancestor are ended and the current
				// activity is moved to the target before reporting SB.2.9-9.
				TerminateDescendentAttemptsProcess termProc = new TerminateDescendentAttemptsProcess( this );
				termProc.process( commonAncestor );
				EndAttemptProcess endAttemptProc = new EndAttemptProcess( this );
				endAttemptProc.process( commonAncestor );
				activityTree.setCurrentActivity( targetActivity );
				setDeliveryRequest( null );
				setExceptionCode( "SB.2.9-9" );
				return;
			}
			
			setDeliveryRequest( new DeliveryRequest( flowProc.getIdentifiedActivity() ) );
		}
	}
	
	/**
	 * True when the target is anywhere below the given activity through available children; the
	 * given activity itself is never included.
	 */
	protected boolean isAvailableDescendent( Activity targetActivity, Activity activityToConsider ) {
		ActivityList availableDescendents = getAvailableDescendents( activityToConsider );
		return availableDescendents.contains( targetActivity );
	}
	
	protected ActivityList getAvailableDescendents( Activity activity ) {
		ActivityList availableDescendents = new ActivityListImpl();
		collectAvailableDescendents( activity, availableDescendents );
		return availableDescendents;
	}
	
	/**
	 * Depth-first, parent before its children, recursing only through available children.
	 */
	protected void collectAvailableDescendents( Activity activity, ActivityList availableDescendents ) {
		ActivityList availableChildren = activity.getActivityState().getAvailableChildren();
		Iterator iter = availableChildren.iterator();
		while( iter.hasNext() ) {
			Activity tmpActivity = (Activity) iter.next();
			availableDescendents.add( tmpActivity );
			collectAvailableDescendents( tmpActivity, availableDescendents );
		}
	}

	public DeliveryRequest getDeliveryRequest() {
		return deliveryRequest;
	}

	public void setDeliveryRequest( DeliveryRequest deliveryRequest ) {
		this.deliveryRequest = deliveryRequest;
	}
}
