/*
 * Static helpers read attributes and text from DOM elements, returning a caller-supplied default
 * when the value is missing, and can convert the string to a boolean, int or float. Each typed
 * overload turns its default into a string, calls the matching string overload, then parses the
 * result, so a missing value comes back as the default. Overloads that take a nested name first
 * look up the first direct child with that name through getChildElement. getChildElement in turn
 * narrows getElementsByTagName down to immediate children, and asNodeList wraps that list so
 * callers can get it as a NodeList or an Iterator.
 */
package com.evvovio.scorm2004.conformance.validation.util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

public class DomHelper {

	/**
	 * Strict form: it throws when the element is null or the attribute is absent. A present but
	 * empty attribute returns an empty string, because the three-argument form checks
	 * hasAttribute.
	 */
	public static String getAttr(final Element elm, final String attr) {
		if (elm == null) {
			throw new RuntimeException("Element is null.");
		}
		final String text = getAttr(elm, attr, null);
		if (text == null) {
			throw new RuntimeException("Attribute '" + attr + "' does not exist in element: "
					+ elm.getNodeName());
		}
		return text;
	}

	/**
	 * Only the first child counts, and only when it is a Text node. Text placed after a leading
	 * comment or child element is ignored and the default is returned. Example: <a>  7 </a> gives
	 * "7".
	 */
	public static String getText(final Element elm, final String defaultValue) {
		String value = defaultValue;
		if (elm != null) {
			final Node firstChild = elm.getFirstChild();
			if ((firstChild != null) && (firstChild instanceof Text)) {
				value = firstChild.getNodeValue();
				value = value.trim();
			}
		}
		return value;
	}

	/**
	 * Instance method that gives the same result as the static getText(Element, String), so it
	 * needs a DomHelper object to call it.
	 */
	public String getElementText(final Element elm, final String defaultValue) {
		String value = defaultValue;
		if (elm != null) {
			final Node firstChild = elm.getFirstChild();
			if ((firstChild != null) && (firstChild instanceof Text)) {
				value = firstChild.getNodeValue();
				value = value.trim();
			}
		}
		return value;
	}

	public static String getAttr(final Element elm, final String attr, final String defaultValue) {

		if (elm == null) {
			return defaultValue;
		}
		String text = elm.getAttribute(attr);
		// getAttribute returns an empty string for a missing attribute
		if (text == null || !elm.hasAttribute(attr)) {
			text = defaultValue;
		}
		return text;
	}

	/**
	 * elm must not be null, and an existing value of the attribute is replaced.
	 */
	public static void setAttr(final Element elm, final String attr, final String value) {

		elm.setAttribute(attr, value);
	}

	/**
	 * If there is no such child, null is passed on to getText, which then returns the default.
	 */
	public static String getText(final Element elm, final String nested, final String defaultValue) {

		if (elm == null) {
			return defaultValue;
		}

		final Element elmNested = getChildElement(elm, nested);
		return getText(elmNested, defaultValue);
	}

	/**
	 * Both a null element and a missing child give the default.
	 */
	public static String getAttr(final Element elm, final String nested, final String attr,
			final String defaultValue) {

		if (elm == null) {
			return defaultValue;
		}

		final Element elmNested = getChildElement(elm, nested);
		if (elmNested == null) {
			return defaultValue;
		}
		return getAttr(elmNested, attr, defaultValue);
	}

	/**
	 * Boolean.parseBoolean gives true only for "true" in any letter case, so text such as "yes" or
	 * "1" gives false rather than the default.
	 */
	public static boolean getText(final Element elm, final boolean defaultValue) {
		final String text = getText(elm, Boolean.toString(defaultValue));
		return Boolean.parseBoolean(text);
	}

	public static boolean getAttr(final Element elm, final String attr, final boolean defaultValue) {

		final String text = getAttr(elm, attr, Boolean.toString(defaultValue));
		return Boolean.parseBoolean(text);
	}

	public static boolean getText(final Element elm, final String nested, final boolean defaultValue) {

		final String text = getText(elm, nested, Boolean.toString(defaultValue));
		return Boolean.parseBoolean(text);
	}

