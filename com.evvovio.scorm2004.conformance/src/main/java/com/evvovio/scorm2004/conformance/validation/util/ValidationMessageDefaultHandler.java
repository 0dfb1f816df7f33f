/*
 * SAX handler that collects recoverable parse problems as ValidationMessage objects tagged with
 * the handler's uri, instead of stopping the parse. error records a message with status 10 and
 * warning one with status 5. fatalError rethrows, so the parse ends and that problem is not
 * recorded. Callers read the results afterwards through getMessageList or hasMessages.
 */
package com.evvovio.scorm2004.conformance.validation.util;

import com.evvovio.scorm2004.conformance.validation.ValidationMessage;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

public class ValidationMessageDefaultHandler extends DefaultHandler {

	private String uri = null;

	private List<ValidationMessage> messageList = new ArrayList<>();

	public ValidationMessageDefaultHandler(final String uri) {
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

	public boolean hasMessages() {

		return getMessageList().size() > 0;
	}

	/**
	 * Protected so a subclass can change how messages are built. Each message takes the uri
	 * current at the time, so calling setUri during a parse affects only later messages.
	 */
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
