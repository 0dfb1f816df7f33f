package com.evvovio.eclipse.rte.core.server.http;

/**
 * Server events: start and stop with the bound port, each request with the handler that answered
 * it (null if none did), and errors raised while handling.
 */
public interface IHttpServerListener {
	public void onStarted(int port);

	public void onStopped(int port);

	/**
	 * Called after an answer is sent. The handler is null for the 404 answer.
	 */
	public void onRequestHandled(HttpRequest request, HttpResponse response, IHttpRequestHandler handler);

	public void onException(Exception ex);
}
