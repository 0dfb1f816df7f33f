package com.evvovio.eclipse.rte.core.server.http;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

/**
 * A small HTTP server on a free port of the loopback address (the JDK's com.sun.net.httpserver).
 * Each request goes to the first handler, in the order they were added, that can handle it and
 * sends an answer; if none does, the answer is 404. One thread handles the requests in turn.
 */
public class HttpServer {

	private IHttpServerListener listener = null;
	private List<IHttpRequestHandler> handlers = new ArrayList<IHttpRequestHandler>();
	private com.sun.net.httpserver.HttpServer server = null;
	private int port = -1;

	public HttpServer(IHttpServerListener listener) {
		this.listener = listener;
	}

	public void addHandler(IHttpRequestHandler handler) {
		handlers.add(handler);
	}

	public void start() throws IOException {
		// Port 0 lets the system pick a free port, and backlog 0 takes its default. Only loopback
		// clients can connect.
		server = com.sun.net.httpserver.HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", exchange -> handle(exchange));
		server.start();
		// The real port is known only after binding, so it is read here and passed to the
		// listener.
		port = server.getAddress().getPort();
		listener.onStarted(port);
	}

	public void stop() {
		server.stop(0);
		listener.onStopped(port);
	}

	/**
	 * The bound port; -1 before the first start.
	 */
	public int getPort() {
		return port;
	}

	protected void handle(HttpExchange exchange) {
		HttpRequest request = new HttpRequest(exchange);
		HttpResponse response = new HttpResponse(exchange);
		try {
			// Handlers are tried in insertion order. One that takes a request but sends nothing
			// passes it on.
			for (IHttpRequestHandler handler : handlers) {
				if (handler.canHandle(request)) {
					handler.handleRequest(request, response);
					if (response.isSent()) {
						listener.onRequestHandled(request, response, handler);
						return;
					}
				}
			}
			response.sendError(404, "Not Found: " + request.getUri());
			listener.onRequestHandled(request, response, null);
		}
		catch (Exception ex) {
			listener.onException(ex);
			// If the failing handler had already sent an answer, HttpResponse drops this error.
			response.sendError(500, String.valueOf(ex.getMessage()));
		}
		finally {
			// Closed on every path, so each exchange is released even after a failure.
			exchange.close();
		}
	}
}
