/*
 * Runs a real HttpServer on a loopback port before each test. Four handlers are added in this
 * order: package files under /cp, a /bundle handler that never sends content, and navigation and
 * API handlers under rte/nav and rte/api that share one session. Requests go out through
 * HttpURLConnection, and the tests check status codes, headers and bodies. The listener collects
 * exceptions so the error path can be counted. The server is stopped after each test, so each test
 * gets a fresh package, session and port.
 */
package com.evvovio.eclipse.rte.core.server.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evvovio.eclipse.rte.core.TestPackage;
import com.evvovio.eclipse.rte.core.server.ContentPackageRequestHandler;
import com.evvovio.eclipse.rte.core.server.IRuntimeServer;
import com.evvovio.eclipse.rte.core.server.RteApiRequestHandler;
import com.evvovio.eclipse.rte.core.server.RteNavRequestHandler;
import com.evvovio.eclipse.scorm.core.LearnerManager;
import com.evvovio.scorm2004.api.content.ContentPackage;
import com.evvovio.scorm2004.api.runtime.RuntimeSession;
import com.evvovio.scorm2004.api.sequencing.navigation.NavigationRequest;
import com.evvovio.scorm2004.impl.runtime.MemoryRuntimeDataStore;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The run-time server's HTTP layer with this bundle's handlers, as RuntimeHttpServer adds them: prefix
 * routing, content types, redirects, query parameters and the error path.
 */
public class HttpServerTest {

    /**
     * Gives each test its own temporary directory for the package; JUnit deletes it after the
     * test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private HttpServer server;
    /**
     * Filled only by the listener's onException; errorPaths expects exactly one entry.
     */
    private final List<Exception> exceptions = new ArrayList<Exception>();

    private HttpURLConnection get(String path) throws Exception {
	HttpURLConnection c = (HttpURLConnection) new URL("http", "localhost", server.getPort(), path).openConnection();
	// Redirects are not followed, so a 302 and its Location header can be checked directly.
	c.setInstanceFollowRedirects(false);
	return c;
    }

    private static String body(HttpURLConnection c) throws Exception {
	// HttpURLConnection throws from getInputStream for codes of 400 and above, so those bodies are
	// read from the error stream.
	InputStream is = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
	return new String(is.readAllBytes(), StandardCharsets.UTF_8);
    }

    @Before
    public void setUp() throws Exception {
	ContentPackage cp = TestPackage.write(tmp.newFolder("cp"));
	RuntimeSession session = TestPackage.session(cp, TestPackage.tree(cp), new MemoryRuntimeDataStore(),
		LearnerManager.getInstance().getDefaultLearner());
	// Supplies the URLs the run-time handlers use. start and stop do nothing, because the test
	// drives the HttpServer directly. The exception URL carries the message form-encoded as a
	// query value, and errorPaths checks its prefix.
	IRuntimeServer urls = new IRuntimeServer() {
	    public void start() {
	    }
	    public void stop() {
	    }
	    public RuntimeSession getRuntimeSession() {
		return session;
	    }
	    public String getWelcomeUrl() {
		return null;
	    }
	    public String getNoActivityUrl() {
		return "/bundle/no_activity.html";
	    }
	    public String getWindowLaunchUrl() {
		return "/bundle/sco_wrapper.html";
	    }
	    public String getNavigationUrl(NavigationRequest request) {
		return null;
	    }
	    public String getExceptionUrl(Exception ex) {
		return "/bundle/exception.html?message=" + HttpUtils.getEncodedValue(String.valueOf(ex.getMessage()));
	    }
	};
	server = new HttpServer(new HttpServerListenerAdapter() {
	    public void onException(Exception ex) {
		exceptions.add(ex);
	    }
	});
	server.addHandler(new ContentPackageRequestHandler("cp", cp));
	// Takes every /bundle/ path but returns no content, so it sends nothing. Such requests pass on
	// to the later handlers and, as the tests show, end in 404.
	server.addHandler(new AbstractPrefixRequestHandler("bundle") {
	    protected IHttpContent getContent(String relativePath) {
		return null;
	    }
	});
	server.addHandler(new RteNavRequestHandler(urls, "rte/nav", session));
	server.addHandler(new RteApiRequestHandler(urls, "rte/api", session));
	// The server binds port 0, so the system picks a free port; get reads it through getPort after
	// this call.
	server.start();
    }

    @After
    public void tearDown() {
	server.stop();
    }

    @Test
    public void prefixRoutingAndContentType() throws Exception {
	assertTrue(server.getPort() > 0);
	HttpURLConnection c = get("/cp/sco1.html");
	assertEquals(200, c.getResponseCode());
	assertEquals("text/html", c.getContentType());
	assertEquals("<html><body>SCO one</body></html>", body(c));
	// nothing sent by the bundle handler and no other handler for the path: not found
	assertEquals(404, get("/bundle/missing.html").getResponseCode());
	// No handler's prefix matches /other, so the server's fallback answers 404.
	assertEquals(404, get("/other").getResponseCode());
    }

    @Test
    public void navigationRedirectsAndApiCallsWithParameters() throws Exception {
	// no attempt yet: the API answers 500
	assertEquals(500, get("/rte/api/Initialize").getResponseCode());
	HttpURLConnection c = get("/rte/nav/START");
	assertEquals(302, c.getResponseCode());
	assertEquals("/bundle/sco_wrapper.html", c.getHeaderField("Location"));
	// Once START has run, the Initialize call that failed earlier answers "true". param1 is sent
	// with nothing after the equals sign, which getParameters stores as an empty value.
	assertEquals("true", body(get("/rte/api/Initialize?param1=")));
	// The query is split on raw ampersands before decoding, so %26 stays inside the value. %20 and
	// %26 then decode to a space and an ampersand, and the value stored is "page 3&x".
	c = get("/rte/api/SetValue?param1=cmi.location&param2=page%203%26x");
	assertEquals("text/plain", c.getContentType());
	assertEquals("true", body(c));
	assertEquals("page 3&x", body(get("/rte/api/GetValue?param1=cmi.location")));
	assertEquals("101", body(get("/rte/api/Unknown")));
    }

    @Test
    public void errorPaths() throws Exception {
	// An unknown navigation request is answered with a redirect to the exception URL, not with an
	// error status.
	HttpURLConnection c = get("/rte/nav/NO_SUCH_REQUEST");
	assertEquals(302, c.getResponseCode());
	assertTrue(c.getHeaderField("Location").startsWith("/bundle/exception.html?message="));
	// a missing package entry throws in the handler: 500, reported to the listener
	assertEquals(500, get("/cp/missing.html").getResponseCode());
	// Only the 500 reaches the listener. The redirect above is sent normally, so the server's
	// catch never sees an exception for it.
	assertEquals(1, exceptions.size());
    }
}
