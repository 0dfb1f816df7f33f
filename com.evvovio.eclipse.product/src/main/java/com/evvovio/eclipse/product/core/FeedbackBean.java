/*
 * Holds user feedback fields and builds a default subject from the feedback type.
 */
package com.evvovio.eclipse.product.core;

public class FeedbackBean {

	public static final int TYPE_COMMENT = 1;
	public static final int TYPE_PROBLEM = 2;
	public static final int TYPE_OTHER = 3;
	
	/**
	 * Defaults to TYPE_COMMENT; values other than the three constants are still accepted.
	 */
	private int type = TYPE_COMMENT;
	private String otherType = null;
	private String subject = null;
	private String description = null;
	private String emailAddress = null;
	private String technicalInfo = null;
	
	public FeedbackBean() {
		super();
	}
	
	public FeedbackBean(int type) {
		super();
		this.setType(type);
	}
	
	/**
	 * Maps the type to a label. Type 3 with otherType Idea gives Feedback (Idea), type 3 without
	 * it gives Feedback (Other), and an unknown type gives Feedback (null) because the label stays
	 * null.
	 */
	public String createSubject() {
		String typeStr = null;
		if (getType()==TYPE_COMMENT) typeStr = "Comment";
		else if (getType()==TYPE_PROBLEM) typeStr = "Problem";
		else if (getType()==TYPE_OTHER) {
			typeStr = "Other";
			if (getOtherType()!=null) typeStr = getOtherType();
		}
		return "Feedback (" + typeStr + ")"; 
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

	public String getSubject() {
		// The built subject is cached on first read, so a later setType does not change it unless
		// setSubject(null) is called first.
		if (this.subject==null) {
			this.subject = createSubject();
		}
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

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getOtherType() {
		return otherType;
	}

	public void setOtherType(String otherType) {
		this.otherType = otherType;
	}
	
}