	public static boolean getAttr(final Element elm, final String nested, final String attr,
			final boolean defaultValue) {

		final String text = getAttr(elm, nested, attr, Boolean.toString(defaultValue));
		return Boolean.parseBoolean(text);
	}

	/**
	 * Integer.parseInt throws NumberFormatException on text such as "7.5". The default always
	 * parses, since it came from Integer.toString.
	 */
	public static int getText(final Element elm, final int defaultValue) {
		final String text = getText(elm, Integer.toString(defaultValue));
		return Integer.parseInt(text);
	}

	public static int getAttr(final Element elm, final String attr, final int defaultValue) {

		final String text = getAttr(elm, attr, Integer.toString(defaultValue));
		return Integer.parseInt(text);
	}

	public static int getText(final Element elm, final String nested, final int defaultValue) {

		final String text = getText(elm, nested, Integer.toString(defaultValue));
		return Integer.parseInt(text);
	}

	public static int getAttr(final Element elm, final String nested, final String attr,
			final int defaultValue) {

		final String text = getAttr(elm, nested, attr, Integer.toString(defaultValue));
		return Integer.parseInt(text);
	}

	/**
	 * Float.parseFloat throws NumberFormatException on text that is not a float.
	 */
	public static float getText(final Element elm, final float defaultValue) {
		final String text = getText(elm, Float.toString(defaultValue));
		return Float.parseFloat(text);
	}

	public static float getAttr(final Element elm, final String attr, final float defaultValue) {

		final String text = getAttr(elm, attr, Float.toString(defaultValue));
		return Float.parseFloat(text);
	}

	public static float getText(final Element elm, final String nested, final float defaultValue) {

		final String text = getText(elm, nested, Float.toString(defaultValue));
		return Float.parseFloat(text);
	}

	public static float getAttr(final Element elm, final String nested, final String attr,
			final float defaultValue) {

		final String text = getAttr(elm, nested, attr, Float.toString(defaultValue));
		return Float.parseFloat(text);
	}

	/** Returns the elements with the given name whose parent is the given element. */
	public static List getChildElementList(final Element elm, final String name) {

		// getElementsByTagName returns every matching descendant in document order, so the loop
		// keeps only nodes whose parent is elm. elm must not be null.
		final NodeList nodes = elm.getElementsByTagName(name);

		final List list = new ArrayList();

		for (int i = 0; i < nodes.getLength(); i++) {
			final Node node = nodes.item(i);
			if (node.getParentNode().equals(elm)) {
				list.add(node);
			}
		}

		return list;
	}

	public static NodeList getChildElementNodes(final Element elm, final String name) {

		final List list = getChildElementList(elm, name);
		return asNodeList(list);
	}

	public static Iterator getChildElementIterator(final Element elm, final String name) {

		final List list = getChildElementList(elm, name);
		return list.iterator();
	}

	/**
	 * Returns the first direct child named nested, or null when there is none. elmParent must not
	 * be null.
	 */
	public static Element getChildElement(final Element elmParent, final String nested) {

		Element elmChild = null;

		final NodeList nodes = getChildElementNodes(elmParent, nested);

		Node tmpNode = null;

		if (nodes == null) {
			return elmChild;
		}

		if (nodes.getLength() > 0) {

			for (int i = 0; i < nodes.getLength(); i++) {

				tmpNode = nodes.item(i);

				if (tmpNode.getNodeName().equals(nested)) {
					elmChild = (Element) tmpNode;
					return elmChild;
				}
			}
		}

		return elmChild;
	}

	public static NodeList asNodeList(final List list) {

		// The view reads the list directly rather than copying it, so later changes to the list
		// show through. item delegates to List.get, so an index out of range throws
		// IndexOutOfBoundsException.
		final NodeList nodeList = new NodeList() {

			public int getLength() {
				return list.size();
			}

			public Node item(final int index) {
				return (Node) list.get(index);
			}
		};

		return nodeList;
	}
}
