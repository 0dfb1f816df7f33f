package com.evvovio.scorm2004.conformance.validation.util;

import java.util.ArrayDeque;
import java.util.Deque;

import org.w3c.dom.Element;
import org.xml.sax.Attributes;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Assigns SAX positions to DOM elements by counting startElement calls, which relies on both
 * parses seeing the same elements in the same order.
 */
public class DocumentIndexDefaultHandler extends DefaultHandler {
	
	private String uri = null;
	private DocumentIndex documentIndex = null;
	private Locator locator = null;
	private int prevLineNumber = 0; 
	private int prevColumnNumber = 0;
	/**
	 * Starts at -1 so the first startElement maps to index 0, the root.
	 */
	private int elementNumber = -1;
	// Indexes of the elements that are currently open
	private Deque<Integer> openElements = new ArrayDeque<Integer>();

	public DocumentIndexDefaultHandler(String uri, DocumentIndex documentIndex) {
		setUri(uri);
		setDocumentIndex(documentIndex);
	}
	
	/**
	 * 
	 * @see org.xml.sax.helpers.DefaultHandler#setDocumentLocator(org.xml.sax.Locator)
	 */
	public void setDocumentLocator(Locator locator) {
		setLocator(locator);
	}

	/**
	 * 
	 * @see org.xml.sax.helpers.DefaultHandler#startDocument()
	 */
	public void startDocument() {
		// With no earlier event, the root's start position is the locator position at document
		// start.
		noteLocation();
	}
	
	/**
	 * 
	 * @see org.xml.sax.helpers.DefaultHandler#startElement(java.lang.String, java.lang.String, java.lang.String, org.xml.sax.Attributes)
	 */
	public void startElement(String uri, String localName, String qName, Attributes attrs) throws SAXException {
		// Obtain the next element from the documentIndex
		int number = incrementElementNumber();
		openElements.push(number);
		Element element = getDocumentIndex().getElement(number);
		
		// Create a new ElementLocation based on the last locator position
		ElementLocation location = new ElementLocation(getUri());
		// SAX reports the locator position at the end of a start tag, so the start is taken from
		// the previous event's position, which is where this tag began.
		location.setLineNumber(getPrevLineNumber());
		location.setColumnNumber(getPrevColumnNumber());
		
		// Annotate the element with the new location
		getDocumentIndex().setLocation(element, location);
		
		// Remember this position in the document
		noteLocation();
	}
	
	/**
	 * 
	 * @see org.xml.sax.helpers.DefaultHandler#endElement(java.lang.String, java.lang.String, java.lang.String)
	 */
	public void endElement(String uri, String localName, String qName) throws SAXException {
		// Obtain the element being closed from the documentIndex
		Element element = getDocumentIndex().getElement(openElements.pop());
		
		// Obtain the previously noted location for the element
		ElementLocation location = getDocumentIndex().getLocation(element);
		
		// Set the end locator position
		location.setEndLineNumber(getLocator().getLineNumber());
		// On endElement the locator sits just after the end tag, so it marks the element's end
		// directly.
		location.setEndColumnNumber(getLocator().getColumnNumber());
		
		// Remember this position in the document
		noteLocation();
	}
	
	/**
	 * 
	 * @see org.xml.sax.helpers.DefaultHandler#characters(char[], int, int)
	 */
	public void characters(char[] ch, int start, int length) throws SAXException {
		// Every event moves the noted position forward, so the next start tag begins where this
		// one finished; an event type that did not update it would make later start positions
		// point too early.
		noteLocation();
	}

	/**
	 * 
	 * @see org.xml.sax.helpers.DefaultHandler#ignorableWhitespace(char[], int, int)
	 */
	public void ignorableWhitespace(char[] ch, int start, int length) throws SAXException {
		noteLocation();
	}
	
	/**
	 * 
	 * @see org.xml.sax.helpers.DefaultHandler#skippedEntity(java.lang.String)
	 */
	public void skippedEntity(String name) throws SAXException {
		noteLocation();
	}
	
	/**
	 * 
	 * @see org.xml.sax.helpers.DefaultHandler#notationDecl(java.lang.String, java.lang.String, java.lang.String)
	 */
	public void notationDecl(String name, String publicId, String systemId) throws SAXException {
		noteLocation();
	}

	/**
	 * 
	 * @see org.xml.sax.helpers.DefaultHandler#processingInstruction(java.lang.String, java.lang.String)
	 */
	public void processingInstruction(String target, String data) throws SAXException {
		noteLocation();
	}

	/**
	 * 
	 * @see org.xml.sax.helpers.DefaultHandler#startPrefixMapping(java.lang.String, java.lang.String)
	 */
	public void startPrefixMapping(String prefix, String uri) throws SAXException {
		noteLocation();
	}

	/**
	 * 
	 * @see org.xml.sax.helpers.DefaultHandler#unparsedEntityDecl(java.lang.String, java.lang.String, java.lang.String, java.lang.String)
	 */
	public void unparsedEntityDecl(String name, String publicId,
			String systemId, String notationName) throws SAXException {
		noteLocation();
	}

	// ============================================================================
	// Internal methods
	// ============================================================================
	
	protected int incrementElementNumber() {
		return ++elementNumber;
	}
	
	/**
	 * Remembers the current locator position.
	 */
	protected void noteLocation() {
		// Requires the parser to have supplied a locator; without one this throws
		// NullPointerException.
		setPrevLineNumber(getLocator().getLineNumber());
		setPrevColumnNumber(getLocator().getColumnNumber());
	}
	
	public Locator getLocator() {
		return locator;
	}

	public void setLocator(Locator locator) {
		this.locator = locator;
	}
	
	public DocumentIndex getDocumentIndex() {
		return documentIndex;
	}

	public void setDocumentIndex(DocumentIndex documentIndex) {
		this.documentIndex = documentIndex;
	}
	
	public int getPrevColumnNumber() {
		return prevColumnNumber;
	}

	public void setPrevColumnNumber(int prevColumnNumber) {
		this.prevColumnNumber = prevColumnNumber;
	}

	public int getPrevLineNumber() {
		return prevLineNumber;
	}

	public void setPrevLineNumber(int prevLineNumber) {
		this.prevLineNumber = prevLineNumber;
	}

	public String getUri() {
		return uri;
	}

	public void setUri(String uri) {
		this.uri = uri;
	}
}
