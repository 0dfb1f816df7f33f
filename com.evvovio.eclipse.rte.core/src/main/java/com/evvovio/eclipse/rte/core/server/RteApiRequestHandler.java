/*
 * Bridges HTTP calls from content to the SCORM runtime API of the learner's current attempt.
 * handleRequest takes the method name from the sub-URI and up to two arguments from the param1 and
 * param2 request parameters. It dispatches through callAPI and returns the string result as a
 * text/plain body. When the session has no current attempt, a 500 error naming the request is sent
 * instead. The API is looked up again on each request, so it follows whichever attempt the session
 * holds at that moment.
 */
package com.evvovio.eclipse.rte.core.server;

import com.evvovio.eclipse.rte.core.server.http.AbstractPrefixRequestHandler;
import com.evvovio.eclipse.rte.core.server.http.HttpRequest;
import com.evvovio.eclipse.rte.core.server.http.HttpResponse;
import com.evvovio.eclipse.rte.core.server.http.IHttpContent;
import com.evvovio.scorm2004.api.runtime.LearnerAttempt;
import com.evvovio.scorm2004.api.runtime.RuntimeAPI;
import com.evvovio.scorm2004.api.runtime.RuntimeSession;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Properties;

public class RteApiRequestHandler extends AbstractPrefixRequestHandler {
	private IRuntimeServer runtimeServer = null;
	private RuntimeSession runtimeSession = null;
	private LearnerAttempt currentAttempt = null;
	
	public RteApiRequestHandler(IRuntimeServer runtimeServer, String pathPrefix, RuntimeSession runtimeSession) {
		super(pathPrefix);
		setRuntimeSession(runtimeSession);
		setRuntimeServer(runtimeServer);
	}
	
	@Override
	public void handleRequest(HttpRequest request, HttpResponse response) {
		RuntimeAPI api = getRuntimeAPI();
		if (api != null) {
			Properties parameters = request.getParameters();
			String uri = request.getUri();
			String subUri = getSubUri(uri);
			
			// Missing parameters become empty strings, so the API methods always receive non-null
			// arguments; for example, GetValue with no param1 is called as GetValue("").
			String param1 = parameters.getProperty("param1", "");
			String param2 = parameters.getProperty("param2", "");
			String ret = callAPI(api, subUri, param1, param2);
			try {
				response.sendContent(getContent(ret));
			}
			catch(Exception ex) {
				handleException(ex);
			}
		}
		else {
			String uri = request.getUri();
			String queryString = request.getQueryString();
			uri += "?" + queryString;
			response.sendError(500, "Invalid RTE API call: " + uri);
		}
	}
	
	/**
	 * Goes from the session to its current attempt and then to that attempt's activity launcher. A
	 * null result means there is no attempt, which handleRequest reports as an error.
	 */
	protected RuntimeAPI getRuntimeAPI() {
		LearnerAttempt currentAttempt = getRuntimeSession().getCurrentAttempt();
		if (currentAttempt != null) {
			RuntimeAPI runtimeAPI = currentAttempt.getActivityLauncher().getRuntimeAPI();
			return runtimeAPI;
		}
		return null;
	}
	
	/**
	 * Method names are matched case-sensitively against eight API names. GetLastError ignores both
	 * parameters, and only SetValue uses param2. Any other name, such as "getValue", yields "101"
	 * without calling the API.
	 */
	protected String callAPI(RuntimeAPI api, String methodName, String param1, String param2) {
		String ret = null;
		
		if (methodName.equals("Initialize")) {
			ret = api.Initialize(param1);
		}
		else if (methodName.equals("Terminate")) {
			ret = api.Terminate(param1);
		}
		else if (methodName.equals("Commit")) {
			ret = api.Commit(param1);
		}		
		else if (methodName.equals("GetValue")) {
			ret = api.GetValue(param1);
		}
		else if (methodName.equals("SetValue")) {
			ret = api.SetValue(param1, param2);
		}
		else if (methodName.equals("GetLastError")) {
			ret = api.GetLastError();
		}
		else if (methodName.equals("GetErrorString")) {
			ret = api.GetErrorString(param1);
		}
		else if (methodName.equals("GetDiagnostic")) {
			ret = api.GetDiagnostic(param1);
		}
		else {
			// unknown API method: general exception error code
			ret = "101";
		}
		
		return ret;
	}
		
	/**
	 * The body length is the byte count in the platform default charset, the same encoding used
	 * for the stream. A null result yields null content.
	 */
	@Override
	protected IHttpContent getContent(final String content) {
		if (content != null) {
			return new IHttpContent() {
				public InputStream getContentStream() {
					return new ByteArrayInputStream(content.getBytes());
				}
				public long getContentLength() {
					return content.getBytes().length;
				}
				public String getContentType() {
					return "text/plain";
				}
			};
		}		
		return null;
	}

	public RuntimeSession getRuntimeSession() {
		return runtimeSession;
	}

	public void setRuntimeSession(RuntimeSession runtimeSession) {
		this.runtimeSession = runtimeSession;
	}

	public IRuntimeServer getRuntimeServer() {
		return runtimeServer;
	}

	public void setRuntimeServer(IRuntimeServer runtimeServer) {
		this.runtimeServer = runtimeServer;
	}

	public LearnerAttempt getCurrentAttempt() {
		return currentAttempt;
	}

	public void setCurrentAttempt(LearnerAttempt currentAttempt) {
		this.currentAttempt = currentAttempt;
	}
}
