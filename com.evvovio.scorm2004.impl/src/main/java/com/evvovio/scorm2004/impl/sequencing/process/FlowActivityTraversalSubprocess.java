/*
 * Checks whether a candidate activity found by tree traversal can be delivered, and keeps moving
 * when it cannot. The parent must allow flow. Skip rules send traversal on through
 * FlowTreeTraversalSubprocess and the result is checked again recursively. Disabled or
 * limit-violating activities stop with SB.2.2-2, and clusters are entered and their chosen child
 * checked recursively. Recursion ends at a deliverable leaf, an exception or the end of the
 * session. Each nested call's deliverable flag, next activity, session flag and exception code are
 * copied up unchanged.
 */
package com.evvovio.scorm2004.impl.sequencing.process;

import com.evvovio.scorm2004.api.activity.Activity;
import com.evvovio.scorm2004.api.sequencing.model.SequencingRuleAction;

/**
 * The SCORM 2004 Flow Activity Traversal Sub-process [SB.2.2]
 */
public class FlowActivityTraversalSubprocess extends AbstractSequencingProcess {

	// {endSequencingSession=[true | false], exception=[null | SB.2.2-1, SB.2.2-2]}
	
	// {direction=[ null | forward | backward ], traversalDirection=[ null | forward | backward ]}
	private TraversalDirection traversalDirection = null;
	/**
	 * This is the direction of the move that led here. It lets a skip reached while moving
	 * backward reverse through the parent.
	 */
	private TraversalDirection previousDirection = null;
	
	// {deliverable=[false | true]}
	private boolean isDeliverable = false;
	
	// {identifiedActivity=[null | activity]}
	private Activity nextActivity = null;
	
	// {endSequencingSession=[false | true] }
	private boolean isEndSequencingSession = false;
	
	public FlowActivityTraversalSubprocess(AbstractSequencingProcess parent) {
		super(parent);
		setCode("SB.2.2");
		setTitle("Flow Activity Traversal Subprocess");
	}	
	
	public void process(Activity activity, TraversalDirection traversalDirection, TraversalDirection previousDirection) {
		setActivity(activity);	
		setTraversalDirection(traversalDirection);
		setPreviousDirection(previousDirection);
		process();
	}

