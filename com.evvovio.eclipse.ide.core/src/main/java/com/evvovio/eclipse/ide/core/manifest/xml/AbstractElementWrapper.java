package com.evvovio.eclipse.ide.core.manifest.xml;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.wst.sse.core.internal.format.IStructuredFormatProcessor;
import org.eclipse.wst.xml.core.internal.document.ElementImpl;
import org.eclipse.wst.xml.core.internal.provisional.document.IDOMModel;
import org.eclipse.wst.xml.core.internal.provisional.format.FormatProcessorXML;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

/**
 * Base class for wrappers around ELEMENT nodes. This will always wrap a specific XML
 * ELEMENT, but the wrapper itself doesn't have any semantics around what the subclasses
 * can represent.
 */
public class AbstractElementWrapper {


	/**
	 * Element wrapped.
	 */
	private Element wrapped = null;

	private Element parentElement = null;

	public AbstractElementWrapper(Element wrapped) {
		this.wrapped = wrapped;
	}

	public AbstractElementWrapper(Element wrapped, Element parentElement) {
		this.wrapped = wrapped;
		this.parentElement = parentElement;
	}

	/**
	 * Picks a wrapper subclass from the local part of the node name, so "imsss:sequencing" and
	 * "sequencing" map the same way. Returns null for a null element and a plain
	 * AbstractElementWrapper for any unknown name.
	 */
	public static AbstractElementWrapper getElementWrapper(Element element) {
		if (element == null) {
			return null;
		}

		AbstractElementWrapper wrapper = null;
		String nodeName = element.getNodeName();
		int colonIndex = nodeName.indexOf(":");
		if (colonIndex > -1) {
			nodeName = nodeName.substring(colonIndex + 1);
		}

		if (nodeName.equals("manifest")) {
			wrapper = new ManifestElementWrapper(element);
		} else if (nodeName.equals("organizations")) {
			wrapper = new OrganizationsElementWrapper(element);
		} else if (nodeName.equals("organization") || nodeName.equals("item")) {
			wrapper = new ActivityElementWrapper(element);
		} else if (nodeName.equals("resources")) {
			wrapper = new ResourcesElementWrapper(element);
		} else if (nodeName.equals("resource")) {
			wrapper = new ResourceElementWrapper(element);
		}

		else if (nodeName.equals("sequencing")) {
			wrapper = new SequencingElementWrapper(element);
		} else if (nodeName.endsWith("sequencingCollection")) {
			wrapper = new SequencingCollectionElementWrapper(element);
		} else if (nodeName.equals("sequencingRules")) {
			wrapper = new SequencingRulesElementWrapper(element);
		} else if (nodeName.equals("preConditionRule") || nodeName.equals("postConditionRule") || nodeName.equals("exitConditionRule")) {
			wrapper = new SequencingRuleElementWrapper(element);
		} else {
			wrapper = new AbstractElementWrapper(element);
		}

		return wrapper;
	}

	public Element getElement() {
		return this.wrapped;
	}

	/**
	 * An explicit parent given to the constructor takes priority over the DOM parent. When the
	 * element sits directly under the Document, the document element is returned instead, which
	 * can be the wrapped element itself.
	 */
	public Element getParentElement() {
		if (parentElement != null) {
			return parentElement;
		}

		Node parentNode = wrapped.getParentNode();
		if (parentNode instanceof Element) {
			return (Element) parentNode;
		}
		if (parentNode instanceof Document) {
			return ((Document) parentNode).getDocumentElement();
		}

		return null;
	}

	public void reformat() {
		reformat(getElement());
	}

	public void reformatParent() {
		reformat(getParentElement());
	}

	/**
	 * Calls to the model's aboutToChangeModel and changedModel are made only for SSE ElementImpl
	 * nodes. The finally block closes the change even if formatting throws. Other DOM elements are
	 * formatted without this notification.
	 */
	public void reformat(Element element) {
		if (element == null) {
			return;
		}

		IDOMModel model = null;
		if (element instanceof ElementImpl) {
			model = ((ElementImpl) element).getModel();
			if (model != null)
				model.aboutToChangeModel();
		}

		try {

			IStructuredFormatProcessor formatProcessor = new FormatProcessorXML();
			formatProcessor.formatNode(element);

		} finally {
			if (model != null) {
				model.changedModel();
			}
		}
	}

