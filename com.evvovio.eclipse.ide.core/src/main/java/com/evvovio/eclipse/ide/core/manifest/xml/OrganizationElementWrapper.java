package com.evvovio.eclipse.ide.core.manifest.xml;

import com.evvovio.eclipse.ide.core.util.RandomGUID;

import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Wrapper for the SCORM organization element in manifest.
 */
public class OrganizationElementWrapper extends AbstractElementWrapper {
	/** The indexes for this element wrapper */
	public static final int INDEX_TITLE = 0;
	public static final int INDEX_ITEM = 1;
	public static final int INDEX_METADATA = 2;
	public static final int INDEX_SEQUENCING = 3;
	// ---------------------------------------------------------
	/** The keys for the value map */
	public static final String KEY_IDENTIFIER = "identifier";
	public static final String KEY_TITLE = "title";

	// ---------------------------------------------------------
	public OrganizationElementWrapper(Element element) {
		super(element);
	}

	/**
	 * Missing values map to "", so the map never holds null.
	 */
	public Map getValueMap() {
		Map map = new HashMap();
		map.put(KEY_IDENTIFIER, getIdentifier(""));
		map.put(KEY_TITLE, getTitle(""));
		return map;
	}

	public String getIdentifier() {
		return getAttribute("identifier", "");
	}

	public String getIdentifier(String defaultIdentifier) {
		return getAttribute("identifier", defaultIdentifier);
	}

	public void setIdentifier(String identifier) {
		setAttribute("identifier", identifier);
	}

	/**
	 * Returns the title <code>String</code> of this element.
	 */
	public String getTitle() {
		return getTitle("");
	}

	/**
	 * Returns the title <code>String</code> of this element.
	 */
	public String getTitle(String defaultTitle) {
		// Reading the title creates an empty title element when there is none, so this getter can
		// change the document.
		Element element = getTitleElement(true);
		return getElementText(element, defaultTitle);
	}

	/**
	 * Sets the title <code>String</code> of this element.
	 */
	public void setTitle(String title) {
		if (title == null) {
			title = "";
		}
		Element element = getTitleElement(true);
		setElementText(element, title);
	}

	/**
	 * Sets the structure <code>String</code> of this element.
	 */
	public void setStructure(String structure) {
		setAttribute("structure", structure);
	}

	/**
	 * Gets the structure <code>String</code> of this element.
	 */
	public String getStructure() {
		return getAttribute("structure", null);
	}

	/**
	 * Sets the objectivesGlobalToSystem <code>boolean</code> of this element.
	 */
	public void setObjectivesGlobalToSystem(Boolean globalToSystem) {
		setBooleanAttribute("adlseq:objectivesGlobalToSystem", globalToSystem);
	}

	/**
	 * Gets the objectivesGlobalToSystem <code>boolean</code> of this element.
	 */
	public Boolean getObjectivesGlobalToSystem() {
		return getBooleanAttribute("adlseq:objectivesGlobalToSystem");
	}

	/**
	 * Returns the first title element.
	 * 
	 * @param create
	 *            A <code>boolean</code> whether or not to create the element
	 *            if does not exist (null will be returned in that case).
	 */
	protected Element getTitleElement(boolean create) {
		Element element = null;
		NodeList list = getElement().getElementsByTagName("title");
		// getElementsByTagName also searches descendants, so only the first match is used, and
		// only if it is a direct child. A direct title that comes after a nested one is missed,
		// and another one gets created.
		if (list.getLength() > 0
				&& list.item(0).getParentNode().equals(getElement())) {
			element = (Element) list.item(0);
		}
		if (element == null && create) {
			element = getElement().getOwnerDocument().createElement("title");
			// The title is put first among the children. The empty text node gives setElementText
			// an existing node to work on.
			getElement().insertBefore(element, getElement().getFirstChild());
			element.appendChild(getElement().getOwnerDocument()
					.createTextNode(""));
		}
		return element;
	}

	public Element getSequencingElement(boolean create) {
		return getTemplateChildElement(INDEX_SEQUENCING,
				"imsss:sequencing", create);
	}

	public Element getMetadataElement(boolean create) {
		return getTemplateChildElement(INDEX_METADATA, "metadata",
				create);
	}

	/**
	 * Gives to <code>getElement()</code> template array for getting and setting
	 * children.
	 * 
	 * @return Element[] An <code>Element</code> array containing template for
	 *         all elements.
	 */
	public Element[] getChildTemplateArray() {
		// The array has eight slots but only indexes 0 to 3 are filled; the rest stay null.
		Element[] array = new Element[INDEX_SEQUENCING + 5];
		array[INDEX_TITLE] = getChildElement("title", false);
		array[INDEX_ITEM] = getChildElement("item", false);
		// The lookup uses "metadata", the same name getMetadataElement creates.
		array[INDEX_METADATA] = getChildElement("metadata", false);
		array[INDEX_SEQUENCING] = getChildElement("imsss:sequencing", false);
		return array;
	}

