package com.evvovio.eclipse.rte.ui.view;

import com.evvovio.eclipse.rte.core.IRuntimeContext;
import com.evvovio.scorm2004.api.runtime.RuntimeListener;

import org.eclipse.ui.IViewPart;

/**
 * A view that responds to <code>Activity</code> Sequencing events such as
 * delivery, undelivery, etc. (<code>LearnerAttempt</code>s basically).
 */
public interface IRuntimeLaunchView extends IViewPart, RuntimeListener {

	/**
	 * Sets the <code>IRuntimeContext</code> associated with this
	 * <code>IRuntimeLaunchView</code>.
	 * 
	 * @param runtimeContext
	 *            <code>IRuntimeContext</code>
	 */
	public void setRuntimeContext(IRuntimeContext runtimeContext);
	
}
