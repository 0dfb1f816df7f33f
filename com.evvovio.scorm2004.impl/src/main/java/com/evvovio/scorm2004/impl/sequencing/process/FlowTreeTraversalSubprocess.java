/*
 * Finds the next activity in preorder from a given one, forward or backward, without checking
 * whether it can be delivered. Forward goes to the first available child when children are
 * considered, otherwise to the next available sibling, otherwise up to the parent, and repeats.
 * Reaching the last activity in preorder, or the root with children not considered, terminates all
 * descendant attempts of the root and ends the session. Backward uses previous siblings and last
 * children instead, and follows forward-only control modes. Results are the next activity, the
 * direction to continue in, the session flag and an exception code.
 */
package com.evvovio.scorm2004.impl.sequencing.process;

import com.evvovio.scorm2004.api.activity.Activity;
import com.evvovio.scorm2004.api.activity.ActivityList;

/**
 * The SCORM 2004 Flow Tree Traversal Sub-process [SB.2.1]
 */
public class FlowTreeTraversalSubprocess extends AbstractSequencingProcess {

	// {considerChildren=[true | false]}
	private boolean considerChildren = false;

	// {direction=[ null | forward | backward ]}
	// {previousTraversalDirection=[ null | forward | backward ]}
	private TraversalDirection traversalDirection = null;
	/**
	 * This is the direction of the move before this one. BACKWARD here, when the activity is the
	 * last available sibling, turns this step backward starting from the first sibling.
	 */
	private TraversalDirection previousDirection = null;
	
	// {nextActivity=[null | activity]}
	private Activity nextActivity = null;
	
	// {endSequencingSession=[true | false], exception=[null | SB.2.1-2 |SB.2.1-3 |SB.2.1-4]}
	private boolean isEndSequencingSession = false;
	
	// {nextActivityTraversalDirection=[null | forward | backward]}
	private TraversalDirection nextTraversalDirection = null;
	
	public FlowTreeTraversalSubprocess(AbstractSequencingProcess parent) {
		super(parent);
		setCode("SB.2.1");
		setTitle("Flow Tree Traversal Subprocess");
	}
	
	public void process(Activity activity, TraversalDirection traversalDirection, TraversalDirection previousTraversalDirection, boolean considerChildren) {
		setActivity(activity);
		setTraversalDirection(traversalDirection);
		setPreviousDirection(previousTraversalDirection);
		setConsiderChildren(considerChildren);
		process();
	}

