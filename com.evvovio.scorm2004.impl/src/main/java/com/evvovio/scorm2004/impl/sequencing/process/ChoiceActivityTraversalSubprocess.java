/*
 * Checks whether an activity can be reached when traversing toward it in a given direction,
 * setting a reachable flag and, when it is not reachable, an exception code. Forward reach depends
 * on a stop-forward-traversal rule on the activity itself. Backward reach depends on the parent's
 * forward-only control mode, and an activity without a parent cannot be reached backward.
 */
package com.evvovio.scorm2004.impl.sequencing.process;

import com.evvovio.scorm2004.api.activity.Activity;
import com.evvovio.scorm2004.api.sequencing.model.SequencingRuleAction;

public class ChoiceActivityTraversalSubprocess extends AbstractSequencingProcess {

	/**
	 * Result of the last run; a direction other than FORWARD or BACKWARD leaves it unchanged,
	 * which is false for a new instance.
	 */
	private boolean isReachable = false;
	
	private TraversalDirection traversalDirection = null;
	
	public ChoiceActivityTraversalSubprocess(AbstractSequencingProcess parent) {
		super(parent);
		
		this.setCode("SB.2.4");
		this.setTitle("Choice Activity Traversal Subprocess");
	}
	
	/**
	 * Executes this process for the given activity and direction.
	 * The result is available from {@link #isReachable()}.
	 * 
	 * @param activity
	 * 		The activity to traverse from.
	 * @param traversalDirection
	 * 		The direction of the traversal.
	 */
	public void process(Activity activity, TraversalDirection traversalDirection) {
		this.setActivity(activity);
		this.setTraversalDirection(traversalDirection);
		
		process();
	}
	
	protected void doProcess() {
		Activity activity = this.getActivity();
		TraversalDirection traversalDirection = this.getTraversalDirection();
		
		// 3.1
		if(traversalDirection == TraversalDirection.FORWARD) {
			// 3.1.1
			SequencingRuleAction[] ruleActions = new SequencingRuleAction[1];
			ruleActions[0] = SequencingRuleAction.STOP_FORWARD_TRAVERSAL;
			
			// Only the STOP_FORWARD_TRAVERSAL action is checked, and a non-null rule action means
			// such a rule fired on the activity.
			SequencingRulesCheckProcess seqRulesProc = new SequencingRulesCheckProcess(this);
			seqRulesProc.process(activity, ruleActions);
			
			// 3.1.1.a
			if(seqRulesProc.getRuleAction() != null) {
				// 3.1.1.a.i
				this.setReachable(false);
				// 3.1.1.a.ii
				this.setExceptionCode("SB.2.4-1");
			} else {
				// 3.1.1.b
				this.setReachable(true);
			}
		} else if(traversalDirection == TraversalDirection.BACKWARD) {
			// 3.2
			if(activity.hasParent()) {
				// 3.2.1
				if(activity.getParent().getSequencing().getControlModes().getForwardOnly()) {
					// 3.2.1.a
					this.setReachable(false);
					// 3.2.1.b
					this.setExceptionCode("SB.2.4-2");
				} else {
					// 3.2.2
					this.setReachable(true);
				}
				
			} else {
				// 3.3
				this.setReachable(false);
				
				// 3.3.a
				this.setExceptionCode("SB.2.4-3");
			}
			
		}
	}

	/**
	 * Read after process returns; when it is false, getExceptionCode holds SB.2.4-1, SB.2.4-2 or
	 * SB.2.4-3, telling which check failed.
	 */
	public boolean isReachable() {
		return isReachable;
	}

	public void setReachable(boolean isReachable) {
		this.isReachable = isReachable;
	}
	
	public TraversalDirection getTraversalDirection() {
		return traversalDirection;
	}

	public void setTraversalDirection(TraversalDirection traversalDirection) {
		this.traversalDirection = traversalDirection;
	}
}
