package com.evvovio.eclipse.rte.core.server.http;

/**
 * Listener with empty methods, for subclasses that want only some events.
 */
public class HttpServerListenerAdapter implements IHttpServerListener {

	/**
	 * Each method ignores its event, so a subclass overrides only the ones it needs.
	 */
	public void onStarted(int port) {
	}

	public void onStopped(int port) {
	}

	public void onRequestHandled(HttpRequest request, HttpResponse response, IHttpRequestHandler handler) {
	}

	public void onException(Exception ex) {
	}
}
