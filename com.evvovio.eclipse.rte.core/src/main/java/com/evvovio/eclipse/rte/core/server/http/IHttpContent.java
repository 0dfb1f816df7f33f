package com.evvovio.eclipse.rte.core.server.http;

import java.io.InputStream;

/**
 * Content a handler sends: its stream, its length (-1 if not known) and its MIME type.
 */
public interface IHttpContent {
	public InputStream getContentStream();

	/**
	 * -1 sends the body chunked, and 0 sends no body.
	 */
	public long getContentLength();

	public String getContentType();
}
