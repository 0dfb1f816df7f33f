/*
 * Runs the local HTTP server for one runtime session and builds the URLs that point back into it.
 * The constructor creates the server with a listener that logs start, stop, unhandled requests and
 * errors. It then registers handlers for content package files under cp, plugin web files under
 * bundle, navigation under rte/nav, API calls under rte/api, and an exact-match handler for
 * /rte/launchActivity. The navigation and API handlers are given this object so they can ask it
 * for redirect URLs. Every URL is built against localhost and the port the HTTP server reports.
 */
package com.evvovio.eclipse.rte.core.server;

import com.evvovio.eclipse.rte.core.RteCorePlugin;
import com.evvovio.eclipse.rte.core.server.http.AbstractHttpRequestHandler;
import com.evvovio.eclipse.rte.core.server.http.HttpRequest;
import com.evvovio.eclipse.rte.core.server.http.HttpResponse;
import com.evvovio.eclipse.rte.core.server.http.HttpServer;
import com.evvovio.eclipse.rte.core.server.http.HttpServerListenerAdapter;
import com.evvovio.eclipse.rte.core.server.http.HttpUtils;
import com.evvovio.eclipse.rte.core.server.http.IHttpContent;
import com.evvovio.eclipse.rte.core.server.http.IHttpRequestHandler;
import com.evvovio.eclipse.rte.core.server.http.RedirectRequestHandler;
import com.evvovio.scorm2004.api.runtime.LearnerAttempt;
import com.evvovio.scorm2004.api.runtime.RuntimeSession;
import com.evvovio.scorm2004.api.sequencing.navigation.NavigationRequest;

import java.net.URL;

public class RuntimeHttpServer implements IRuntimeServer {

	public static final String URI_PREFIX_CONTENT = "cp";
	public static final String URI_PREFIX_BUNDLE = "bundle";
	
	private HttpServer httpServer = null;
	private RuntimeSession runtimeSession = null;
		
	private ContentPackageRequestHandler contentPackageHandler = null;
	private BundleRequestHandler bundleHandler = null;
	private RedirectRequestHandler redirectHandler = null;
	private RteApiRequestHandler rteApiHandler = null;
	private RteNavRequestHandler rteNavHandler = null;
	
	public RuntimeHttpServer(RuntimeSession rs) {
		this.runtimeSession = rs;
		
		httpServer = new HttpServer(new HttpServerListenerAdapter() {
			public void onStarted(int port) {
				RteCorePlugin.logInfo("Runtime HTTP Server: Started: " + port);
			}

			public void onStopped(int port) {
				RteCorePlugin.logInfo("Runtime HTTP Server: Stopped: " + port);
			}

			public void onRequestHandled(HttpRequest request, HttpResponse response, IHttpRequestHandler handler) {
				// A null handler means no registered handler took the request; only that case is
				// logged.
				if (handler == null) {
					RteCorePlugin.logInfo("Runtime HTTP Server: Request not handled: " + request.getUri());
				}				
			}

			public void onException(Exception ex) {
				RteCorePlugin.logWarning("Runtime HTTP Server: Error", ex);
			}
		});	
		
		contentPackageHandler = new ContentPackageRequestHandler(URI_PREFIX_CONTENT, rs.getContentPackage());
		httpServer.addHandler(contentPackageHandler);
		
		// The plugin's own bundle is searched with /web/ put in front of each content path.
		bundleHandler = new BundleRequestHandler(URI_PREFIX_BUNDLE, RteCorePlugin.getDefault().getBundle(), "/web/");
		httpServer.addHandler(bundleHandler);	
		
		rteNavHandler = new RteNavRequestHandler(this, "rte/nav", rs);
		httpServer.addHandler(rteNavHandler);
		
		rteApiHandler = new RteApiRequestHandler(this, "rte/api", rs);
		httpServer.addHandler(rteApiHandler);
		
		// /rte/launchActivity
		
		httpServer.addHandler(new AbstractHttpRequestHandler() {
			public boolean canHandle(HttpRequest request) {
				return request.getUri().equals("/rte/launchActivity");
			}

			public void handleRequest(HttpRequest request, HttpResponse response) {
				LearnerAttempt currentAttempt = getRuntimeSession().getCurrentAttempt();
				// Without a current attempt there is nothing to launch, so the browser gets a 500
				// error instead of a redirect.
				if (currentAttempt != null) {
					String href = currentAttempt.getActivityLauncher().getActivityLaunchHref();
					
					String url = getActivityLaunchUrl(href);
					response.sendRedirect(url);
				}
				else {
					response.sendError(500, "No current activity to launch.");
				}				
			}

			@Override
			protected IHttpContent getContent(String relativePath) {
				return null;
			}
			
		});
	}
	
