package com.evvovio.eclipse.ide.core.manifest.xml;

import org.w3c.dom.Element;

/**
 * Wrapper for the SCORM <b>metadata</b> element in manifest.
 */
public class MetadataElementWrapper extends MetaAbstractElementWrapper {
	/** The namespace URI for the LOM */
	public static final String LOM_NS_URI = "http://ltsc.ieee.org/xsd/LOM";
	/** The namespace prefix for the LOM */
	public static final String LOM_NS_PREFIX = "lom";
	// ---------------------------------------------------------

	/** The indexes for this element wrapper */
	public static final int INDEX_LOCATION = 0;
	/** The indexes for this element wrapper */
	public static final int INDEX_LOM = 1;

	public MetadataElementWrapper(Element element) {
		super(element);
	}

	public String getLocation() {
		return getLocation(null);
	}

	/**
	 * Returns null when there is no adlcp:location child at all; the default only applies when the
	 * element exists, as handled by getElementText.
	 */
	public String getLocation(String defaultLocation) {

		String location = null;

		Element element = getLocationElement(false);
		if (element != null) {
			location = getElementText(element, defaultLocation);
		}
		return location;
	}

	public void setLocation(String location) {
		// A null or empty location removes the element instead of leaving an empty adlcp:location
		// behind.
		if (location == null || location.length() <= 0) {
			Element element = getLocationElement(false);
			if (element != null) {
				removeChildElement(element);
			}
		} else {
			Element element = getLocationElement(true);
			if (element != null) {
				setElementText(element, location);
			}
		}
	}

	public Element getLocationElement(boolean create) {
		return getTemplateChildElement(INDEX_LOCATION, "adlcp:location", create);
	}

	/**
	 * The slot may hold either a "lom:lom" or a plain "lom" child, but a newly created one is
	 * always named "lom:lom".
	 */
	public Element getLOMElement(boolean create) {
		Element[] childArray = getChildTemplateArray();
		Element element = childArray[INDEX_LOM];
		if (element == null && create) {
			// The false flag is passed through to createChildElement; insertion into the document
			// is then done by insertChildInTemplate at the LOM slot.
			element = createChildElement(getElement(), "lom:lom", false);
			insertChildInTemplate(childArray, element, INDEX_LOM);
		}
		return element;
	}

	/**
	 * Gives to <code>getElement()</code> template array for getting and setting
	 * children.
	 * 
	 * @return Element[] An <code>Element</code> array containing template for
	 *         all elements.
	 */
	public Element[] getChildTemplateArray() {
		// The slot order (location, then LOM) gives the document order that insertChildInTemplate
		// places new children in.
		Element[] array = new Element[2];
		array[INDEX_LOCATION] = getChildElement("adlcp:location", false);
		array[INDEX_LOM] = getExistingLOMElement();
		return array;
	}

	/**
	 * Returns the Existing LOM element, by looking for lom:lom, then lom (for
	 * xsd specification)
	 * 
	 * @return The existing LOM <code>Element</code>, or null if there is none.
	 */
	protected Element getExistingLOMElement() {
		Element tmpElement = null;
		// The prefixed name is preferred; the unprefixed "lom" is only looked up when no "lom:lom"
		// child is found.
		Element element = getChildElement("lom:lom", false);
		if (element == null) {
			element = getChildElement("lom", false);
		}
		return element;
	}

	// Override AbstractElementWrapper.canAddChild() because element has no
	// children.
	public boolean canAddChild() {
		return false;
	}

	// Override AbstractElementWrapper.addChild() because element has no
	// children.
	public Element addChild() {
		return null;
	}

	// Override AbstractElementWrapper.canRemove() because element can not be
	// removed.
	public boolean canRemove() {
		return false;
	}

	// Override AbstractElementWrapper.remove() because element can not be
	// removed.
	public void remove() {
	}

	// Override AbstractElementWrapper.canMoveUp() because element can not be
	// moved.
	public boolean canMoveUp() {
		return false;
	}

	// Override AbstractElementWrapper.canMoveDown() because element can not be
	// moved.
	public boolean canMoveDown() {
		return false;
	}
}
