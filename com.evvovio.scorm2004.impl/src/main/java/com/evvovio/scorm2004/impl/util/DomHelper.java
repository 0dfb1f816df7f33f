/*
 * Reads text and attributes from W3C DOM elements and falls back to a default the caller supplies
 * when the element, child or attribute is missing. The String getters do the work. The boolean,
 * int and float overloads turn their default into a string, call the matching String getter, then
 * parse the result, so a missing value parses back to the default. The nested variants first find
 * the first direct child element with the given tag name through getChildElement, which builds on
 * getChildElementList. Only the two-argument getAttr throws for a null element or an absent
 * attribute.
 */
package com.evvovio.scorm2004.impl.util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

public class DomHelper {


    /**
     * Strict lookup: throws RuntimeException for a null element or an absent attribute, while an
     * attribute present with an empty value is returned as "".
     */
    public static String getAttr(Element elm, String attr) {
        if (elm == null) {
            throw new RuntimeException("Element is null.");
        } else {
            String text = getAttr(elm, attr, null);

            if (text == null) {
                throw new RuntimeException("Attribute '" + attr + "' does not exist in element: " + elm.getNodeName());
            }

            return text;
        }
    }

    /**
     * Reads only the first child, and only when it is a Text node, trimmed: <a> 5 </a> gives "5",
     * while an empty element or one starting with a child element or comment gives the default.
     */
    public static String getText(Element elm, String defaultValue) {
        String value = defaultValue;
        if (elm != null) {
            Node firstChild = elm.getFirstChild();
            if (firstChild != null) {
                if (firstChild instanceof Text) {
                    value = firstChild.getNodeValue();
                    value = value.trim();
                }
            }

        }
        return value;
    }

    /**
     * Same result as the static getText(Element, String), but needs an instance.
     */
    public String getElementText(Element elm, String defaultValue) {
        String value = defaultValue;
        if (elm != null) {
            Node firstChild = elm.getFirstChild();
            if (firstChild != null) {
                if (firstChild instanceof Text) {
                    value = firstChild.getNodeValue();
                    value = value.trim();
                }
            }

        }
        return value;
    }

    /**
     * A null element or an absent attribute gives defaultValue, which may be null, as the strict
     * getAttr relies on.
     */
    public static String getAttr(Element elm, String attr, String defaultValue) {
        if (elm == null) {
            return defaultValue;
        } else {
            // An absent attribute gives the default (getAttribute alone would give "").
            if (!elm.hasAttribute(attr)) {
                return defaultValue;
            }
            return elm.getAttribute(attr);
        }
    }

    public static void setAttr(Element elm, String attr, String value) {
        elm.setAttribute(attr, value);
    }    

    public static String getText(Element elm, String nested, String defaultValue) {
        if (elm == null) {
            return defaultValue;
        } else {
            // When no direct child has this name, elmNested is null and getText returns the
            // default.
            Element elmNested = getChildElement(elm, nested);

            return getText(elmNested,defaultValue);
        }
    }

    public static String getAttr(Element elm, String nested, String attr, String defaultValue) {
        if (elm == null) {
            return defaultValue;
        } else {
            Element elmNested = getChildElement(elm, nested);

            if (elmNested == null) {
                return defaultValue;
            }

            return getAttr(elmNested, attr, defaultValue);
        }
    }
    
    /**
     * Boolean.parseBoolean gives true only for "true" in any case, so text such as "yes" or "1"
     * reads as false rather than the default.
     */
    public static boolean getText(Element elm, boolean defaultValue) {
    	String text = getText(elm, Boolean.toString(defaultValue));
    	return Boolean.parseBoolean(text);
    }

    public static boolean getAttr(Element elm, String attr, boolean defaultValue) {
    	String text = getAttr(elm, attr, Boolean.toString(defaultValue));
    	return Boolean.parseBoolean(text);
    }

    public static boolean getText(Element elm, String nested, boolean defaultValue) {
    	String text = getText(elm, nested, Boolean.toString(defaultValue));
    	return Boolean.parseBoolean(text);
    }

