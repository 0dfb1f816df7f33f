/*
 * Handles a continue request. From the tree's current activity, the flow subprocess is asked for
 * the next deliverable activity in forward order, and that activity is wrapped in a delivery
 * request. process stores the tree and runs doProcess through the inherited process. Callers then
 * read getDeliveryRequest, getEndSequencingSession and the exception code; on failure the request
 * is null.
 */
package com.evvovio.scorm2004.impl.sequencing.process;

import com.evvovio.scorm2004.api.activity.Activity;
import com.evvovio.scorm2004.api.activity.ActivityTree;
import com.evvovio.scorm2004.api.sequencing.DeliveryRequest;

public class ContinueSequencingRequestProcess extends AbstractSequencingProcess {
	private DeliveryRequest deliveryRequest = null;
	/**
	 * This is boxed, so it stays null unless the flow subprocess fails. In that case it takes the
	 * subprocess's own flag, which tells the caller whether the failed flow should end the
	 * session.
	 */
	private Boolean endSequencingSession = null;
	
	public ContinueSequencingRequestProcess( AbstractSequencingProcess parent ) {
		super( parent );
		setCode( "SB.2.7" );
		setTitle( "Continue Sequencing Request Process" );
	}
	
	public void process( ActivityTree activityTree ) {
		setActivityTree( activityTree );
		process();
	}
	
	@Override
	protected void doProcess() {
		ActivityTree activityTree = getActivityTree();
		Activity currentActivity = activityTree.getCurrentActivity();
		// With no current activity there is nothing to continue from, so the request fails with
		// SB.2.7-1.
		if( currentActivity == null ) {
			setDeliveryRequest( null );
			setExceptionCode( "SB.2.7-1" );
			return;
		} else {
			// The root has no parent whose flow mode applies, so the flow control check is made
			// only for a non-root activity's parent.
			if( ! currentActivity.isRoot() && ! currentActivity.getParent().getSequencing().getControlModes().getFlow() ) {
				setDeliveryRequest( null );
				setExceptionCode( "SB.2.7-2" );
				return;
			}
			
			FlowSubprocess flowProc = new FlowSubprocess( this );
			flowProc.process( currentActivity, TraversalDirection.FORWARD, false );
			if( ! flowProc.isDeliverable() ) {
				setDeliveryRequest( null );
				setEndSequencingSession( flowProc.isEndSequencingSession() );
				// The flow subprocess's exception code is passed on unchanged, not replaced by a
				// code of this process.
				setExceptionCode( flowProc.getExceptionCode() );
				return;
			} else {
				setDeliveryRequest( new DeliveryRequest( flowProc.getIdentifiedActivity() ) );
			}
		}
	}

	public DeliveryRequest getDeliveryRequest() {
		return deliveryRequest;
	}

	public void setDeliveryRequest( DeliveryRequest deliveryRequest ) {
		this.deliveryRequest = deliveryRequest;
	}

	public Boolean getEndSequencingSession() {
		return endSequencingSession;
	}

	public void setEndSequencingSession( Boolean isEndSequencingSession ) {
		this.endSequencingSession = isEndSequencingSession;
	}
}
