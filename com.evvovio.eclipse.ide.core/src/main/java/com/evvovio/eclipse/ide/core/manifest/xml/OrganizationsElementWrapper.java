package com.evvovio.eclipse.ide.core.manifest.xml;

import com.evvovio.eclipse.ide.core.util.RandomGUID;

import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Wrapper for a SCORM organizations element in manifest.
 */
public class OrganizationsElementWrapper extends AbstractElementWrapper {

	// ---------------------------------------------------------
	/** The keys for the value map */
	public static final String ATTR_DEFAULT = "default";

	// ---------------------------------------------------------
	public OrganizationsElementWrapper(Element element) {
		super(element);
	}

	public Map getValueMap() {
		Map map = new HashMap();
		map.put(ATTR_DEFAULT, getDefault(""));
		return map;
	}

	public String getDefault() {
		return getAttribute(ATTR_DEFAULT, "");
	}

	public String getDefault(String defaultActivity) {
		return getAttribute(ATTR_DEFAULT, defaultActivity);
	}

	public void setDefault(String activityId) {
		setAttribute(ATTR_DEFAULT, activityId);
	}

	public NodeList getOrganizationElements() {
		// This matches descendants at any depth, unlike getOrganizationTitles and
		// getOrganizationIdentifiers, which use direct children only.
		return getElement().getElementsByTagName("organization");
	}

	public Element[] getOrganizationElementArray() {
		NodeList nodeList = getOrganizationElements();
		Element[] array = new Element[nodeList.getLength()];
		for (int i = 0; i < nodeList.getLength(); i++) {
			array[i] = (Element) nodeList.item(i);
		}
		return array;
	}

	public String[] getOrganizationTitles() {
		NodeList nodeList = getChildElements(getElement(), "organization");
		String[] titles = new String[nodeList.getLength()];
		Element element = null;
		for (int i = 0; i < nodeList.getLength(); i++) {
			element = (Element) nodeList.item(i);
			// Titles are read through ActivityElementWrapper, so any organization without a title
			// gets an empty one created.
			ActivityElementWrapper helper = new ActivityElementWrapper(element);
			titles[i] = helper.getTitle("");
		}
		return titles;
	}

	public String[] getOrganizationIdentifiers() {
		NodeList nodeList = getChildElements(getElement(), "organization");
		String[] identifiers = new String[nodeList.getLength()];
		Element element = null;
		for (int i = 0; i < nodeList.getLength(); i++) {
			element = (Element) nodeList.item(i);
			// DOM getAttribute returns "" for a missing identifier, never null.
			identifiers[i] = element.getAttribute("identifier");
		}
		return identifiers;
	}

	/**
	 * Creates new organization element.
	 * 
	 * @param addActivity
	 *            a boolean whether or not to add activity element inside the
	 *            helper.
	 */
	public Element newOrganizationElement(String identifier, String title,
			boolean addActivity) {

		// Set identifier and name
		if (identifier == null) {
			identifier = RandomGUID.getShortId("ORG-");
		}
		if (title == null) {
			title = "(new)";
		}
		Element element = createChildElement("organization");
		OrganizationElementWrapper helper = new OrganizationElementWrapper(
				element);
		helper.setIdentifier(identifier);
		helper.setTitle(title);
		// New organizations always get the structure "hierarchical".
		helper.setStructure("hierarchical");

		// Add sub activity
		if (addActivity) {
			// The activity is appended at the end, after the title that setTitle placed first.
			Element activity = helper.newActivityElement(null, "(new)");
			element.appendChild(activity);
		}
		return element;
	}

	/**
	 * Sets the <code>default</code> attribute to the passed element if there is
	 * not an acting default.
	 * 
	 * @param passedElement
	 *            An <code>Element</code> to use for the default
	 * @return A <code>boolean</code> whether the default is set to this
	 *         <code>Element</code>
	 */
	public boolean makeDefaultIfOnly(Element passedElement) {
		// Only an unset or empty default is replaced; an existing default is never overwritten.
		String defaultId = getDefault(null);
		if (defaultId == null || defaultId.length() == 0) {
			String identifier = passedElement.getAttribute("identifier");
			// DOM getAttribute returns "", not null, so an organization without an identifier sets
			// the default to "" and returns true.
			if (identifier != null) {
				setDefault(identifier);
				return true;
			}
		}
		return false;
	}

	public void addChildElement(Element child) {
		super.addChildElement(child);
		// Adding the first organization makes it the default automatically; later ones leave the
		// default unchanged.
		if (child.getNodeName().equals("organization")) {
			makeDefaultIfOnly(child);
		}
	}

	// ------------------------------------------------------------------------
	// ORGANIZATIONS CHILD ELEMENT METHODS
	// Generally calls from base to set proper wrapper or code as necessary.
	// The following methods must be redefined in subclasses of
	// AbstractElementWrapper
	// ------------------------------------------------------------------------

	// Override AbstractElementWrapper.canAddChild() because organizations can
	// be added.
	public boolean canAddChild() {
		return true;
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
