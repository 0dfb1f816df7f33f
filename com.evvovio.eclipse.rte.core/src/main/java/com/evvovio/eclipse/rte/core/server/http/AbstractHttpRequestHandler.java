package com.evvovio.eclipse.rte.core.server.http;

/**
 * Handler that sends the content getContent gives for the request path; null content sends
 * nothing, so the request is not handled here.
 */
public abstract class AbstractHttpRequestHandler implements IHttpRequestHandler {

	public AbstractHttpRequestHandler() {
		super();
	}

	/**
	 * Takes every request. A subclass whose getContent returns null still lets later handlers
	 * answer.
	 */
	public boolean canHandle(HttpRequest request) {
		return true;
	}

	public void handleRequest(HttpRequest request, HttpResponse response) {
		IHttpContent content = getContent(getSubUri(request.getUri()));
		if (content != null) {
			try {
				response.sendContent(content);
			}
			catch (Exception ex) {
				// HttpServer.handle reports this failure and answers 500 only if nothing was sent
				// yet.
				handleException(ex);
			}
		}
	}

	/**
	 * The path getContent is asked for; here the whole request path.
	 */
	protected String getSubUri(String uri) {
		return uri;
	}

	protected abstract IHttpContent getContent(String relativePath);

	/**
	 * Rethrown unchecked, so the server reports it to its listener.
	 */
	protected void handleException(Exception ex) {
		throw new RuntimeException(ex);
	}
}
