/*
 * Wraps a resource element. Its accessors read and write the identifier, type, href, xml:base and
 * adlcp:scormType attributes through the base getAttribute and setAttribute; the no-argument
 * getters pass an empty string as the default, and the others pass a caller-supplied default.
 * Child metadata, file and dependency elements are found by name and placed through
 * insertChildInTemplate at the INDEX slot that getChildTemplateArray fills, so addChildElement and
 * the add methods share one placement scheme.
 */
package com.evvovio.eclipse.ide.core.manifest.xml;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Wrapper for SCORM resource element in manifest.
 */
public class ResourceElementWrapper extends AbstractElementWrapper {
	/** The indexes for this element wrapper */
	public static final int INDEX_METADATA = 0;
	/**
	 * Together with INDEX_METADATA, these are slots in the three-element array from
	 * getChildTemplateArray, and a new slot needs a larger array there.
	 */
	public static final int INDEX_FILE = 1;
	public static final int INDEX_DEPENDENCY = 2;
	public static final String ATTR_IDENTIFIER = "identifier";
	public static final String ATTR_TYPE = "type";
	public static final String ATTR_HREF = "href";
	public static final String ATTR_XML_BASE = "xml:base";
	public static final String ATTR_SCORM_TYPE = "adlcp:scormType";

	// ---------------------------
	// CONSTRUCTOR
	// ---------------------------
	public ResourceElementWrapper(Element element) {
		super(element);
	}

	// ---------------------------
	// ATTRIBUTES
	// ---------------------------
	public String getIdentifier() {
		return getAttribute(ATTR_IDENTIFIER, "");
	}

	public String getIdentifier(String defaultIdentifier) {
		return getAttribute(ATTR_IDENTIFIER, defaultIdentifier);
	}

	public void setIdentifier(String identifier) {
		setAttribute(ATTR_IDENTIFIER, identifier);
	}

	public String getType() {
		return getAttribute(ATTR_TYPE, "");
	}

	public String getType(String defaultType) {
		return getAttribute(ATTR_TYPE, defaultType);
	}

	public void setType(String type) {
		setAttribute(ATTR_TYPE, type);
	}

	public String getHref() {
		return getAttribute(ATTR_HREF, "");
	}

	public String getHref(String defaultHref) {
		return getAttribute(ATTR_HREF, defaultHref);
	}

	public void setHref(String href) {
		setAttribute(ATTR_HREF, href);
	}

	public String getXmlBase() {
		return getAttribute(ATTR_XML_BASE, "");
	}

	public String getXmlBase(String defaultXmlBase) {
		return getAttribute(ATTR_XML_BASE, defaultXmlBase);
	}

	public void setXmlBase(String xmlBase) {
		// An empty string is turned into null, so both empty and null reach setAttribute as null.
		if (xmlBase == null || xmlBase.equals("")) {
			xmlBase = null;
		}
		setAttribute(ATTR_XML_BASE, xmlBase);
	}

	public String[] getXmlBaseSegments() {
		// Slot 0 holds the parent's xml:base and slot 1 holds this element's own. For example, a
		// parent with "res/" and a resource with "a/" give {"res/", "a/"}. With no parent, slot 0
		// stays null, and the DOM getAttribute gives an empty string when the parent lacks the
		// attribute.
		String[] xmlBaseSegments = new String[2];
		Element parentElement = getParentElement();
		if (parentElement != null) {
			xmlBaseSegments[0] = parentElement.getAttribute(ATTR_XML_BASE);
		}
		xmlBaseSegments[1] = getXmlBase(null);
		return xmlBaseSegments;
	}

	public String getScormType() {
		return getAttribute(ATTR_SCORM_TYPE, "");
	}

	public String getScormType(String defaultScormType) {
		return getAttribute(ATTR_SCORM_TYPE, defaultScormType);
	}

	public void setScormType(String scormType) {
		setAttribute(ATTR_SCORM_TYPE, scormType);
	}

	// ---------------------------
	// File and Dependencies
	// ---------------------------

	public String[] getFileHrefs() {
		NodeList fileList = getChildElements(getElement(), "file");
		String[] hrefs = new String[fileList.getLength()];
		Element fileElement = null;
		for (int i = 0; i < fileList.getLength(); i++) {
			fileElement = (Element) fileList.item(i);
			// The DOM getAttribute returns an empty string for a file without href, so such files
			// appear as empty strings in the array.
			hrefs[i] = fileElement.getAttribute("href");
		}
		return hrefs;
	}

	public NodeList getFileElements() {
		return getChildElements(getElement(), "file");
	}

	public NodeList getDependencyElements() {
		return getChildElements(getElement(), "dependency");
	}

	public NodeList getFileAndDependencyElements() {
		// Walks every child element in document order and keeps only the file and dependency ones,
		// so the result interleaves them as they appear. The cast assumes that getChildElements
		// yields only Element nodes.
		NodeList list = getChildElements();
		List elementList = new ArrayList();
		Element element = null;
		String name = null;
		for (int i = 0; i < list.getLength(); i++) {
			element = (Element) list.item(i);
			name = element.getNodeName();
			if (name.equals("file") || name.equals("dependency")) {
				elementList.add(element);
			}
		}
		return asNodeList(elementList);
	}

