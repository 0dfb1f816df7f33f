package com.evvovio.eclipse.rte.core.server.http;

/**
 * Handler for the paths under "/<prefix>/"; getContent is asked for the path below the prefix. A
 * null prefix takes every path, less its leading slash.
 */
public abstract class AbstractPrefixRequestHandler extends AbstractHttpRequestHandler {

	private String prefix = null;

	public AbstractPrefixRequestHandler(String prefix) {
		super();
		this.prefix = prefix;
	}

	/**
	 * The trailing slash is required: with prefix "rte", "/rte/x" is taken but "/rte" itself is
	 * not.
	 */
	public boolean canHandle(HttpRequest request) {
		return request.getUri().startsWith(getUriPrefix());
	}

	/**
	 * For example "/rte/nav/START" with prefix "rte/nav" gives "START".
	 */
	protected String getSubUri(String uri) {
		return uri.substring(getUriPrefix().length());
	}

	private String getUriPrefix() {
		return prefix == null ? "/" : "/" + prefix + "/";
	}
}
