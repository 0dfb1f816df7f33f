/*
 * Maps file extensions to MIME types through a fixed table that is filled once, when the class
 * loads; any lookup that misses the table falls back to a generic binary type.
 */
package com.evvovio.eclipse.rte.core.server.http;

import java.util.HashMap;
import java.util.Map;

/**
 * MIME types by file extension.
 */
public class HttpContentTypes {

	public static final String DEFAULT_CONTENT_TYPE = "application/octet-stream";

	private static final Map<String, String> TYPES = new HashMap<String, String>();

	static {
		TYPES.put("html", "text/html");
		TYPES.put("htm", "text/html");
		TYPES.put("js", "text/javascript");
		TYPES.put("css", "text/css");
		TYPES.put("txt", "text/plain");
		TYPES.put("xml", "text/xml");
		TYPES.put("xsd", "text/xml");
		TYPES.put("json", "application/json");
		TYPES.put("gif", "image/gif");
		TYPES.put("png", "image/png");
		TYPES.put("jpg", "image/jpeg");
		TYPES.put("jpeg", "image/jpeg");
		TYPES.put("svg", "image/svg+xml");
		TYPES.put("swf", "application/x-shockwave-flash");
		TYPES.put("pdf", "application/pdf");
		TYPES.put("mp3", "audio/mpeg");
		TYPES.put("mp4", "video/mp4");
	}

	/**
	 * Takes a path ("/web/welcome.html") or a bare extension ("html"); an unknown or null
	 * extension gives application/octet-stream.
	 */
	public static String getContentType(String pathOrExtension) {
		if (pathOrExtension == null) {
			return DEFAULT_CONTENT_TYPE;
		}
		// With no dot, lastIndexOf gives -1, so +1 keeps the whole string: "/web/Welcome.HTML"
		// gives "html", and a bare "html" stays "html". A dotless path such as "/web/README"
		// becomes "/web/readme" and misses the table.
		String extension = pathOrExtension.substring(pathOrExtension.lastIndexOf('.') + 1).toLowerCase();
		String type = TYPES.get(extension);
		return type == null ? DEFAULT_CONTENT_TYPE : type;
	}
}
