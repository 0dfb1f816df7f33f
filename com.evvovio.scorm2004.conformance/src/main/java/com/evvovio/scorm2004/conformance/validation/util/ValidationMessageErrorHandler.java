/*
 * Standalone SAX ErrorHandler with the same collecting behaviour. error adds a message with status
 * 10 and warning one with status 5, both tagged with the uri. fatalError rethrows without
 * recording anything. After the parse, getMessages or getValidationResult hand on what was
 * collected.
 */
package com.evvovio.scorm2004.conformance.validation.util;

import com.evvovio.scorm2004.conformance.validation.ValidationMessage;
import com.evvovio.scorm2004.conformance.validation.ValidationResult;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class ValidationMessageErrorHandler implements ErrorHandler {

	private String uri = null;

	private List<ValidationMessage> messageList = new ArrayList<>();

	public ValidationMessageErrorHandler(final String uri) {
		setUri(uri);
	}

	@Override
	public void error(final org.xml.sax.SAXParseException ex) throws SAXException {

		final ValidationMessage message = toValidationMessage(10, ex);
		getMessageList().add(message);
	}

	@Override
	public void fatalError(final org.xml.sax.SAXParseException ex) throws SAXException {
		throw ex;

	}

	@Override
	public void warning(final org.xml.sax.SAXParseException ex) throws SAXException {

		final ValidationMessage message = toValidationMessage(5, ex);
		getMessageList().add(message);
	}

	/**
	 * Builds a new ValidationResult from a fresh array on each call, so it reflects the messages
	 * gathered up to that point.
	 */
	public ValidationResult getValidationResult() {

		final ValidationResult result = new ValidationResult();
		result.addMessages(getMessages());

		return result;
	}

	public boolean hasMessages() {

		return getMessageList().size() > 0;
	}

	/**
	 * Copies the messages into an array sized exactly to the list, keeping the order in which the
	 * parser reported them.
	 */
	public ValidationMessage[] getMessages() {

		final ValidationMessage[] messages = new ValidationMessage[getMessageList().size()];
		getMessageList().toArray(messages);

		return messages;
	}

	protected ValidationMessage toValidationMessage(final int status,
			final SAXParseException ex) {

		return new ValidationMessage(getUri(), status, ex);
	}

	public List<ValidationMessage> getMessageList() {
		return this.messageList;
	}

	public void setMessageList(final List<ValidationMessage> messageList) {
		this.messageList = messageList;
	}

	public String getUri() {
		return this.uri;
	}

	public void setUri(final String uri) {
		this.uri = uri;
	}
}
