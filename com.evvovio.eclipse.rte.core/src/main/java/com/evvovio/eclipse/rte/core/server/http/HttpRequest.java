package com.evvovio.eclipse.rte.core.server.http;

import com.sun.net.httpserver.HttpExchange;

import java.util.Properties;

/**
 * A request as the handlers see it: the decoded path, the raw query string and the decoded query
 * parameters.
 */
public class HttpRequest {

	private HttpExchange exchange = null;
	private Properties parameters = null;

	HttpRequest(HttpExchange exchange) {
		this.exchange = exchange;
	}

	/**
	 * The path only, for example "/rte/launchActivity".
	 */
	public String getUri() {
		// getPath is already percent-decoded. The query is left raw and decoded in HttpUtils.
		return exchange.getRequestURI().getPath();
	}

	/**
	 * The query string as sent, or null if there is none.
	 */
	public String getQueryString() {
		return exchange.getRequestURI().getRawQuery();
	}

	public Properties getParameters() {
		// Parsed on the first call and kept for the rest of the request.
		if (parameters == null) {
			parameters = HttpUtils.getParameters(getQueryString());
		}
		return parameters;
	}
}
