/*
 * Extends ValidationLocation with an end line and an end column, so a location can cover a span
 * rather than a single point.
 */
package com.evvovio.scorm2004.conformance.validation.util;

import com.evvovio.scorm2004.conformance.validation.ValidationLocation;

public class ElementLocation extends ValidationLocation {

	/**
	 * Both end fields are public and can be set directly or through the setters. Both constructors
	 * leave them at 0.
	 */
	public int endLineNumber = 0;
	public int endColumnNumber = 0;

	public ElementLocation(final String uri) {
		super(uri);
	}

	public ElementLocation(final String uri, final int lineNumber, final int columnNumber) {
		super(uri, lineNumber, columnNumber);
	}

	public int getEndColumnNumber() {
		return this.endColumnNumber;
	}

	public void setEndColumnNumber(final int endColumnNumber) {
		this.endColumnNumber = endColumnNumber;
	}

	public int getEndLineNumber() {
		return this.endLineNumber;
	}

	public void setEndLineNumber(final int endLineNumber) {
		this.endLineNumber = endLineNumber;
	}
}
