/*
 * Sends a support request with FeedbackSubmitter's static form encoding and posting, aimed at the
 * Support_PostURL endpoint from the plugin's messages, and returns the response text.
 */
package com.evvovio.eclipse.product.core;

import com.evvovio.eclipse.product.PluginMessages;
import com.evvovio.eclipse.product.ProductDefinition;

public class SupportRequester {

	public String requestSupport(SupportBean bean) throws Exception {
		// Create Posting URL and Data Return Response from posting
		String name = bean.getName();
		String emailAddress = bean.getEmailAddress();
		String subject = bean.getSubject();
		String description = bean.getDescription();
		// The endpoint comes from the message bundle, so a missing key fails here before anything
		// is sent.
		String postUrl = PluginMessages.getString("Support_PostURL");		
		String postData = FeedbackSubmitter.encodePostData( name, emailAddress, subject, description );
		return FeedbackSubmitter.submit(postUrl,postData);
	}
	
	protected FogbugzScoutBean toScoutBean(SupportBean bean) {
		// Create Scout URL
		String scoutURL = PluginMessages.getString("FogBugz_ScoutURL");
		// Create Scout Bean from Support Bean
		FogbugzScoutBean scoutBean = new FogbugzScoutBean(scoutURL);
		// Default Scout bean properties
		scoutBean.setDefaultMessage(PluginMessages.getString("Support_ScoutDefaultMessage"));
		scoutBean.setProjectName(PluginMessages.getString("Support_ScoutProject"));
		String productName = ProductDefinition.getInstance().getShortName();
		scoutBean.setProjectArea(PluginMessages.getString("Support_ScoutArea",productName)); 
		scoutBean.setUserName(PluginMessages.getString("FogBugz_ScoutUser"));
		// Support bean properties
		scoutBean.setDescription("Support Request" + " [" + System.currentTimeMillis() + "]");
		scoutBean.setExtraInfo(bean.getDescription());
		scoutBean.setEmailAddress(bean.getEmailAddress());
		return scoutBean;
	}

}
