/*
 * Wraps an element whose xml:base attribute gives a base path, and builds new resource elements in
 * the same document, filling in default identifier, type and scormType values.
 */
package com.evvovio.eclipse.ide.core.manifest.xml;

import com.evvovio.eclipse.ide.core.util.RandomGUID;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class ResourcesElementWrapper extends AbstractElementWrapper {
	
	public static final String ATTR_XML_BASE = "xml:base";

	public ResourcesElementWrapper(Element element) {
		super(element);
	}

	public String getXmlBase() {
		return getAttribute(ATTR_XML_BASE, "");
	}

	public String getXmlBase(String defaultValue) {
		return getAttribute(ATTR_XML_BASE, defaultValue);
	}

	public void setXmlBase(String xmlBase) {
		// An empty string is turned into null before it is stored; a null argument throws
		// NullPointerException at equals.
		if (xmlBase.equals("")) {
			xmlBase = null;
		}
		setAttribute(ATTR_XML_BASE, xmlBase); 
	}

	/**
	 * The returned element is only created, not appended, so the caller must insert it. The type
	 * is always webcontent, a null identifier gets a generated id with the RES- prefix, and a null
	 * scormType becomes asset.
	 */
	public Element newResourceElement(String identifier, String href, String scormType) {
		Document doc = getElement().getOwnerDocument();
		// create <resource>
		Element resource = doc.createElement("resource");
		if (identifier == null) {
			identifier = RandomGUID.getShortId("RES-");
		}
		String type = "webcontent";
		if (scormType == null){
			scormType = "asset";
		}
		ResourceElementWrapper res = new ResourceElementWrapper(resource);
		res.setIdentifier(identifier);
		res.setHref(href);
		res.setType(type);
		res.setScormType(scormType);
		return resource;
	}
}
