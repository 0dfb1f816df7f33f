package com.evvovio.eclipse.rte.core.server.http;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * URL encoding of query values.
 */
public class HttpUtils {

	/**
	 * UTF-8 form encoding, so a space becomes "+".
	 */
	public static String getEncodedValue(String value) {
		return URLEncoder.encode(value, StandardCharsets.UTF_8);
	}

	/**
	 * The name=value pairs of a raw query string, decoded; a null query gives no parameters.
	 */
	static Properties getParameters(String query) {
		Properties parameters = new Properties();
		if (query != null) {
			// For example "a=1&b=x+y&flag&=z" gives a="1", b="x y" and flag="", while "=z" is
			// dropped for its empty name. Only the first "=" splits a pair, and a repeated name
			// keeps its last value.
			String[] pairs = query.split("&");
			for (int i = 0; i < pairs.length; i++) {
				int eq = pairs[i].indexOf('=');
				String name = eq < 0 ? pairs[i] : pairs[i].substring(0, eq);
				String value = eq < 0 ? "" : pairs[i].substring(eq + 1);
				if (name.length() > 0) {
					parameters.setProperty(URLDecoder.decode(name, StandardCharsets.UTF_8),
							URLDecoder.decode(value, StandardCharsets.UTF_8));
				}
			}
		}
		return parameters;
	}
}
