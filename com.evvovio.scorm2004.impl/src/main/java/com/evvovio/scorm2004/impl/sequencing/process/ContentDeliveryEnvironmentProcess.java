package com.evvovio.scorm2004.impl.sequencing.process;

import java.util.Iterator;

import com.evvovio.scorm2004.api.activity.Activity;
import com.evvovio.scorm2004.api.activity.ActivityPath;
import com.evvovio.scorm2004.api.activity.ActivityTree;
import com.evvovio.scorm2004.api.sequencing.DeliveryRequest;

/**
 * Makes the delivery activity current, activating it and every inactive ancestor from the root
 * down.
 */
public class ContentDeliveryEnvironmentProcess extends AbstractSequencingProcess {
	private DeliveryRequest deliveryRequest = null;
	
	public ContentDeliveryEnvironmentProcess( AbstractSequencingProcess parent ) {
		super( parent );
		setCode( "DB.2" );
		setTitle( "Content Delivery Environment Process" );
	}
	
	public void process( DeliveryRequest deliveryRequest, ActivityTree activityTree ) {
		setDeliveryRequest( deliveryRequest );
		setActivityTree( activityTree );
		process();
	}
	
	@Override
	protected void doProcess() {
		DeliveryRequest deliveryRequest = getDeliveryRequest();
		ActivityTree activityTree = getActivityTree();
		
		Activity currentActivity = activityTree.getCurrentActivity();
		// An active current activity means the previous attempt was not ended, so delivery stops
		// before any state changes.
		if( currentActivity != null ) {
			// If Current Activity is not null...
			if( currentActivity.getActivityState().getIsActive() ) {
				// Either the previous activity was not terminated or
				// this activity was delivered twice in a row
				setExceptionCode( "DB.2-1" );
				return;
			}
		}
		
		Activity deliveryActivity = deliveryRequest.getActivity();
		if( activityTree.getSuspendedActivity() != null && ! deliveryActivity.equals( activityTree.getSuspendedActivity() ) ) {
			// If the delivery is not the Suspended Activity (DB.2 step 2), perform Clear Suspended
			// Activity Process; a resumed activity keeps its suspended state for the loop below
			ClearSuspendedActivitySubprocess clearProc = new ClearSuspendedActivitySubprocess( this );
			clearProc.process( deliveryActivity );
		}
		
		// Terminate descendents as appropriate...
		TerminateDescendentAttemptsProcess termProc = new TerminateDescendentAttemptsProcess( this );
		termProc.process( deliveryActivity );
		
		// Transfer activities between the Delivery Activity and the Root that are not active from inactive to active state
		ActivityPath activityPath = deliveryActivity.getPathFromRoot( true );
		Iterator iter = activityPath.iterator();
		while( iter.hasNext() ) {
			Activity tmpActivity = (Activity) iter.next();
			if( ! tmpActivity.getActivityState().getIsActive() ) {
				// Activity is not active...
				if( tmpActivity.getSequencing().getDeliveryControls().getTracked() ) {
					// A suspended activity resumes its attempt without counting a new one;
					// otherwise the count goes up, e.g. 0 to 1, and progress status is set only on
					// that first attempt.
					if( tmpActivity.getActivityState().getIsSuspended() ) {
						tmpActivity.getActivityState().setIsSuspended( false );
					} else {
						int attemptCount = tmpActivity.getActivityProgress().getAttemptCount();
						tmpActivity.getActivityProgress().setAttemptCount( attemptCount + 1 );
						if( tmpActivity.getActivityProgress().getAttemptCount() == 1 ) {
							// First attempt on Activity, so set Progress Status...
							tmpActivity.getActivityProgress().setProgressStatus( true );
						}
						tmpActivity.initializeProgress();
					}
				}
				// Untracked activities are still made active, just with no attempt counted.
				tmpActivity.getActivityState().setIsActive( true );
			}
		}
		
		// Set the Current Activity to the Delivery Activity...
		activityTree.setCurrentActivity( deliveryActivity );
		// ...and the Suspended Activity to undefined (DB.2 step 7)
		activityTree.setSuspendedActivity( null );
		
		if( deliveryActivity.getSequencing().getDeliveryControls().getTracked() ) {
			// Activity is tracked
		} else {
			// Activity is not tracked
		}
	}

	public DeliveryRequest getDeliveryRequest() {
		return deliveryRequest;
	}

	public void setDeliveryRequest( DeliveryRequest deliveryRequest ) {
		this.deliveryRequest = deliveryRequest;
	}
}
