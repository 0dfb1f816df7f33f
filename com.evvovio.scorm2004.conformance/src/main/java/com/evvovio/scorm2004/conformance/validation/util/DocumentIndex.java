/*
 * Holds a parsed DOM document, a flat list of its elements in document order, and a map from each
 * element to its ElementLocation. The list is built once at construction by a depth-first walk;
 * locations are added later through setLocation, which allows one location per element. Position i
 * in the list is the i-th element opened in the source text, so a SAX pass can pair its i-th
 * startElement with getElement(i).
 */
package com.evvovio.scorm2004.conformance.validation.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class DocumentIndex {
	private Document document = null;
	private List<Element> elementList = null;
	private Map<Element,ElementLocation> locationMap = new HashMap<Element,ElementLocation>();
	
	public DocumentIndex(Document document) {
		setDocument(document);
		setElementList(DocumentIndex.getElementList(document));
	}

	/**
	 * Returns all elements of the document in document order.
	 */
	public static List<Element> getElementList(Document document) {
		List<Element> elementList = new ArrayList<Element>();
		DocumentIndex.childElements(document.getDocumentElement(), elementList);
		return elementList;
	}
	
	protected static void childElements(Element element, List<Element> elementList) {
		// contains compares with equals, so an element already listed is not walked again.
		if (elementList.contains(element)) {
			return;
		}
		// Adding the element before its children gives pre-order: <a><b/><c/></a> yields a, b, c,
		// the same order in which SAX reports element starts.
		elementList.add(element);
		NodeList childNodes = element.getChildNodes();
		for (int i=0; i<childNodes.getLength(); i++) {
			Node node = childNodes.item(i);
			// Text, comment and other non-element children are skipped, so they take no index.
			if (node instanceof Element) {
				childElements((Element)node, elementList);
			}
		}
	}
	
	public Element getElement(int i) {
		// Throws IndexOutOfBoundsException when i is outside 0 to size minus 1.
		return getElementList().get(i);
	}
	
	public boolean hasLocation(Element element) {
		return getLocationMap().containsKey(element);
	}
	
	public ElementLocation getLocation(Element element) {
		return getLocationMap().get(element);
	}
	
	/**
	 * 
	 * @param element
	 * @param location
	 * @throws IllegalArgumentException if a location is already set for the element
	 */
	public void setLocation(Element element, ElementLocation location) {
		// A second location for the same element is rejected rather than overwriting the first.
		if (hasLocation(element)) {
			throw new IllegalArgumentException("Location already exists for element: " + element);
		}
		getLocationMap().put(element, location);
	}

	public Document getDocument() {
		return document;
	}

	public void setDocument(Document document) {
		this.document = document;
	}

	public List<Element> getElementList() {
		return elementList;
	}

	public void setElementList(List<Element> elementList) {
		this.elementList = elementList;
	}

	public Map<Element,ElementLocation> getLocationMap() {
		return locationMap;
	}

	public void setLocationMap(Map<Element, ElementLocation> locationMap) {
		this.locationMap = locationMap;
	}

}
