/*
 * Finds the neighbouring activity in one direction among the parent's available children, and
 * climbs to the parent when the activity sits at the end of that list. The result is either the
 * adjacent sibling or whatever the parent's own traversal returns; it never descends into
 * children. Null means no activity lies in that direction.
 */
package com.evvovio.scorm2004.impl.sequencing.process;

import com.evvovio.scorm2004.api.activity.Activity;
import com.evvovio.scorm2004.api.activity.ActivityList;
import com.evvovio.scorm2004.api.activity.ActivityPath;

public class ChoiceFlowTreeTraversalSubprocess extends AbstractSequencingProcess {

	private Activity nextActivity = null;
	
	private TraversalDirection traversalDirection = null;
	
	public ChoiceFlowTreeTraversalSubprocess(AbstractSequencingProcess parent) {
		super(parent);
		
		this.setCode("SB.2.9.2");
		this.setTitle("Choice Flow Tree Traversal Subprocess");
	}
	
	/**
	 * Executes this process for the given activity and direction.
	 * The result is available from {@link #getNextActivity()}.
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

		if(traversalDirection == TraversalDirection.FORWARD) {
			
			// The whole tree's preorder path is fetched only to learn its last activity, which
			// ends forward traversal.
			ActivityPath traversalPath = activity.getActivityTree().getPreorderTraversalPath();
			
			// Only the root or the last activity of the whole preorder path ends forward traversal,
			// and the last activity is compared with equals().
			if(activity.isRoot() || activity.equals(traversalPath.getLast())) {
				// 3.1.1
				this.setNextActivity(null);
			} else {
				// 3.1.2
				ActivityList parentChildren = activity.getParent().getActivityState().getAvailableChildren();
				
				// At the last available child the step climbs: a new subprocess, a child of this
				// one, repeats the search from the parent and its answer is passed up.
				if(activity.equals(parentChildren.getLast())) {
					// 3.1.2.1
					ChoiceFlowTreeTraversalSubprocess choiceFlowProc = new ChoiceFlowTreeTraversalSubprocess(this);
					choiceFlowProc.process(activity.getParent(), TraversalDirection.FORWARD);
					
					this.setNextActivity(choiceFlowProc.getNextActivity());
				} else {
					// Example: with children [A, B, C], moving forward from B gives indexOf 1, so
					// the result is C at index 2; from C the search repeats on the parent.
					int currentIndex = parentChildren.indexOf(activity);
					
					// 3.1.2.2
					this.setNextActivity(parentChildren.get(currentIndex + 1));
				}
			}
		} else if(traversalDirection == TraversalDirection.BACKWARD) {
			
			// Backward traversal has no preorder-path check and only the root ends it, so from the
			// first child of the root the recursion reaches the root and returns null.
			if(activity.isRoot()) {
				// 3.2.1
				this.setNextActivity(null);
			} else {
				// 3.2.2
				ActivityList parentChildren = activity.getParent().getActivityState().getAvailableChildren();
				
				if(activity.equals(parentChildren.getFirst())){
					// 3.2.2.1
					ChoiceFlowTreeTraversalSubprocess choiceFlowProc = new ChoiceFlowTreeTraversalSubprocess(this);
					choiceFlowProc.process(activity.getParent(), TraversalDirection.BACKWARD);
					
					this.setNextActivity(choiceFlowProc.getNextActivity());
				} else {
					// From B in [A, B, C], indexOf gives 1 and the result is A; the first child
					// took the branch above.
					int currentIndex = parentChildren.indexOf(activity);
					
					// 3.2.2.2
					this.setNextActivity(parentChildren.get(currentIndex - 1));
				}
				
			}

		}
	}

	public Activity getNextActivity() {
		return nextActivity;
	}

	public void setNextActivity(Activity nextActivity) {
		this.nextActivity = nextActivity;
	}
	
	public TraversalDirection getTraversalDirection() {
		return traversalDirection;
	}

	public void setTraversalDirection(TraversalDirection traversalDirection) {
		this.traversalDirection = traversalDirection;
	}

}
