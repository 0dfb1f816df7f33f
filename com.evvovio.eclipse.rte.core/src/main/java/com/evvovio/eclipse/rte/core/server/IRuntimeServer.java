/*
 * Contract for the server hosting a runtime session: starting and stopping it, exposing the
 * session, and building the URLs of its welcome, no-activity, launch, navigation and exception
 * pages.
 */
package com.evvovio.eclipse.rte.core.server;

import com.evvovio.scorm2004.api.runtime.RuntimeSession;
import com.evvovio.scorm2004.api.sequencing.navigation.NavigationRequest;

public interface IRuntimeServer {
	public void start();
	public void stop();
	
	public RuntimeSession getRuntimeSession();
	
	public String getWelcomeUrl();
	public String getNoActivityUrl();
	public String getWindowLaunchUrl();
	public String getNavigationUrl(NavigationRequest request);
	public String getExceptionUrl(Exception ex);
}
