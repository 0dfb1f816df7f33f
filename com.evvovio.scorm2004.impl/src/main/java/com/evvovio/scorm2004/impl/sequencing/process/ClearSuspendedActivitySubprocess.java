/*
 * Clears a leftover suspended state once an activity is delivered instead of the suspended one.
 * process stores the activity and runs the inherited process, which calls doProcess. doProcess
 * reads the tree's suspended activity and walks from it toward the common ancestor it shares with
 * the given activity. It unsuspends each leaf, and each cluster that has no suspended child left,
 * then clears the tree's suspended activity.
 */
package com.evvovio.scorm2004.impl.sequencing.process;

import java.util.Iterator;

import com.evvovio.scorm2004.api.activity.Activity;
import com.evvovio.scorm2004.api.activity.ActivityPath;
import com.evvovio.scorm2004.api.activity.ActivityTree;

public class ClearSuspendedActivitySubprocess extends AbstractSequencingProcess {
	public ClearSuspendedActivitySubprocess( AbstractSequencingProcess parent ) {
		super( parent );
		setCode( "DB.2.1" );
		setTitle( "Clear Suspended Activity Subprocess" );
	}
	
	public void process( Activity activity ) {
		setActivity( activity );
		process();
	}

	@Override
	protected void doProcess()
	{
		Activity activity = getActivity();
		ActivityTree activityTree = activity.getActivityTree();
		Activity suspendedActivity = activityTree.getSuspendedActivity();
		if( suspendedActivity != null ) {
			Activity commonAncestor = activity.findCommonAncestor( suspendedActivity );
			ActivityPath activityPath = suspendedActivity.getPathTo( commonAncestor, true );
			if( ! activityPath.isEmpty() ) {
				Iterator iter = activityPath.iterator();
				while( iter.hasNext() ) {
					Activity tmpActivity = (Activity) iter.next();
					// The walk starts at the suspended activity, so a child is cleared before its
					// parent is tested, and a cluster whose only suspended child lay on this path
					// is cleared too.
					if( tmpActivity.isLeaf() ) {
						tmpActivity.getActivityState().setIsSuspended( false );
					} else {
						if( ! hasSuspendedChild( tmpActivity ) ) {
							tmpActivity.getActivityState().setIsSuspended( false );
						}
					}
				}
			}
			// This runs even when the path is empty, so the tree's suspended activity is cleared
			// whenever one was set.
			activityTree.setSuspendedActivity( null );
		}
	}

	/**
	 * Looks only at direct children and stops at the first suspended one; a cluster with no
	 * children gives false.
	 */
	protected boolean hasSuspendedChild( Activity activity ) {
		boolean hasSuspendedChild = false;
		Iterator iter = activity.getChildren().iterator();
		while( iter.hasNext() ) {
			Activity childActivity = (Activity) iter.next();
			if( childActivity.getActivityState().getIsSuspended() ) {
				hasSuspendedChild = true;
				break;
			}
		}
		return hasSuspendedChild;
	}
}
