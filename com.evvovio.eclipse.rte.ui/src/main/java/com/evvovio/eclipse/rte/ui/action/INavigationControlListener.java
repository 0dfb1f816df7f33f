/*
 * Callback through which navigation controls pass on a navigation event they have built.
 */
package com.evvovio.eclipse.rte.ui.action;

import com.evvovio.scorm2004.api.sequencing.navigation.NavigationEvent;

public interface INavigationControlListener {

	public void onNavigationEvent(NavigationEvent event);
	
}
