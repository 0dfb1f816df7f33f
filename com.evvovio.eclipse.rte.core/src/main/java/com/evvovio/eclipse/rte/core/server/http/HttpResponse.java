package com.evvovio.eclipse.rte.core.server.http;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * The answer to one request: content, a redirect or an error. Only the first one is sent.
 */
public class HttpResponse {

	private HttpExchange exchange = null;
	private boolean sent = false;

	HttpResponse(HttpExchange exchange) {
		this.exchange = exchange;
	}

	/**
	 * Status 200 with the content; the stream is closed afterwards.
	 */
	public void sendContent(IHttpContent content) throws IOException {
		InputStream is = content.getContentStream();
		try {
			exchange.getResponseHeaders().set("Content-Type", content.getContentType());
			// Run-time answers change from call to call, so nothing is cached.
			exchange.getResponseHeaders().set("Cache-Control", "no-cache");
			long length = content.getContentLength();
			// Marked sent before the headers go out. If sending then fails, the 500 from
			// HttpServer.handle is skipped rather than sent as a second answer.
			sent = true;
			// The JDK server reads 0 as chunked and -1 as no body. An unknown length (-1) goes
			// chunked, empty content sends no body, and a length of 5 sends a fixed length of 5.
			exchange.sendResponseHeaders(200, length < 0 ? 0 : (length == 0 ? -1 : length));
			OutputStream os = exchange.getResponseBody();
			is.transferTo(os);
			os.close();
		}
		finally {
			is.close();
		}
	}

	/**
	 * Status 302 to the URL.
	 */
	public void sendRedirect(String url) {
		exchange.getResponseHeaders().set("Location", url);
		send(302, "");
	}

	/**
	 * The status with the message as plain text.
	 */
	public void sendError(int status, String message) {
		send(status, message);
	}

	boolean isSent() {
		return sent;
	}

	private void send(int status, String text) {
		// Once something has been sent, later redirects and errors are dropped silently.
		if (sent) {
			return;
		}
		sent = true;
		try {
			byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
			// An empty text, as in a redirect, is sent with no body (-1).
			exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
			OutputStream os = exchange.getResponseBody();
			os.write(bytes);
			os.close();
		}
		catch (IOException ex) {
			throw new RuntimeException(ex);
		}
	}
}
