package com.evvovio.eclipse.rte.core.server.http;

/**
 * Redirects every request it is given to one URL.
 */
public class RedirectRequestHandler extends AbstractHttpRequestHandler {

	private String url = null;

	public RedirectRequestHandler(String url) {
		super();
		this.url = url;
	}

	/**
	 * Every request is redirected and canHandle is always true, so handlers added after this one
	 * never see a request.
	 */
	public void handleRequest(HttpRequest request, HttpResponse response) {
		response.sendRedirect(url);
	}

	protected IHttpContent getContent(String relativePath) {
		return null;
	}
}