	/**
	 * Remove the wrapped node if it is empty. Return true if it was removed.
	 * 
	 * A node is not considered empty if it has no children, but has one or more attributes.
	 */
	public boolean removeIfEmpty() {
		return removeIfEmpty(true);
	}

	/**
	 * Removal happens only when there are no child nodes at all, and whitespace text counts as a
	 * child. With attributesCount false, attributes are ignored; with true, any attribute keeps
	 * the element.
	 */
	public boolean removeIfEmpty(boolean attributesCount) {
		int numberAttributes = 0;
		if (getElement().getAttributes() != null) {
			numberAttributes = getElement().getAttributes().getLength();
		}
		int numberChildren = 0;
		if (getElement().getChildNodes() != null) {
			numberChildren = getElement().getChildNodes().getLength();
		}

		if (numberChildren == 0) {
			if (numberAttributes == 0 || !attributesCount) {
				remove();
				return true;
			}
		}

		return false;
	}

	public boolean hasAttribute(String attr) {
		return wrapped.hasAttribute(attr);
	}

	public String getAttribute(String attr) {
		return wrapped.getAttribute(attr);
	}

	public String getAttribute(String attr, String def) {
		return hasAttribute(attr) ? wrapped.getAttribute(attr) : def;
	}

	public void setBooleanAttribute(String attr, Boolean value) {
		if (value != null) {
			setAttribute(attr, value.toString());
		} else {
			setAttribute(attr, null);
		}
	}

	public Boolean getBooleanAttribute(String attr) {
		return getBooleanAttribute(attr, null);
	}

	/**
	 * The value is parsed with Boolean semantics, so any text other than "true" in any letter case
	 * gives false.
	 */
	public Boolean getBooleanAttribute(String attr, Boolean def) {
		Boolean retval = def;
		String val = getAttribute(attr, null);
		if (val != null) {
			retval = new Boolean(val);
		}
		return retval;
	}

	public void setFloatAttribute(String attr, Float value) {
		if (value != null) {
			setAttribute(attr, value.toString());
		} else {
			setAttribute(attr, null);
		}
	}

	public Float getFloatAttribute(String attr) {
		return getFloatAttribute(attr, null);
	}

	/**
	 * A value that is not numeric throws NumberFormatException instead of returning the default.
	 */
	public Float getFloatAttribute(String attr, Float def) {
		Float retval = def;
		String val = getAttribute(attr, null);
		if (val != null) {
			retval = new Float(val);
		}
		return retval;
	}

	public void setIntAttribute(String attr, Integer value) {
		if (value != null) {
			setAttribute(attr, value.toString());
		} else {
			setAttribute(attr, null);
		}
	}

	public Integer getIntAttribute(String attr) {
		return getIntAttribute(attr, null);
	}

	/**
	 * A value that is not a decimal integer throws NumberFormatException instead of returning the
	 * default.
	 */
	public Integer getIntAttribute(String attr, Integer def) {
		Integer retval = def;
		String val = getAttribute(attr, null);
		if (val != null) {
			retval = new Integer(val);
		}
		return retval;
	}

	/**
	 * A null value removes the attribute rather than writing "null". The typed setters rely on
	 * this to clear attributes.
	 */
	public void setAttribute(String attr, Object value) {
		if (value != null) {
			wrapped.setAttribute(attr, value.toString());
		} else {
			wrapped.removeAttribute(attr);
		}
	}

	/**
	 * Return all element nodes that are direct children of this one.
	 */
	public NodeList getChildElements() {
		// Returns only the elements that are children of this one.
		NodeList children = getElement().getChildNodes();
		List elements = new ArrayList();
		for (int i = 0; i < children.getLength(); i++) {
			Node n = children.item(i);
			if (n.getNodeType() == Node.ELEMENT_NODE) {
				if (n.getParentNode().equals(getElement())) {
					elements.add(n);
				}
			}
		}

		return asNodeList(elements);
	}