	/**
	 * Creates a new activity <code>Element</code>.
	 * 
	 * @param identifier
	 *            A <code>String</code> identifier of the <code>Element</code>.
	 *            Creates identifier if null.
	 * @param title
	 *            A <code>String</code> with title text. Sets title to '(new)'
	 *            if null.
	 * @return An <code>Element</code> representing the activity
	 */
	public Element newActivityElement(String identifier, String title) {
		// Defaults: a generated "ACT-" id and the title "(new)".
		if (identifier == null) {
			identifier = RandomGUID.getShortId("ACT-");
		}
		if (title == null) {
			title = "(new)";
		}
		// createChildElement builds the item, and the caller places it, for example with
		// addActivityElement.
		Element element = createChildElement("item");
		ActivityElementWrapper helper = new ActivityElementWrapper(element);
		helper.setIdentifier(identifier);
		helper.setTitle(title);
		return element;
	}

	/**
	 * Creates a new sequencing <code>Element</code>.
	 * 
	 * @param idRef
	 *            A <code>String</code> identifier of the identifier reference.
	 *            The IDRef attribute is not set if null.
	 * @return An <code>Element</code> representing the sequencing
	 */
	public Element newSequencingElement(String idRef) {
		Element element = createChildElement("imsss:sequencing");
		if (idRef != null) {
			element.setAttribute("IDRef", idRef);
		}
		return element;
	}

	/**
	 * Adds an <code>activity</code> element at its template position.
	 */
	public void addActivityElement(Element activityElement) {
		insertChildInTemplate(activityElement, INDEX_ITEM);
	}

	/**
	 * Adds a <code>sequencing</code> element at its template position.
	 */
	public void addSequencingElement(Element sequencingElement) {
		insertChildInTemplate(sequencingElement, INDEX_SEQUENCING);
	}

	/**
	 * Adds a <code>metadata</code> element at its template position.
	 */
	public void addMetadataElement(Element metadataElement) {
		insertChildInTemplate(metadataElement, INDEX_METADATA);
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
		// An "organization" element is placed in the item slot like an item.
		if (name.equals("organization") || name.equals("item")) {
			addActivityElement(child);
		} else if (name.equals("metadata")) {
			addMetadataElement(child);
		} else if (name.equals("imsss:sequencing")) {
			addSequencingElement(child);
		} else {
			super.addChildElement(child);
		}
	}

	/**
	 * Returns whether it <code>Element</code> can be directly added to this
	 * <code>ElementWrapper</code>'s element. This is really only used to filter
	 * out <code>Organization</code> elements and <code>objective</code>
	 * specialized sequencing elements.
	 * 
	 * @param child
	 *            An <code>Element</code> to add
	 * @return A <code>boolean</code> whether it can be added.
	 */
	public boolean canAddChildElement(Element child) {
		// Do not allow add of 'organization' or sub-sequencing
		// elements.
		if (child == null) {
			return false;
		}
		String name = child.getNodeName();
		if (name.equals("item")) {
			return true;
		} else if (name.equals("metadata")) {
			return true;
		} else if (name.equals("imsss:sequencing")) {
			return true;
		}
		return false;
	}

	/**
	 * Returns whether an <code>Element</code> can be added as child of this
	 * wrapper's element, under a sibling <code>Element</code>.
	 */
	public boolean canAddChildElement(Element adding, Element relativeTo) {
		// Do not allow add of 'organization' or sub-sequencing
		// elements.
		if (adding == null) {
			return false;
		}
		if (relativeTo == null) {
			return canAddChildElement(adding);
		}

		// actual child elements, need to look at parent.
		String elementName = adding.getNodeName();
		String relativeName = relativeTo.getNodeName();

		if (elementName.equals("item")) {
			return relativeName.equals("item")
					|| relativeName.equals("imsss:sequencing");
		} else if (elementName.equals("metadata")) {
			return relativeName.equals("item")
					|| relativeName.equals("imsss:sequencing");
		} else if (elementName.equals("imsss:sequencing")) {
			return false;
		}

		// Child of this element.
		return this.canAddChildElement(adding);
	}

	public boolean hasSequencing() {
		Element sequencing = getSequencingElement(false);
		if (sequencing != null) {
			return true;
		}
		return false;
	}

	public boolean hasMetadata() {
		Element metadata = getMetadataElement(false);
		if (metadata != null) {
			return true;
		}
		return false;
	}

	// ------------------------------------------------------------------------
	// OrganizationElementWrapper CHILD ELEMENT METHODS
	// Generally calls from base to set proper wrapper or code as necessary.
	// The following methods must be redefined in subclasses of
	// AbstractElementWrapper
	// ------------------------------------------------------------------------

	// Override AbstractElementWrapper.canAddChild() because no generic child
	// can be added.
	public boolean canAddChild() {
		return false;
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

	// Override AbstractElementWrapper.canMoveDown() because element can not be
	// moved.
	public boolean canMoveDown() {
		return false;
	}

}
