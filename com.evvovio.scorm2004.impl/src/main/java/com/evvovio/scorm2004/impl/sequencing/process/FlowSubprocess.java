/*
 * Runs one flow step from an activity. FlowTreeTraversalSubprocess finds the next candidate in the
 * given direction. FlowActivityTraversalSubprocess then checks that candidate and keeps moving
 * until it reaches a deliverable leaf, an exception or the end of the session. Callers read
 * getIdentifiedActivity, isDeliverable, isEndSequencingSession and getExceptionCode after process.
 */
package com.evvovio.scorm2004.impl.sequencing.process;

import com.evvovio.scorm2004.api.activity.Activity;

public class FlowSubprocess extends AbstractSequencingProcess {
	
	// {considerChildren=[ true | false ]}
	private boolean considerChildren = false;
	
	// {direction=[ forward | backward ]}
	private TraversalDirection traversalDirection = null;   // [ forward | backward ]
	
	// {identifiedActivity=[null | activity]}
	private Activity identifiedActivity = null;
	
	// {deliverable=[ true | false ]}
	private boolean isDeliverable = false;
	
	/**
	 * The overridden getExceptionCode and setExceptionCode below read and write this field, so the
	 * code this process reports is kept here.
	 */
	private String exceptionCode = null;

	// {endSequencingSession=[true | false]}
	private boolean isEndSequencingSession = false;
	
	
	public FlowSubprocess(AbstractSequencingProcess parent) {
		super(parent);
		setCode("SB.2.3");
		setTitle("Flow Subprocess");
	}
	
	public void process(Activity activity, TraversalDirection traversalDirection, boolean considerChildren) {
		setActivity(activity);
		setTraversalDirection(traversalDirection);
		setConsiderChildren(considerChildren);
		process();
	}

	@Override
	protected void doProcess() {

		Activity candidateActivity = getActivity();
		TraversalDirection traversalDirection = getTraversalDirection();
		boolean considerChildren = isConsiderChildren();
		
		getLogger().debug(" FlowSubprocess: Activity (" + candidateActivity.getIdentifier() + ") in direction (" + traversalDirection + ")");
		
		FlowTreeTraversalSubprocess flowTreeProc = new FlowTreeTraversalSubprocess( this );			
		// No previous direction is passed. considerChildren decides whether traversal may enter
		// the starting activity's children or must move on to a sibling.
		flowTreeProc.process(candidateActivity, traversalDirection, null, considerChildren);
		
		// Null means traversal ran off the tree or failed. The starting activity is then reported
		// as identified but not deliverable, and the session flag and exception code come from the
		// traversal unchanged.
		if( flowTreeProc.getNextActivity() == null ) {	
			
			setIdentifiedActivity(candidateActivity);
			setDeliverable( false );
			setEndSequencingSession(flowTreeProc.isEndSequencingSession());
			setExceptionCode( flowTreeProc.getExceptionCode());
							
			return;
		}
	
		// So the FlowTreeTraversal gave us an activity to consider
		candidateActivity = flowTreeProc.getNextActivity();
		FlowActivityTraversalSubprocess flowActivityProc = new FlowActivityTraversalSubprocess(this);

		// The previous direction starts as null here; the nested process passes on any reversal it
		// finds itself.
		flowActivityProc.process(candidateActivity, traversalDirection, null);
		
		setIdentifiedActivity(flowActivityProc.getNextActivity());
		setDeliverable( flowActivityProc.isDeliverable() );
		setEndSequencingSession(flowActivityProc.isEndSequencingSession());
		setExceptionCode( flowActivityProc.getExceptionCode());
		
		return;				
	}
	
	public boolean isDeliverable() {
		return isDeliverable;
	}

	public void setDeliverable(boolean isDeliverable) {
		this.isDeliverable = isDeliverable;
	}

	@Override
	public String getExceptionCode() {
		return exceptionCode;
	}

	@Override
	public void setExceptionCode(String exceptionCode) {
		this.exceptionCode = exceptionCode;
	}
	
	public Activity getIdentifiedActivity() {
		return identifiedActivity;
	}

	public void setIdentifiedActivity(Activity identifiedActivity) {
		this.identifiedActivity = identifiedActivity;
	}

	public boolean isConsiderChildren() {
		return considerChildren;
	}

	public void setConsiderChildren(boolean considerChildren) {
		this.considerChildren = considerChildren;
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
