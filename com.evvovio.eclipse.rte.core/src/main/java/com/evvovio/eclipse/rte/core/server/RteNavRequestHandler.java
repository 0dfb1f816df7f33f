/*
 * Turns learner navigation requests that arrive over HTTP into sequencing requests on the runtime
 * session, then redirects the browser. The target is the window launch page when the session then
 * has a current attempt, and the no-activity page otherwise. Any failure along the way, including
 * an unknown request type, redirects to the server's exception page. The handler serves no content
 * of its own.
 */
package com.evvovio.eclipse.rte.core.server;

import com.evvovio.eclipse.rte.core.server.http.AbstractPrefixRequestHandler;
import com.evvovio.eclipse.rte.core.server.http.HttpRequest;
import com.evvovio.eclipse.rte.core.server.http.HttpResponse;
import com.evvovio.eclipse.rte.core.server.http.IHttpContent;
import com.evvovio.scorm2004.api.runtime.LearnerAttempt;
import com.evvovio.scorm2004.api.runtime.RuntimeSession;
import com.evvovio.scorm2004.api.sequencing.navigation.NavigationRequest;
import com.evvovio.scorm2004.api.sequencing.navigation.NavigationRequestSource;
import com.evvovio.scorm2004.api.sequencing.navigation.NavigationRequestType;

import java.util.Properties;

public class RteNavRequestHandler extends AbstractPrefixRequestHandler {
	private IRuntimeServer runtimeServer = null;
	private RuntimeSession runtimeSession = null;

	public RteNavRequestHandler(IRuntimeServer runtimeServer, String pathPrefix, RuntimeSession runtimeSession) {
		super(pathPrefix);
		setRuntimeSession(runtimeSession);
		setRuntimeServer(runtimeServer);
	}
	
	@Override
	public void handleRequest(HttpRequest request, HttpResponse response) {
		
		try {
			String uri = request.getUri();
			String requestType = getSubUri(uri);
			Properties parameters = request.getParameters();
			
			// The sub-URI must be exactly a constant name, such as CHOICE; otherwise valueOf
			// throws IllegalArgumentException, which the catch turns into the exception redirect.
			NavigationRequestType type = Enum.valueOf(NavigationRequestType.class, requestType);
			NavigationRequestSource source = NavigationRequestSource.LEARNER;
			
			NavigationRequest navigationRequest = new NavigationRequest(type, source);
			
			// Only a CHOICE request carries a target activity; a missing activityIdentifier
			// parameter is passed on as an empty string.
			if (type.equals(NavigationRequestType.CHOICE)) {
				String activityIdentifier = parameters.getProperty("activityIdentifier", "");
				navigationRequest.setActivityIdentifier(activityIdentifier);
			}
			
			RuntimeSession runtimeSession = getRuntimeSession();
			runtimeSession.handleNavigationRequest(navigationRequest);
			
			// The attempt is read after the request has been handled, so the redirect reflects the
			// result of the navigation.
			LearnerAttempt currentAttempt = runtimeSession.getCurrentAttempt();
			if (currentAttempt != null) {
				String windowLaunchUrl = getRuntimeServer().getWindowLaunchUrl();
				response.sendRedirect(windowLaunchUrl);
			}
			else {
				String noActivityUrl = getRuntimeServer().getNoActivityUrl();
				response.sendRedirect(noActivityUrl);
			}
			
		}
		catch(Exception ex) {
			handleRequestException(response, ex);
			ex.printStackTrace();
		}		
	}
	
	protected void handleRequestException(HttpResponse response, Exception ex) {
		String exceptionUrl = getRuntimeServer().getExceptionUrl(ex);
		response.sendRedirect(exceptionUrl);
	}
		
	@Override
	protected IHttpContent getContent(String relativePath) {
		return null;
	}

	public RuntimeSession getRuntimeSession() {
		return runtimeSession;
	}

	public void setRuntimeSession(RuntimeSession runtimeSession) {
		this.runtimeSession = runtimeSession;
	}

	public IRuntimeServer getRuntimeServer() {
		return runtimeServer;
	}

	public void setRuntimeServer(IRuntimeServer runtimeServer) {
		this.runtimeServer = runtimeServer;
	}
	
}
