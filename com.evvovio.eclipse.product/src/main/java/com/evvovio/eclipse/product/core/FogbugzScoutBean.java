/*
 * Holds the fields of a submission, encodes them as a URL-encoded form and posts it to the
 * configured submit URL, returning the response text. The constructor or setScoutSubmitUrl must
 * supply the URL before submit is called. The other fields feed encodePostData in a fixed order.
 */
package com.evvovio.eclipse.product.core;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

public class FogbugzScoutBean {
	
	// FB Scout Params
	public static final String PARAM_DEFAULT_MESSAGE = "ScoutDefaultMessage";
	public static final String PARAM_USER_NAME = "ScoutUserName";
	public static final String PARAM_PROJECT = "ScoutProject";
	public static final String PARAM_AREA = "ScoutArea";
	public static final String PARAM_DESCRIPTION = "Description";
	public static final String PARAM_EMAIL = "Email";
	public static final String PARAM_EXTRA = "Extra";
	public static final String PARAM_FRIENDLY_RESPONSE = "FriendlyResponse";
	
	/**
	 * Target of submit; a null or malformed value shows up as the wrapped exception from submit.
	 */
	private String scoutSubmitUrl = null;
	private String defaultMessage = null;
	private String userName = null;
	private String projectName = null;
	private String projectArea = null;
	private String description = null;
	private String emailAddress = null;
	private String extraInfo = null;
	/**
	 * When true, encodePostData adds FriendlyResponse=1; the default is false.
	 */
	private boolean friendlyResponse = false;
	
	public FogbugzScoutBean() {
		super();
	}
	
	public FogbugzScoutBean(String submitUrl) {
		super();
		this.setScoutSubmitUrl(submitUrl);
	}
	
	/**
	 * Six pairs are always written, in this order, and null fields are sent as empty values. Extra
	 * is added only when extra info is non-null, and FriendlyResponse only when the flag is set.
	 * With every field null and the flag off, the body is
	 * ScoutDefaultMessage=&ScoutProject=&ScoutArea=&ScoutUserName=&Description=&Email=
	 */
	public String encodePostData() throws Exception {
		String data = "";
		data += encode(FogbugzScoutBean.PARAM_DEFAULT_MESSAGE,getDefaultMessage());
		data += "&" + encode(FogbugzScoutBean.PARAM_PROJECT,getProjectName());
		data += "&" + encode(FogbugzScoutBean.PARAM_AREA,getProjectArea());
		data += "&" + encode(FogbugzScoutBean.PARAM_USER_NAME,getUserName());
		data += "&" + encode(FogbugzScoutBean.PARAM_DESCRIPTION,getDescription());
		data += "&" + encode(FogbugzScoutBean.PARAM_EMAIL,getEmailAddress());
		if (getExtraInfo()!=null) data += "&" + encode(FogbugzScoutBean.PARAM_EXTRA,getExtraInfo());
		if (isFriendlyResponse()) data += "&" + encode(FogbugzScoutBean.PARAM_FRIENDLY_RESPONSE,"1");
		return data;
	}
	
	public String submit() throws Exception {
		try {
			// Encoding runs inside the try, so its errors are wrapped the same way as network
			// errors.
			String postData = encodePostData();
			// Send data
			URL url = new URL(getScoutSubmitUrl());
			URLConnection conn = url.openConnection();
			// Output must be enabled before getOutputStream is called; for HTTP this turns the
			// request into a POST.
			conn.setDoOutput(true);
			OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
			wr.write(postData);
			wr.flush();
			// Get the response
			String dataOut = "";
			BufferedReader rd = new BufferedReader(new InputStreamReader(conn.getInputStream()));
			String line = null;
			while ((line = rd.readLine()) != null) {
				// A newline follows each line, so a non-empty response always ends in a newline.
				dataOut = dataOut + line + "\n";
			}
			try {
				rd.close();
			} catch (Exception e) {
			}
			return dataOut;
		} catch (Exception e) {
			// Every failure is rethrown as a plain Exception with the cause attached, so callers
			// cannot tell encoding, connection and read errors apart by type.
			throw new Exception("Error submitting to FogBugz Scout.", e);
		}
	}

	/**
	 * Follows the same rule as the static encoder in FeedbackSubmitter: null becomes empty, and
	 * name and value are UTF-8 URL-encoded with spaces turned into plus signs.
	 */
	protected String encode(String param, String value) throws Exception {
		if (value == null) value = "";
		return URLEncoder.encode(param, "UTF-8") + "="
				+ URLEncoder.encode(value, "UTF-8");
	}

	public String getDescription() {
		return this.description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getEmailAddress() {
		return this.emailAddress;
	}

	public void setEmailAddress(String emailAddress) {
		this.emailAddress = emailAddress;
	}

	public String getExtraInfo() {
		return this.extraInfo;
	}

	public void setExtraInfo(String extraInfo) {
		this.extraInfo = extraInfo;
	}

	public boolean isFriendlyResponse() {
		return this.friendlyResponse;
	}

	public void setFriendlyResponse(boolean friendlyResponse) {
		this.friendlyResponse = friendlyResponse;
	}

	public String getProjectArea() {
		return this.projectArea;
	}

	public void setProjectArea(String projectArea) {
		this.projectArea = projectArea;
	}

	public String getProjectName() {
		return this.projectName;
	}

	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}
	
	public String getUserName() {
		return this.userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
	
	public String getScoutSubmitUrl() {
		return this.scoutSubmitUrl;
	}

	public void setScoutSubmitUrl(String scoutSubmitUrl) {
		this.scoutSubmitUrl = scoutSubmitUrl;
	}

	public String getDefaultMessage() {
		return defaultMessage;
	}

	public void setDefaultMessage(String defaultMessage) {
		this.defaultMessage = defaultMessage;
	}	

}
