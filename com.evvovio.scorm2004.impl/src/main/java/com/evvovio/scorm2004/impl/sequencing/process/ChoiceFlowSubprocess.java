/*
 * Finds the activity that a choice flow lands on when moving from a given activity in a direction,
 * using ChoiceFlowTreeTraversalSubprocess for one step. When that step finds nothing, the start
 * activity itself becomes the result. So the identified activity is never null when a non-null
 * activity is passed in.
 */
package com.evvovio.scorm2004.impl.sequencing.process;

import com.evvovio.scorm2004.api.activity.Activity;

public class ChoiceFlowSubprocess extends AbstractSequencingProcess {

	private Activity identifiedActivity = null;
	
	private TraversalDirection traversalDirection = null;
	
	public ChoiceFlowSubprocess(AbstractSequencingProcess parent) {
		super(parent);
		
		this.setCode("SB.2.9.1");
		this.setTitle("Choice Flow Subprocess");
	}
	
	/**
	 * Executes this process for the given activity and direction.
	 * The result is available from {@link #getIdentifiedActivity()}.
	 * 
	 * @param activity
	 * 		The activity to flow from.
	 * @param traversalDirection
	 * 		The direction of the flow.
	 */
	public void process(Activity activity, TraversalDirection traversalDirection) {
		this.setActivity(activity);
		this.setTraversalDirection(traversalDirection);
		
		process();
	}
	
	protected void doProcess() {
		Activity activity = this.getActivity();
		TraversalDirection traversalDirection = this.getTraversalDirection();
		
		// The traversal subprocess is created as a child of this one and so shares its context.
		ChoiceFlowTreeTraversalSubprocess choiceFlowProc = new ChoiceFlowTreeTraversalSubprocess(this);
		choiceFlowProc.process(activity, traversalDirection);
		
		// For example, flowing forward from the last activity of the preorder path yields no next
		// activity, so the flow stays on that activity.
		if(choiceFlowProc.getNextActivity() == null) {
			this.setIdentifiedActivity(activity);
		} else {
			this.setIdentifiedActivity(choiceFlowProc.getNextActivity());
		}
	}

	public Activity getIdentifiedActivity() {
		return identifiedActivity;
	}

	public void setIdentifiedActivity(Activity identifiedActivity) {
		this.identifiedActivity = identifiedActivity;
	}
	
	public TraversalDirection getTraversalDirection() {
		return traversalDirection;
	}

	public void setTraversalDirection(TraversalDirection traversalDirection) {
		this.traversalDirection = traversalDirection;
	}
}