	/**
	 * Checked failures from the HTTP server are rethrown unchecked to match the IRuntimeServer
	 * signatures.
	 */
	public void start() {
		try {
			httpServer.start();
		}
		catch(Exception ex) {
			throw new RuntimeException(ex);
		}
	}

	public void stop() {
		try {
			httpServer.stop();
		}
		catch(Exception ex) {
			throw new RuntimeException(ex);
		}
	}
	
	public String getActivityLaunchUrl(String href) {
		String ret = "";
		ret += getUrl("/cp/");
		ret += href;
		return ret;
	}
		
	public String getWelcomeUrl() {
		return getUrl("/bundle/welcome.html");
	}
	
	public String getNoActivityUrl() {
		return getUrl("/bundle/no_activity.html");
	}
	
	public String getWindowLaunchUrl() {
		return getUrl("/bundle/sco_wrapper.html");
	}
	
	/**
	 * A null message is replaced by a placeholder, and the text is passed through
	 * HttpUtils.getEncodedValue because it is placed in the query string of the exception page.
	 */
	public String getExceptionUrl(Exception ex) {
		String message = ex.getMessage();
		if (message == null) {
			message = "(No Message)";
		}
		message = HttpUtils.getEncodedValue(message);
		String path = "/bundle/exception.html?message=" + message;
		
		return getUrl(path);
	}
	
	/**
	 * The type's toString becomes the last path segment. For a type printing as CHOICE with
	 * identifier item1, the path is /rte/nav/CHOICE?activityIdentifier=item1. The identifier is
	 * appended as it is.
	 */
	public String getNavigationUrl(NavigationRequest request) {
		String path = "/rte/nav/";
		
		path += request.getType().toString();
		
		if (request.getActivityIdentifier() != null) {
			path += "?activityIdentifier=" + request.getActivityIdentifier();
		}
		
		return getUrl(path);
	}
	
	protected String getUrl(String path) {
		return getURL(path).toString();
	}

	/**
	 * A leading slash is added when missing, so "bundle/x.html" and "/bundle/x.html" give the same
	 * URL. A MalformedURLException from the URL constructor is rethrown unchecked.
	 */
	protected URL getURL(String path) {
		try {			
			if (!path.startsWith("/")) {
				path = "/" + path;
			}			
			return new URL("http", "localhost", getPort(), path);
		}
		catch(Exception ex) {
			throw new RuntimeException(ex);
		}
	}
	
	/**
	 * The port is read from the HTTP server on every call, so each URL uses whatever port it
	 * reports at the time the URL is built.
	 */
	protected int getPort() {
		return getHttpServer().getPort();
	}
	
	public HttpServer getHttpServer() {
		return httpServer;
	}

	public void setHttpServer(HttpServer httpServer) {
		this.httpServer = httpServer;
	}

	public RuntimeSession getRuntimeSession() {
		return runtimeSession;
	}

	public void setRuntimeSession(RuntimeSession runtimeSession) {
		this.runtimeSession = runtimeSession;
	}
	
}