	/**
	 * Return all element nodes under this one for the given name. Guaranteed to be all DIRECT
	 * children.
	 * 
	 * @param name
	 */
	public NodeList getChildElements(String name) {
		return getChildElements(getElement(), name);
	}

	/**
	 * Return all element nodes under the given parent for the given name. Guaranteed to be all DIRECT
	 * children.
	 * 
	 * @param parent
	 * @param name
	 */
	public NodeList getChildElements(Element parent, String name) {
		// getElementsByTagName searches all descendants, so the parent check cuts the result down
		// to direct children. Matching uses the full qualified name, prefix included.
		NodeList children = parent.getElementsByTagName(name);
		List elements = new ArrayList();
		for (int i = 0; i < children.getLength(); i++) {
			Node n = children.item(i);
			if (n.getParentNode().equals(parent)) {
				elements.add(n);
			}
		}

		return asNodeList(elements);
	}

	public NodeList getChildElementsNS(Element parent, String nsURI, String name) {
		NodeList children = parent.getElementsByTagNameNS(nsURI, name);
		List elements = new ArrayList();
		for (int i = 0; i < children.getLength(); i++) {
			Node n = children.item(i);
			if (n.getParentNode().equals(parent)) {
				elements.add(n);
			}
		}

		return asNodeList(elements);
	}

	/**
	 * The returned list is a view backed by the given list, so later changes to it show through.
	 * item throws for an out-of-range index, where a DOM NodeList would return null.
	 */
	public NodeList asNodeList(final List nodes) {
		return new NodeList() {

			public int getLength() {
				return nodes.size();
			}

			public Node item(int index) {
				return (Node) nodes.get(index);
			}

		};
	}

	/**
	 * Remove a child element from this object.
	 * 
	 * @param element
	 */
	public void removeChildElement(Element element) {
		removeChildElement(element, false);
	}

	public void removeChildElement(Element element, boolean removeLeadingWhitespace) {
		if (element != null) {
			if (removeLeadingWhitespace) {
				removePreviousWhitespace(element);
			}
			getElement().removeChild(element);
		}
	}

	/**
	 * Add a child element.
	 * 
	 * @param element
	 */
	public void addChildElement(Element element) {
		getElement().appendChild(element);
	}

	public void addChildElement(Element child, Element before) {
		if (before != null) {
			getElement().insertBefore(child, before);
		} else {
			addChildElement(child);
		}
	}

	public boolean canAddChildElement(Element wrapper) {
		return true;
	}

	public boolean canAddChildElement(Element wrapper, Element nextWrapper) {
		return true;
	}

	/**
	 * Return TRUE if this element is a descendant of the given element.
	 * 
	 * @param element
	 */
	public boolean isDescendantOf(Element element) {
		// Both this method and isAncestorOf count an element as its own descendant and its own
		// ancestor.
		if (getElement() == element) {
			return true;
		}

		Node current = getElement().getParentNode();
		while (current != null) {
			if (current.equals(element)) {
				return true;
			}
			current = current.getParentNode();
		}

		return false;
	}

	/**
	 * Return TRUE if this element is an ancestor of the given element.
	 * 
	 * @param element
	 */
	public boolean isAncestorOf(Element element) {
		if (getElement() == element) {
			return true;
		}

		Node current = element.getParentNode();
		while (current != null) {
			if (current.equals(getElement())) {
				return true;
			}
			current = current.getParentNode();
		}

		return false;
	}

	/**
	 * Remove whitespace node that occurs before the given element. This is called when removing
	 * or moving elements.
	 * 
	 * @param elementChild
	 */
	public void removePreviousWhitespace(Element elementChild) {
		Node previousSibling = elementChild.getPreviousSibling();
		// Only a single text node right before the element is removed, and only if it is all
		// whitespace. Earlier whitespace nodes and comments are kept.
		if (previousSibling != null && previousSibling.getNodeType() == Node.TEXT_NODE) {

			Text textChild = (Text) previousSibling;
			if (textChild.getNodeValue().trim().length() == 0) {
				// Remove this white text
				elementChild.getParentNode().removeChild(textChild);
			}

		}
	}