	public Element getFileOrDependencyElement(int index) {
		Element element = null;
		NodeList list = getFileAndDependencyElements();
		// Example: with two files followed by one dependency, index 2 returns the dependency and
		// index 3 returns null.
		if (list.getLength() > index) {
			element = (Element) list.item(index);
		}
		return element;
	}

	public Element getFileElement(int index) {
		Element element = null;
		NodeList list = getFileElements();
		if (list.getLength() >= index) {
			// NodeList.item returns null for an index outside the list, so an out-of-range index
			// gives null.
			element = (Element) list.item(index);
		}
		return element;
	}

	public Element getFileElement(String href) {
		NodeList list = getFileElements();
		Element element = null;
		String hrefValue = null;
		for (int i = 0; i < list.getLength(); i++) {
			element = (Element) list.item(i);
			hrefValue = element.getAttribute("href");
			// Returns the first file whose href matches exactly. A null href never matches, so the
			// method then yields null.
			if (href != null && href.equals(hrefValue)) {
				return element;
			}
		}
		return null;
	}

	public Element getDependencyElement(int index) {
		Element element = null;
		NodeList list = getDependencyElements();
		if (list.getLength() >= index) {
			element = (Element) list.item(index);
		}
		return element;
	}

	public Element getDependencyElement(String identifierRef) {
		NodeList list = getDependencyElements();
		Element element = null;
		String identifierRefValue = null;
		for (int i = 0; i < list.getLength(); i++) {
			element = (Element) list.item(i);
			identifierRefValue = element.getAttribute("identifierref");
			// Uses the same first-match rule as getFileElement(String), compared on the
			// identifierref attribute.
			if (identifierRef != null && identifierRef.equals(identifierRefValue)) {
				return element;
			}
		}
		return null;
	}

	// ---------------------------
	// Meta Data
	// ---------------------------

	public Element getMetadataElement(boolean create) {
		return getTemplateChildElement(INDEX_METADATA, "metadata", create);
	}

	public boolean hasMetadata() {
		Element metadata = getMetadataElement(false);
		if (metadata != null) {
			return true;
		}
		return false;
	}

	/**
	 * Creates the file element without attaching it, and the caller places it, for instance with
	 * addFileElement(Element).
	 */
	public Element newFileElement(String href) {
		Element element = getElement().getOwnerDocument().createElement("file");
		element.setAttribute("href", href);
		return element;
	}

	public Element newDependencyElement(String identifierRef) {
		Element element = getElement().getOwnerDocument().createElement("dependency");
		element.setAttribute("identifierref", identifierRef);
		return element;
	}

	public void addFileElement(String filename) {
		Element element = getElement().getOwnerDocument().createElement("file");
		element.setAttribute("href", filename);
		if (element.getFirstChild() != null) {
			element.removeChild(element.getFirstChild());
		}
		// The new element is placed through the template at INDEX_FILE rather than appended, which
		// keeps files in their template slot.
		addFileElement(element);
	}

	public void addFileElement(Element element) {
		insertChildInTemplate(element, INDEX_FILE);
	}

	public void addDependencyElement(String identifierRef) {
		Element element = getElement().getOwnerDocument().createElement("dependency");
		element.setAttribute("identifierref", identifierRef);
		if (element.getFirstChild() != null) {
			element.removeChild(element.getFirstChild());
		}
		// Delegates to the Element overload so that dependencies go to the INDEX_DEPENDENCY slot.
		addDependencyElement(element);
	}

	public void addDependencyElement(Element element) {
		insertChildInTemplate(element, INDEX_DEPENDENCY);
	}

	/**
	 * Gives to <code>getElement()</code> template array for getting and setting
	 * children.
	 * 
	 * @return Element[] An <code>Element</code> array containing template for
	 *         all elements.
	 */
	public Element[] getChildTemplateArray() {
		Element[] array = new Element[3];
		// Slots follow the order metadata, file, dependency, and each holds the child of that name
		// from getChildElement, or null when none exists.
		array[INDEX_METADATA] = getChildElement("metadata", false);
		array[INDEX_FILE] = getChildElement("file", false);
		array[INDEX_DEPENDENCY] = getChildElement("dependency", false);
		return array;
	}

	/**
	 * Adds a child <code>Element</code> to this element wrapper's element.
	 * 
	 * @param child
	 *            An <code>Element</code> that is or conforms to a child of this
	 *            <code>ElementWrapper</code>'s element.
	 * @see com.evvovio.eclipse.ide.core.manifest.xml.AbstractElementWrapper#canAddChildElement(Element)
	 */
	public void addChildElement(Element child) {
		if (child == null) {
			return;
		}
		String name = child.getNodeName();

		// Routes by node name to the matching template slot. A null child is ignored, and any
		// other name falls through to the base implementation.
		if (name.equals("metadata")) {
			insertChildInTemplate(child, INDEX_METADATA);
		} else if (name.equals("file")) {
			addFileElement(child);
		} else if (name.equals("dependency")) {
			addDependencyElement(child);
		} else {
			super.addChildElement(child);
		}
	}
}
