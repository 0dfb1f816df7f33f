/*
 * Checks a delivery request before delivery. The activity must be a leaf, and every activity on
 * its path from the root must pass the check activity process. process stores the request and runs
 * doProcess through the inherited process. The result is read from isValidRequest, which stays
 * false on each failure path, and each failure sets its own exception code.
 */
package com.evvovio.scorm2004.impl.sequencing.process;

import java.util.Iterator;

import com.evvovio.scorm2004.api.activity.Activity;
import com.evvovio.scorm2004.api.activity.ActivityPath;
import com.evvovio.scorm2004.api.sequencing.DeliveryRequest;

public class DeliveryRequestProcess extends AbstractSequencingProcess {
	private DeliveryRequest deliveryRequest = null;
	/**
	 * This starts false, so a request counts as valid only after doProcess has finished every
	 * check.
	 */
	private boolean isValidRequest = false;
	
	public DeliveryRequestProcess( AbstractSequencingProcess parent ) {
		super( parent );
		setCode( "DB.1.1" );
		setTitle( "Delivery Request Process" );
	}
	
	public void process( DeliveryRequest delRequest ) {
		setDeliveryRequest( delRequest );
		process();
	}
	
	@Override
	public void doProcess() {
		DeliveryRequest delRequest = getDeliveryRequest();
		Activity activity = delRequest.getActivity();
		// A cluster cannot be delivered directly, so it is refused before its path is examined.
		if( ! activity.isLeaf() ) {
			setValidRequest( false );
			setExceptionCode( "DB.1.1-1" );
			return;
		} else {
			ActivityPath activityPath = activity.getPathFromRoot( true );
			// An empty path leaves nothing to check, so it is refused rather than passing with no
			// checks made.
			if( activityPath.isEmpty() ) {
				setValidRequest( false );
				setExceptionCode( "DB.1.1-2" );
				return;
			} else {
				Iterator iter = activityPath.iterator();
				while( iter.hasNext() ) {
					Activity tmpActivity = (Activity) iter.next();
					// A new check runs for each activity. The first one reported as disabled or
					// violated ends the loop, so activities after it are not checked.
					CheckActivityProcess checkProc = new CheckActivityProcess( this );
					checkProc.process( tmpActivity );
					if( checkProc.isDisabledOrViolated() ) {
						setValidRequest( false );
						setExceptionCode( "DB.1.1-3" );
						return;
					}
				}
				setValidRequest( true );
			}
		}
	}
	
	public boolean isValidRequest() {
		return isValidRequest;
	}
	
	public void setValidRequest( boolean isValidRequest ) {
		this.isValidRequest = isValidRequest;
	}

	public DeliveryRequest getDeliveryRequest() {
		return deliveryRequest;
	}

	public void setDeliveryRequest( DeliveryRequest deliveryRequest ) {
		this.deliveryRequest = deliveryRequest;
	}
	
	
}