	public void removeFollowingWhitespace(Element elementChild) {
		Node nextSibling = elementChild.getNextSibling();
		if (nextSibling != null && nextSibling.getNodeType() == Node.TEXT_NODE) {

			Text textChild = (Text) nextSibling;
			if (textChild.getNodeValue().trim().length() == 0) {
				// Remove this white text
				elementChild.getParentNode().removeChild(textChild);
			}

		}
	}

	public boolean canAddChild() {
		return false;
	}

	public boolean canRemove() {
		return true;
	}

	public void remove() {
		wrapped.getParentNode().removeChild(wrapped);
	}

	public boolean canMoveUp() {
		return getPrevSibling() != null ? true : false;
	}

	public void moveUp() {
		Element previous = getPrevSibling();
		if (previous != null) {
			// The whitespace before this element is dropped before the move, so no blank gap is
			// left where it stood. This assumes getParentElement is the element's real DOM parent.
			removePreviousWhitespace(getElement());
			getParentElement().insertBefore(getElement(), previous);

		}
	}

	public boolean canMoveDown() {
		return getNextSibling() != null ? true : false;
	}

	public void moveDown() {
		if (getNextSibling() != null) {
			removeFollowingWhitespace(getElement());
			// This moves the next element in front of this one, which has the same effect as
			// moving this one down. getNextSibling is evaluated again after the whitespace is
			// removed.
			getParentElement().insertBefore(getNextSibling(), getElement());
		}
	}

	/**
	 * Skips text, comment and other non-element siblings. Returns null when no element comes
	 * before.
	 */
	public Element getPrevSibling() {
		Element element = null;
		Node node = getElement();
		do {
			node = node.getPreviousSibling();
			if (node != null && node instanceof Element) {
				element = (Element) node;
				node = null;
			}
		} while (node != null);

		return element;
	}

	/**
	 * Return the next sibling element this node has, null if this is last.
	 */
	public Element getNextSibling() {
		Element element = null;
		Node node = getElement();
		do {
			node = node.getNextSibling();
			if (node != null && node instanceof Element) {
				element = (Element) node;
				node = null;
			}
		} while (node != null);

		return element;
	}

	/**
	 * Works only with a parent passed to the constructor; the DOM parent is never used here.
	 */
	public void insertFirst() {
		if (parentElement != null) {
			parentElement.insertBefore(wrapped, parentElement.getFirstChild());
		} else {
			throw new IllegalStateException("No parent to insert into.");
		}
	}

	public void insertLast() {
		if (parentElement != null) {
			parentElement.appendChild(wrapped);
		} else {
			throw new IllegalStateException("No parent to insert into.");
		}
	}

	/**
	 * Insert this element before the given element.
	 * 
	 * @param element
	 */
	public void insertBefore(Element element) {
		element.getParentNode().insertBefore(wrapped, element);
	}

	/**
	 * Get or add an element below this one for the given name.
	 * 
	 * @param name
	 * @param create
	 */
	public Element getChildElement(String name, boolean create) {
		return getChildElement(getElement(), name, create);
	}

	/**
	 * Get or add an element below the given parent for the given name.
	 * 
	 * @param parent
	 * @param name
	 * @param create
	 */
	public Element getChildElement(Element parent, String name, boolean create) {
		Element child = null;

		// Uses the existing child if there is one. A newly created child is appended last without
		// a namespace, so its name must already carry any prefix needed.
		NodeList children = getChildElements(parent, name);
		if (children != null && children.getLength() > 0) {
			for (int i = 0; i < children.getLength(); i++) {
				Node node = children.item(i);
				if (node.getNodeName().equals(name)) {
					child = (Element) node;
					break;
				}
			}
		}

		if (child == null && create) {
			child = parent.getOwnerDocument().createElement(name);
			parent.appendChild(child);
		}

		return child;
	}

