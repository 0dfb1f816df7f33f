/*
 * Carries the fields of a support request; every field starts null and, unlike in FeedbackBean,
 * the subject is never built from other fields. SupportRequester sends the name as userName and
 * the email, subject and description as the other form fields.
 */
package com.evvovio.eclipse.product.core;

public class SupportBean {

	private String name = null;
	private String emailAddress = null;
	private String subject = null;
	private String description = null;
	private String technicalInfo = null;
	
	public SupportBean() {
		super();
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

	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSubject() {
		return this.subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getTechnicalInfo() {
		return technicalInfo;
	}

	public void setTechnicalInfo(String technicalInfo) {
		this.technicalInfo = technicalInfo;
	}
	
}
