/*
 * Sends feedback as a URL-encoded form to an endpoint named in the plugin's messages and returns
 * the response body. encodePostData and encode build the userName, emailAddress, subject and body
 * pairs, and submit writes them over a URLConnection. SupportRequester reuses both static methods.
 */
package com.evvovio.eclipse.product.core;

import com.evvovio.eclipse.product.PluginMessages;
import com.evvovio.eclipse.product.ProductDefinition;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

public class FeedbackSubmitter {

	public static String encodePostData(String name, String from, String subject, String description) throws Exception {
		String data = "";
		data += encode("userName",name);
		data += "&" + encode("emailAddress",from);
		data += "&" + encode("subject",subject);
		data += "&" + encode("body",description);
		return data;
	}

	/**
	 * Null values become empty, so every parameter is always present. Both name and value are
	 * UTF-8 URL-encoded: encode("subject", "Feedback (Comment)") gives
	 * subject=Feedback+%28Comment%29.
	 */
	public static String encode(String param, String value) throws Exception {
		if (value == null)
			value = "";
		return URLEncoder.encode(param, "UTF-8") + "="
				+ URLEncoder.encode(value, "UTF-8");
	}

	public static String submit(String targetUrl, String postData)
			throws Exception {
		try {
			// Send data
			URL url = new URL(targetUrl);
			URLConnection conn = url.openConnection();
			// Enabling output makes an HTTP connection send the body as a POST.
			conn.setDoOutput(true);
			OutputStreamWriter wr = new OutputStreamWriter(conn
					.getOutputStream());
			wr.write(postData);
			wr.flush();
			// Get the response
			String dataOut = "";
			BufferedReader rd = new BufferedReader(new InputStreamReader(conn
					.getInputStream()));
			String line = null;
			while ((line = rd.readLine()) != null) {
				// Each response line comes back with a trailing newline, the last one included.
				dataOut = dataOut + line + "\n";
			}
			try {
				rd.close();
			} catch (Exception e) {
			}
			return dataOut;
		} catch (Exception e) {
			// Any failure, including a malformed URL or an I/O error, is wrapped in an exception
			// with a fixed message and the original as its cause.
			throw new Exception("Error submitting to FogBugz Scout.", e);
		}
	}

	public String submitFeedback(FeedbackBean bean) throws Exception {
		// The bean's email address fills both the userName and the emailAddress fields.
		String userName = bean.getEmailAddress();
		String emailAddress = bean.getEmailAddress();
		String subject = bean.getSubject();
		String description = bean.getDescription();
		String postUrl = PluginMessages.getString("Feedback_PostURL");
		String postData = encodePostData(userName, emailAddress, subject, description);
		return submit(postUrl,postData);
	}
	
	protected FogbugzScoutBean toScoutBean(FeedbackBean bean) {
		// Create Scout URL
		String scoutURL = PluginMessages.getString("FogBugz_ScoutURL");
		// Create Scout Bean from Feedback Bean
		FogbugzScoutBean scoutBean = new FogbugzScoutBean(scoutURL);
		// Default Scout bean properties
		scoutBean.setDefaultMessage(PluginMessages.getString("Feedback_ScoutDefaultMessage"));
		scoutBean.setProjectName(PluginMessages.getString("Feedback_ScoutProject"));
		String productName = ProductDefinition.getInstance().getShortName();
		scoutBean.setProjectArea(PluginMessages.getString("Feedback_ScoutArea",productName)); 
		scoutBean.setUserName(PluginMessages.getString("FogBugz_ScoutUser"));
		// Feedback bean properties
		scoutBean.setDescription(bean.getSubject() + " [" + System.currentTimeMillis() + "]");
		scoutBean.setExtraInfo(bean.getDescription());
		scoutBean.setEmailAddress(bean.getEmailAddress());
		return scoutBean;
	}
	
}