	/**
	 * Create a child element for this one, without adding it.
	 * 
	 * @param name
	 */
	public Element createChildElement(String name) {
		return createChildElement(getElement(), name);
	}

	/**
	 * Create a child element for the given parent, without adding it.
	 * 
	 * @param parent
	 * @param name
	 */
	public Element createChildElement(Element parent, String name) {
		return createChildElement(parent, name, false);
	}

	public Element createChildElement(Element parent, String name, boolean append) {
		Element child = null;
		child = parent.getOwnerDocument().createElement(name);
		if (append) {
			parent.appendChild(child);
		}

		return child;
	}

	/**
	 * Return the trimmed text of the given element, or the default.
	 * 
	 * @param element
	 * @param def
	 */
	public String getElementText(Element element, String def) {
		String retval = def;
		if (element != null) {
			Node child = element.getFirstChild();
			// Only the first child is read. If the element starts with a comment or an element,
			// the default is returned even when text follows.
			if (child != null && child instanceof Text) {
				retval = child.getNodeValue().trim();
			}
		}
		return retval;
	}

	public void setElementText(Element element, String value) {
		Node child = element.getFirstChild();
		// Replaces only the first text node. Otherwise a new text node is appended after the
		// existing children.
		if (child != null && child instanceof Text) {
			child.setNodeValue(value);
		} else {
			element.appendChild(getElement().getOwnerDocument().createTextNode(value));
		}
	}

	/**
	 * The index is a slot in the subclass's template array. The base class returns an empty array,
	 * so any index throws ArrayIndexOutOfBoundsException there.
	 */
	public Element getTemplateChildElement(int index, String name, boolean create) {
		Element[] array = getChildTemplateArray();
		Element element = array[index];
		if (element == null && create) {
			// Create it and insert it in the right place in the array
			element = createChildElement(getElement(), name, false);
			insertChildInTemplate(array, element, index);
		}
		return element;
	}

	public Element[] getChildTemplateArray() {
		// Nothing by default
		return new Element[0];
	}

	public void insertChildInTemplate(Element element, int index) {
		Element[] array = getChildTemplateArray();
		insertChildInTemplate(array, element, index);
	}

	/**
	 * Inserts before the first non-null slot after index, which keeps template order. For example,
	 * with slots [a, null, c] and index 1, the new element goes before c. With no later slot
	 * filled, it is appended.
	 */
	public void insertChildInTemplate(Element[] array, Element element, int index) {
		boolean inserted = false;
		Element following = null;
		for (int i = index + 1; i < array.length; i++) {
			following = array[i];
			if (following != null) {
				// Found first one following, add it before this,
				getElement().insertBefore(element, following);
				inserted = true;
				break;
			}
		}

		// Just add this at the end if not inserted yet.
		if (!inserted) {
			getElement().appendChild(element);
		}
	}

	/**
	 * Returns TRUE if this element uses a namespace prefix itself. This may need to be checked to see whether
	 * elements that are created as children should be 'prefixed' too.
	 */
	public boolean usesNamespace() {
		String name = getElement().getNodeName();
		if (name != null) {
			return name.contains(":");
		}
		return false;
	}

	/**
	 * Generally used when creating children of this element, to set the correct namespace prefixed name when they are created.
	 * The default behaviour is to return the localName passed in, prefixed with the Namespace prefix of this node IF there is one.
	 * 
	 * @param localName
	 */
	public String getChildNameNS(String localName) {
		String childName = localName;
		if (usesNamespace()) {
			String prefix = getNamespacePrefix();
			if (prefix != null) {
				childName = new StringBuilder(prefix).append(":").append(localName).toString();
			}
		}

		return childName;
	}

	/**
	 * Return the namespace prefix used in the name of this element.
	 * 
	 * Will return NULL if no prefix used.
	 */
	public String getNamespacePrefix() {
		return null;
	}

	/**
	 * Return the namespace uri.
	 * 
	 * Will return null if element has no namespace prefix set, or if namespace unknown.
	 */
	public String getNamespaceURI() {
		return null;
	}
}
