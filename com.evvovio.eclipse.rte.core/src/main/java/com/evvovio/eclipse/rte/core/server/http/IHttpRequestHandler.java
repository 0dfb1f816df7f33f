package com.evvovio.eclipse.rte.core.server.http;

/**
 * Handles the requests it says it can handle. A handler that sends nothing leaves the request to
 * the handlers after it.
 */
public interface IHttpRequestHandler {
	/**
	 * Checked before handleRequest. Returning true does not oblige the handler to answer.
	 */
	public boolean canHandle(HttpRequest request);

	public void handleRequest(HttpRequest request, HttpResponse response);
}
