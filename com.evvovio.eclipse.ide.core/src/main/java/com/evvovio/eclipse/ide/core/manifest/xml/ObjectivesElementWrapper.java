/*
 * Wraps an objectives element whose child elements are all treated as objectives, giving lookup by
 * position, an emptiness test and a step that makes the first child a primaryObjective. Every
 * query re-reads the live children, so nothing is cached between calls.
 */
package com.evvovio.eclipse.ide.core.manifest.xml;

import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Wrapper for the <objectives> element
 */
public class ObjectivesElementWrapper extends AbstractElementWrapper {

	// ---------------------------
	// CONSTRUCTOR
	// ---------------------------
	public ObjectivesElementWrapper(Element element) {
		super(element);
	}

	public Map getValueMap() {
		return new HashMap();
	}

	public NodeList getObjectiveElements() {
		return getChildElements();
	}

	// ---------------------------
	// elementS
	// ---------------------------

	public Element getObjectiveElement(int index) {

		Element element = null;
		NodeList list = getObjectiveElements();
		if (list != null && list.getLength() > 0) {
			// NodeList.item returns null for an index outside the list, so an out-of-range index
			// gives null.
			element = (Element) list.item(index);
		}
		return element;
	}

	public boolean hasObjectives() {
		NodeList list = getObjectiveElements();
		if (list != null && list.getLength() > 0) {
			return true;
		}
		return false;
	}

	// ---------------------------
	// CHANGE ELEMENTS
	// ---------------------------

	public void ensurePrimaryObjective() {
		//
		// ensures that first objective is marked primaryObjective
		Element objectiveElement = (Element) getObjectiveElements().item(0);
		// Call only when hasObjectives is true, since the first child is used directly.
		if (!objectiveElement.getNodeName().equals("imsss:primaryObjective")) {
			Element newElement = getElement().getOwnerDocument()
					.createElement("imsss:primaryObjective");

			NamedNodeMap attrList = objectiveElement.getAttributes();
			for (int i = 0; i < attrList.getLength(); i++) {
				Attr attr = (Attr) attrList.item(i);
				// Attributes are cloned because an Attr still owned by the old element cannot be
				// set on another element.
				Attr newAttr = (Attr) attr.cloneNode(true);
				newElement.setAttributeNode(newAttr);
			}

			NodeList childList = objectiveElement.getChildNodes();
			for (int i = 0; i < childList.getLength(); i++) {
				Node node = childList.item(i);
				// Children are cloned rather than moved, because appending an original node would
				// take it out of the live childList and shift the indices being walked.
				newElement.appendChild(node.cloneNode(true));
			}
			// Inserting before the old element and then removing it keeps the new primaryObjective
			// at the same position among its siblings.
			getElement().insertBefore(newElement, objectiveElement);
			getElement().removeChild(objectiveElement);
		}
	}

}