	@Override
	protected void doProcess() {

		Activity activity = getActivity();
		TraversalDirection traversalDirection = getTraversalDirection();
		TraversalDirection previousDirection = getPreviousDirection();
		
		// Flow is a control mode of the parent; without it the candidate is not delivered, and the
		// activity itself is returned with SB.2.2-1.
		if( ! activity.getParent().getSequencing().getControlModes().getFlow()) {
			
			setDeliverable( false );
			setNextActivity(activity);
			setExceptionCode( "SB.2.2-1" );
			
			return;
		}
		
		//
		// Start: Sequencing Rules Check Process 
		//
		SequencingRulesCheckProcess rulesCheckProc = new SequencingRulesCheckProcess(this);
		// Only SKIP rules are checked here; a non-null action means a skip rule fired.
		SequencingRuleAction[] skippedActions = {SequencingRuleAction.SKIP};
		rulesCheckProc.process(activity, skippedActions);		
		if( rulesCheckProc.getRuleAction() != null ){
			
			getLogger().debug(" FlowActivityTraversalSubprocess: Activity (" + activity.getIdentifier() + ") is skipped");
			
			FlowTreeTraversalSubprocess flowTreeProc = new FlowTreeTraversalSubprocess(this);
			// considerChildren is false, so the skipped activity's subtree is passed over and
			// traversal moves to its sibling or beyond.
			flowTreeProc.process(activity, traversalDirection, previousDirection, false);
			
			// No next activity means the tree ran out or traversal failed; the skipped activity is
			// returned as undeliverable, with the traversal's session flag and exception code.
			if( flowTreeProc.getNextActivity() == null ) {
				
				setDeliverable( false );
				setNextActivity(activity);
				setEndSequencingSession(flowTreeProc.isEndSequencingSession());
				setExceptionCode(flowTreeProc.getExceptionCode());
				
				return;
			}
			
			FlowActivityTraversalSubprocess flowActivityProc = new FlowActivityTraversalSubprocess(this);
			// If the move was backward and traversal still reports backward, the previous
			// direction is dropped so the next call does not reverse again; otherwise it is passed
			// on as is.
			if( previousDirection != null 
					&& previousDirection == TraversalDirection.BACKWARD
					&& flowTreeProc.getNextTraversalDirection() == TraversalDirection.BACKWARD ) {
				flowActivityProc.process(flowTreeProc.getNextActivity(), traversalDirection, null);
			} else {
				flowActivityProc.process(flowTreeProc.getNextActivity(), traversalDirection, previousDirection);
			}
			
			setDeliverable( flowActivityProc.isDeliverable() );
			setNextActivity(flowActivityProc.getNextActivity());
			setEndSequencingSession(flowActivityProc.isEndSequencingSession());
			setExceptionCode(flowActivityProc.getExceptionCode());
			
			return;
		}
		//
		// End: Sequencing Rules Check Process 
		//
		
		//
		// Start: Check Activity Process
		//
		CheckActivityProcess checkActivityProcess = new CheckActivityProcess(this);		
		checkActivityProcess.process(activity);
		// This runs only after the skip check, so a skipped activity is never checked for being
		// disabled or over its limits.
		if(checkActivityProcess.isDisabledOrViolated()){
			
			setDeliverable(false);
			setNextActivity(activity);
			setExceptionCode("SB.2.2-2");
			
			return;
		}		
		//
		// End: Check Activity Process 
		//
		
		// if not leaf
		if( ! activity.isLeaf() ) {
			
			getLogger().debug(" FlowActivityTraversalSubprocess: Activity (" + activity.getIdentifier() + ") is not a leaf");
			
			FlowTreeTraversalSubprocess flowTreeProc = new FlowTreeTraversalSubprocess(this);
			// With considerChildren true, traversal enters the cluster. Forward it takes the first
			// child. Backward it takes the last child, or the first child when the cluster is
			// forward-only.
			flowTreeProc.process(activity, traversalDirection, null, true);
			
			if( flowTreeProc.getNextActivity() == null ) {
				
				setDeliverable( false );
				setNextActivity(activity);
				setEndSequencingSession(flowTreeProc.isEndSequencingSession());
				setExceptionCode(flowTreeProc.getExceptionCode());
				
				return;
			}

			FlowActivityTraversalSubprocess flowActivityProc = new FlowActivityTraversalSubprocess(this);
			// Entering a forward-only cluster backward comes back as FORWARD at its first child.
			// The recursion then continues forward with BACKWARD as the previous direction, so if
			// skipping carries traversal to the last child, it can turn back and leave the cluster
			// backward.
			if( traversalDirection == TraversalDirection.BACKWARD
					&& flowTreeProc.getNextTraversalDirection() == TraversalDirection.FORWARD ) {
				flowActivityProc.process(flowTreeProc.getNextActivity(), TraversalDirection.FORWARD, TraversalDirection.BACKWARD);
			} else {
				flowActivityProc.process(flowTreeProc.getNextActivity(), traversalDirection, null);
			}
			
			setDeliverable( flowActivityProc.isDeliverable() );
			setNextActivity(flowActivityProc.getNextActivity());
			setEndSequencingSession(flowActivityProc.isEndSequencingSession());
			setExceptionCode(flowActivityProc.getExceptionCode());
			
			return;
		}
		
		// A leaf that passed both the skip rules and the activity check is deliverable, and any
		// exception code is cleared.
		setDeliverable( true );
		setNextActivity(activity);
		setExceptionCode( null );
		
		return;
		
	}

	public Activity getNextActivity() {
		return nextActivity;
	}

	public void setNextActivity(Activity nextActivity) {
		this.nextActivity = nextActivity;
	}

	public boolean isDeliverable() {
		return isDeliverable;
	}

	public void setDeliverable(boolean isDeliverable) {
		this.isDeliverable = isDeliverable;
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