    public static boolean getAttr(Element elm, String nested, String attr, boolean defaultValue) {
    	String text = getAttr(elm, nested, attr, Boolean.toString(defaultValue));
    	return Boolean.parseBoolean(text);
    }
    
    /**
     * A whitespace-only text such as "  " trims to "" and makes Integer.parseInt throw
     * NumberFormatException, as does "5.0"; only a missing value falls back to the default.
     */
    public static int getText(Element elm, int defaultValue) {
        String text = getText(elm, Integer.toString(defaultValue));

        return Integer.parseInt(text);
    }

    public static int getAttr(Element elm, String attr, int defaultValue) {
        String text = getAttr(elm, attr, Integer.toString(defaultValue));

        return Integer.parseInt(text);
    }

    public static int getText(Element elm, String nested, int defaultValue) {
        String text = getText(elm, nested, Integer.toString(defaultValue));

        return Integer.parseInt(text);
    }

    public static int getAttr(Element elm, String nested, String attr, int defaultValue) {
        String text = getAttr(elm, nested, attr, Integer.toString(defaultValue));

        return Integer.parseInt(text);
    }

    /**
     * Float.parseFloat reads text such as "0.75" but throws NumberFormatException on an empty or
     * non-numeric value.
     */
    public static float getText(Element elm, float defaultValue) {
        String text = getText(elm, Float.toString(defaultValue));

        return Float.parseFloat(text);
    }

    public static float getAttr(Element elm, String attr, float defaultValue) {
        String text = getAttr(elm, attr, Float.toString(defaultValue));
        return Float.parseFloat(text);
    }

    public static float getText(Element elm, String nested, float defaultValue) {
        String text = getText(elm, nested, Float.toString(defaultValue));

        return Float.parseFloat(text);
    }

    public static float getAttr(Element elm, String nested, String attr, float defaultValue) {
        String text = getAttr(elm, nested, attr, Float.toString(defaultValue));

        return Float.parseFloat(text);
    }

    /**
     * Returns a raw List of Node. The descendant search has to visit the whole subtree, and the
     * parent check keeps only direct children, in document order.
     */
    public static List getChildElementList(Element elm, String name) {
        // getElementsByTagName(String) returns all nested descendants of the given type
        NodeList nodes = elm.getElementsByTagName(name);
        List list = new ArrayList();

        for (int i = 0; i < nodes.getLength(); i++) {
            Node node = nodes.item(i);

            //Now add only immediate children
            if (node.getParentNode().equals(elm)) {
                list.add(node);
            }
        }
        return list;
    }

    /**
     * Copies the filtered children into a NodeList built over the list taken when it is called, so
     * later DOM changes are not reflected.
     */
    public static NodeList getChildElementNodes(Element elm, String name) {
        final List list = getChildElementList(elm, name);
        return asNodeList(list);
    }

    public static Iterator getChildElementIterator(Element elm, String name) {
        final List list = getChildElementList(elm, name);
        return list.iterator();
    }

    /**
     * Returns the first direct child with this tag name, or null when there is none; getText and
     * getAttr depend on that null to fall back to their defaults.
     */
    public static Element getChildElement(Element elmParent, String nested) {
        Element elmChild = null;
        NodeList nodes = getChildElementNodes(elmParent, nested);
        Node tmpNode = null;

        if ((nodes != null) && (nodes.getLength() > 0)) {
            for (int i = 0; i < nodes.getLength(); i++) {
                tmpNode = nodes.item(i);

                if (tmpNode.getNodeName().equals(nested)) {
                    elmChild = (Element) tmpNode;

                    return elmChild;
                }
            } //End For statement
        }

        return elmChild;
    }

    /**
     * item(index) delegates to List.get, so an index outside 0..size-1 throws
     * IndexOutOfBoundsException.
     */
    public static NodeList asNodeList(final List list) {
        NodeList nodeList = new NodeList() {
        	
        	public int getLength() {
                return list.size();
            }

            public Node item(int index) {
                return (Node) list.get(index);
            }
        };

        return nodeList;
    }

}
