package com.evvovio.eclipse.ide.core.manifest.xml;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Wrapper class for <objective> definitions
 */
public class ObjectiveElementWrapper extends AbstractElementWrapper {
	/** The indexes for this element wrapper */
	public static final int INDEX_MIN_NORM_MEASURE = 0;
	public static final int INDEX_MAP_INFO = 1;
	public static final String ATTR_OBJECTIVE_ID = "objectiveID";
	public static final String ATTR_SATISFIED_BY_MEASURE = "satisfiedByMeasure";
	public static final String KEY_MAP_COUNT = "mapCount";

	public ObjectiveElementWrapper(Element element) {
		super(element);
	}

	// ---------------------------
	// ATTRIBUTES
	// ---------------------------
	/**
	 * Sets the objective ID
	 */
	public void setObjectiveID(String objectiveID) {
		setAttribute(ATTR_OBJECTIVE_ID, objectiveID);
	}

	/**
	 * Get the objective ID
	 */
	public String getObjectiveID() {
		return getAttribute(ATTR_OBJECTIVE_ID, null);
	}

	/**
	 * Sets the satisfied by measure
	 */
	public void setSatisfiedByMeasure(String value) {
		setAttribute(ATTR_SATISFIED_BY_MEASURE, value);
	}

	/**
	 * Sets the satisfied by measure
	 */
	public void setSatisfiedByMeasure(Boolean value) {
		setAttribute(ATTR_SATISFIED_BY_MEASURE, value);
	}

	/**
	 * Get the satisfiedByMeasure attribute
	 */
	public Boolean getSatisfiedByMeasure() {
		return getBooleanAttribute(ATTR_SATISFIED_BY_MEASURE, null);
	}

	// ---------------------------
	// MIN NORMALIZED MEASURE ELEMENT
	// ---------------------------
	/**
	 * Sets the minNormalizedMeasure String.
	 */
	public void setMinNormalizedMeasure(String value) {
		// A null value passes false, so no element is created; if none exists, nothing happens,
		// and an existing element is left untouched.
		Element element = getMinNormalizedMeasureElement(value != null ? true : false);
		if (element != null && value != null) {
			// This is reached only with a non-null value.
			setElementText(element, value.toString());
		}
	}

	/**
	 * Sets the minNormalizedMeasure from a Float.
	 */
	public void setMinNormalizedMeasure(Float minNormalizedMeasure) {
		if (minNormalizedMeasure != null) {
			// Float.toString gives the stored text, e.g. 0.6f becomes "0.6".
			this.setMinNormalizedMeasure(minNormalizedMeasure.toString());
		} else {
			this.setMinNormalizedMeasure((String) null);
		}
	}

	/**
	 * Returns the minNormalizedMeasure String.
	 */
	public String getMinNormalizedMeasure() {
		Element element = getMinNormalizedMeasureElement(false);
		if (element != null) {
			return getElementText(element, null);
		}
		return null;
	}

	/**
	 * Returns the minNormalizedMeasure <code>Element</code>.
	 */
	public Element getMinNormalizedMeasureElement(boolean create) {
		return getTemplateChildElement(INDEX_MIN_NORM_MEASURE,
				"imsss:minNormalizedMeasure", create);
	}

	// ---------------------------
	// elementMAPS
	// ---------------------------

	public int getMapCount() {
		// Counts only direct imsss:mapInfo children, as returned by getChildElements; a null list
		// counts as zero.
		NodeList list = getMapElements();
		if (list != null) {
			return list.getLength();
		}
		return 0;
	}

	public NodeList getMapElements() {
		return getChildElements("imsss:mapInfo");
	}

	/**
	 * The index is not range-checked; NodeList.item returns null for an index past the end.
	 */
	public Element getMapElement(int index) {

		Element element = null;
		NodeList list = getMapElements();
		if (list != null && list.getLength() > 0) {
			element = (Element) list.item(index);
		}
		return element;
	}

	/**
	 * With append false, the new element belongs to the document but has no parent until the
	 * caller inserts it.
	 */
	public Element newMapElement(boolean append) {
		Element mapElement = getElement().getOwnerDocument().createElement(
				"imsss:mapInfo");
		if (append) {
			getElement().appendChild(mapElement);
		}
		return mapElement;
	}

	/**
	 * Gives to <code>getElement()</code> template array for getting and setting
	 * children.
	 * 
	 * @return Element[] An <code>Element</code> array containing template for
	 *         all elements.
	 */
	public Element[] getChildTemplateArray() {

		// Slot order (minNormalizedMeasure before mapInfo) sets where template inserts place new
		// children.
		Element[] array = new Element[2];
		array[INDEX_MIN_NORM_MEASURE] = getChildElement(
				"imsss:minNormalizedMeasure", false);
		array[INDEX_MAP_INFO] = getChildElement("imsss:mapInfo", false);
		return array;
	}

	// ------------------------------------------------------------------------
	// ObjectiveElementWrapper CHILD ELEMENT METHODS
	// Generally calls from base to set proper wrapper or code as necessary.
	// The following methods must be redefined in subclasses of
	// AbstractElementWrapper
	// ------------------------------------------------------------------------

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

	// Override AbstractElementWrapper.canMoveUp() because element can not be
	// moved.
	public boolean canMoveUp() {
		return false;
	}

	// Override AbstractElementWrapper.moveUp() because element can not be moved.
	public void moveUp() {
	}

	// Override AbstractElementWrapper.canMoveDown() because element can not be
	// moved.
	public boolean canMoveDown() {
		return false;
	}

	// Override AbstractElementWrapper.moveDown() because element can not be
	// moved.
	public void moveDown() {
	}

}
