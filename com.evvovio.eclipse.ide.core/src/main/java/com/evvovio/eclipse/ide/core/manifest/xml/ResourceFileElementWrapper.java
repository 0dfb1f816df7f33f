/*
 * Wraps a DOM element that carries an href attribute and works out the xml:base prefix that
 * applies to it from the two elements above it. getXmlBaseSegments reads xml:base from the element
 * returned by getParentElement and from that element's own parent. getXmlBase joins those values,
 * outermost first, each ending in a slash. Moving up or down is allowed only when the neighbouring
 * sibling has the same node name.
 */
package com.evvovio.eclipse.ide.core.manifest.xml;

import org.w3c.dom.Element;

public class ResourceFileElementWrapper extends AbstractElementWrapper {
	
	public static final String ATTR_HREF = "href";

	public ResourceFileElementWrapper(Element element) {
		super(element);
	}

	public String getHref() {
		return getAttribute(ATTR_HREF, "");
	}

	public String getHref(String defaultValue) {
		return getAttribute(ATTR_HREF, defaultValue);
	}

	public void setHref(String href) {
		setAttribute(ATTR_HREF, href);
	}

	/**
	 * Returns null when neither ancestor has xml:base, and any missing segment is skipped.
	 * Example: an outer base "content" and an inner base "unit1/" give "content/unit1/".
	 */
	public String getXmlBase() {
		String xmlBase = null;
		String[] xmlBaseSegments = getXmlBaseSegments();
		for (int i = 0, n = xmlBaseSegments.length; i < n; i ++) {
			String partial = null;
			String base = xmlBaseSegments[i];
			if (base != null) {
				if (!base.endsWith("/")) {
					partial = base + "/";
				}
				else {
					partial = base;
				}
				if (xmlBase == null) {
					xmlBase = "";
				}
				xmlBase += partial;
			}
		}
		return xmlBase;
	}

	/**
	 * Slot 0 holds the outer element's xml:base and slot 1 the inner one's. A slot stays null when
	 * the attribute is absent or the element is missing.
	 */
	public String[] getXmlBaseSegments() {
		String[] xmlBaseSegments = new String[2];
		Element resource = getParentElement();
		if (resource != null) {
			xmlBaseSegments[1] = resource.hasAttribute(ResourcesElementWrapper.ATTR_XML_BASE) ? resource.getAttribute(ResourcesElementWrapper.ATTR_XML_BASE) : null;
			Element resources = (Element)resource.getParentNode();
			if (resources != null) {
				xmlBaseSegments[0] = resources.hasAttribute(ResourcesElementWrapper.ATTR_XML_BASE) ? resources.getAttribute(ResourcesElementWrapper.ATTR_XML_BASE) : null;
			}
		}
		return xmlBaseSegments;
	}

	public boolean canAddChild() {
		return false;
	}

	public Element addChild() {
		return null;
	}

	/**
	 * True only when the previous sibling element has the same node name, so files are reordered
	 * only among like-named siblings; canMoveDown applies the same test to the next sibling.
	 */
	public boolean canMoveUp() {
		Element prev = getPrevSibling();
		if ((prev != null) && prev.getNodeName().equals(getElement().getNodeName())) {
			return true;
		}
		return false;
	}

	public boolean canMoveDown() {
		Element next = getNextSibling();
		if ((next != null) && next.getNodeName().equals(getElement().getNodeName())) {
			return true;
		}
		return false;
	}
}