	@Override
	protected void doProcess() {
		
		Activity activity = getActivity();
		TraversalDirection traversalDirection = getTraversalDirection();
		TraversalDirection previousTraversalDirection = getPreviousDirection();
		boolean considerChildren = isConsiderChildren();
		
		// Set when the direction was turned, so that the parent's forward-only check does not
		// block the reversed move.
		boolean reversedDirection = false;

		//
		// Start: Process Flow Tree Traversal Subprocess
		//
		if( previousTraversalDirection != null
				&& previousTraversalDirection == TraversalDirection.BACKWARD 
				&& isLastAvailableActivityInParent(activity)) {
			// The end of a cluster was reached while reversing, so traversal restarts backward
			// from its first available child. For example, with children [A, B, C] and activity C,
			// the activity becomes A. Since A is first, traversal then climbs to the parent's
			// previous sibling.
			traversalDirection = TraversalDirection.BACKWARD;
			activity = activity.getParent().getActivityState().getAvailableChildren().getFirst();
			
			reversedDirection = true;
		}
		
		// If traversalDirection is null, neither branch runs and every result keeps its default.
		if(traversalDirection == TraversalDirection.FORWARD) {
			
			ActivityList preorderTraversal = activity.getActivityTree().getPreorderTraversalPath();
			// Last in preorder means nothing follows. A root with children not considered has no
			// sibling to move to. Both cases end the session.
			if(preorderTraversal.getLast().equals(activity) || ( !considerChildren && activity.isRoot() )) {
				
				// All descendant attempts are terminated from the root before the end of the
				// session is reported.
				TerminateDescendentAttemptsProcess termProc = new TerminateDescendentAttemptsProcess(this);
				termProc.process(activity.getActivityTree().getRootActivity());
				
				setNextActivity( null );
				setEndSequencingSession(true);
				
				return;
			}
				
			if( ! activity.isLeaf() && considerChildren ) {
		
				ActivityList availableChildren = activity.getActivityState().getAvailableChildren();
				// An empty list of available children gives exception SB.2.1-2 with no next
				// activity.
				if( ! availableChildren.isEmpty() ){
					setNextActivity(availableChildren.getFirst());
					setNextTraversalDirection(traversalDirection);
					return;
				}
					
				setNextActivity( null );
				setExceptionCode( "SB.2.1-2" );
				return;

			} else {
				
				// Climbs to the parent with considerChildren false, so the parent's next sibling
				// is taken. The recursion stops at the preorder-last check or at the root.
				if( isLastAvailableActivityInParent(activity)) {
					
					getLogger().debug(" FlowTreeTraversalSubprocess: Activity (" + activity.getIdentifier() + ") is last available in parent");
				
					FlowTreeTraversalSubprocess flowProc = new FlowTreeTraversalSubprocess(this);
					flowProc.process(activity.getParent(), TraversalDirection.FORWARD, null, false);
				
					setEndSequencingSession( flowProc.isEndSequencingSession());
					setNextActivity( flowProc.getNextActivity());
					setNextTraversalDirection( flowProc.getNextTraversalDirection());
					setExceptionCode( flowProc.getExceptionCode());
					
					return;
					
				} else {
					
					ActivityList parentChildren = activity.getParent().getActivityState().getAvailableChildren();
					int currentIndex = parentChildren.indexOf(activity);
					// The activity is not last, so currentIndex + 1 is in range; for example,
					// children [A, B, C] from B give C.
					Activity nextActivity = parentChildren.get(currentIndex + 1);
					setNextActivity( nextActivity );
					setNextTraversalDirection(traversalDirection);
					
					return;
				}	
			}
		} else if(traversalDirection == TraversalDirection.BACKWARD) {
			
			// Nothing comes before the root, so going backward from it is exception SB.2.1-3.
			if(activity.isRoot()) {
				setNextActivity(null);
				setExceptionCode( "SB.2.1-3" );
				return;
			}
			
			if( ! activity.isLeaf() && considerChildren) {
				
				ActivityList availableChildren = activity.getActivityState().getAvailableChildren();
				if( ! availableChildren.isEmpty() ) {
				
					// A forward-only cluster is entered at its first child and the direction turns
					// to forward, since moving backward inside it is not allowed. Any other
					// cluster is entered at its last child, going backward.
					if(activity.getSequencing().getControlModes().getForwardOnly()){
						
						setNextActivity(availableChildren.getFirst());
						setNextTraversalDirection(TraversalDirection.FORWARD);
						return;
					} else {
						setNextActivity(availableChildren.getLast());
						setNextTraversalDirection(TraversalDirection.BACKWARD);
						return;
					}	
				} else {
					
					setNextActivity(null);
					setExceptionCode( "SB.2.1-2" );
					return;
				}
	
			} else {
				
				// The parent's forward-only mode forbids stepping back among siblings, unless this
				// step came from a reversal.
				if( !reversedDirection && activity.getParent().getSequencing().getControlModes().getForwardOnly()) {
					setNextActivity( null );
					setExceptionCode( "SB.2.1-4" );
					return;
				}
				
				if( isFirstAvailableActivityInParent(activity) ) {					
					
					getLogger().debug(" FlowTreeTraversalSubprocess: Activity (" + activity.getIdentifier() + ") is first available in parent");

					FlowTreeTraversalSubprocess flowProc = new FlowTreeTraversalSubprocess(this);
					// Climbs to the parent with considerChildren false, so the parent's previous
					// sibling is found next.
					flowProc.process(activity.getParent(), TraversalDirection.BACKWARD, null, false);
					
					setNextActivity(flowProc.getNextActivity());
					setNextTraversalDirection( flowProc.getNextTraversalDirection());
					setExceptionCode( flowProc.getExceptionCode());
					
					return;
					
				} else {
					
					ActivityList parentActivities = activity.getParent().getActivityState().getAvailableChildren();
					int currentIndex = parentActivities.indexOf(activity);
					// The activity is not first, so currentIndex - 1 is at least 0; for example,
					// children [A, B, C] from B give A.
					setNextActivity(parentActivities.get(currentIndex - 1));
					setNextTraversalDirection(traversalDirection);
					return;
				}	
			}
		}
	}
	
	/**
	 * Compares only against the last of the parent's available children, not all children. A
	 * parentless activity throws IllegalArgumentException.
	 */
	protected boolean isLastAvailableActivityInParent(Activity activity){		
		Activity parentActivity = activity.getParent();
		if( parentActivity == null ) {
			throw new IllegalArgumentException("Activity (" + activity + ") has no parent");
		}

		ActivityList parentChildren = parentActivity.getActivityState().getAvailableChildren();
		if(parentChildren.getLast().equals(activity)) {
			return true;
		}
		return false;
	}
	
	/**
	 * Mirrors the last-sibling check using the first available child; a parentless activity throws
	 * IllegalArgumentException.
	 */
	protected boolean isFirstAvailableActivityInParent(Activity activity){		
		Activity parentActivity = activity.getParent();
		if( parentActivity == null ) {
			throw new IllegalArgumentException("Activity (" + activity + ") has no parent");
		}

		ActivityList parentChildren = parentActivity.getActivityState().getAvailableChildren();
		if(parentChildren.getFirst().equals(activity)) {
			return true;
		}
		return false;
	}

	public Activity getNextActivity() {
		return nextActivity;
	}

	public void setNextActivity(Activity nextActivity) {
		this.nextActivity = nextActivity;
	}

	public TraversalDirection getNextTraversalDirection() {
		return nextTraversalDirection;
	}

	public void setNextTraversalDirection(
			TraversalDirection nextTraversalDirection) {
		this.nextTraversalDirection = nextTraversalDirection;
	}

	public boolean isConsiderChildren() {
		return considerChildren;
	}

	public void setConsiderChildren(boolean considerChildren) {
		this.considerChildren = considerChildren;
	}

	public TraversalDirection getPreviousDirection() {
		return previousDirection;
	}

	public void setPreviousDirection(TraversalDirection previousDirection) {
		this.previousDirection = previousDirection;
	}

	public TraversalDirection getTraversalDirection() {
		return traversalDirection;
	}

	public void setTraversalDirection(TraversalDirection traversalDirection) {
		this.traversalDirection = traversalDirection;
	}

	public boolean isEndSequencingSession() {
		return isEndSequencingSession;
	}

	public void setEndSequencingSession(boolean isEndSequencingSession) {
		this.isEndSequencingSession = isEndSequencingSession;
	}

}
