/*
 * Adds helpers for elements in the IEEE LOM metadata namespace on top of AbstractElementWrapper
 * and gives the subclasses three shapes to reuse: a language-tagged string child, a source/value
 * pair and a catalog/entry pair. Each pair is written by fetching both named children under a
 * given parent, with the create flag set, and setting their text. It is read back as a two-slot
 * array whose slots stay null when a child is missing. Child names come from getChildNameNS, so
 * the prefix and URI returned at the bottom decide which elements match.
 */
package com.evvovio.eclipse.ide.core.manifest.xml;

import org.w3c.dom.Element;

public class MetaAbstractElementWrapper extends AbstractElementWrapper
{
  public static final String LOM_NS_URI = "http://ltsc.ieee.org/xsd/LOM";

  public static final String LOM_NS_PREFIX = "lom";

  public MetaAbstractElementWrapper(Element element)
  {
    super(element);
  }

  public void setStringElement(Element parent, String language, String text) {
    setStringElement(parent, createStringElement(language, text));
  }

  /**
   * If the parent already holds a string child, that child's language attribute and text are
   * overwritten from the given element, and the given element is not appended. Otherwise the given
   * element itself is appended. For example, a call with "en"/"A" followed by one with "de"/"B"
   * leaves one string with language "de" and text "B".
   */
  public void setStringElement(Element parent, Element string)
  {
    Element stringElement = getStringElement(parent);
    if (stringElement != null) {
      stringElement.setAttribute("language", string.getAttribute("language"));
      setElementText(stringElement, getElementText(string, ""));
    } else {
      parent.appendChild(string);
    }
  }

  public Element getStringElement(Element parent) {
    return getChildElement(parent, getChildNameNS("string"), false);
  }

  /**
   * Builds the element with this wrapper's own element as parent and setParent false, ready to be
   * passed to setStringElement.
   */
  public Element createStringElement(String language, String text) {
    return createStringElement(getElement(), language, text, false);
  }

  /**
   * language and text are each optional: a null leaves out the attribute or the text, so the new
   * element can be empty.
   */
  public Element createStringElement(Element parent, String language, String text, boolean setParent) {
    Element element = createChildElement(parent, getChildNameNS("string"), setParent);
    if (language != null) {
      element.setAttribute("language", language);
    }
    if (text != null) {
      setElementText(element, text);
    }
    return element;
  }

  public void setSourceValue(Element parent, String source, String value)
  {
    Element sourceElement = getChildElement(parent, getChildNameNS("source"), true);

    Element valueElement = getChildElement(parent, getChildNameNS("value"), true);

    setElementText(sourceElement, source);
    setElementText(valueElement, value);
  }

  public String[] getSourceValue(Element parent)
  {
    // Slot 0 holds the source text and slot 1 the value text; the array itself is never null.
    String[] value = new String[2];
    Element sourceElement = getChildElement(parent, getChildNameNS("source"), false);

    Element valueElement = getChildElement(parent, getChildNameNS("value"), false);

    if (sourceElement != null) {
      value[0] = getElementText(sourceElement, null);
    }
    if (valueElement != null) {
      value[1] = getElementText(valueElement, null);
    }
    return value;
  }

  public void setCatalogEntry(Element parent, String catalog, String entry)
  {
    Element catalogElement = getChildElement(parent, getChildNameNS("catalog"), true);

    Element entryElement = getChildElement(parent, getChildNameNS("entry"), true);

    setElementText(catalogElement, catalog);
    setElementText(entryElement, entry);
  }

  public String[] getCatalogEntry(Element parent)
  {
    // Same layout as getSourceValue: slot 0 holds the catalog and slot 1 the entry, each null when
    // its child is absent.
    String[] value = new String[2];
    Element catalogElement = getChildElement(parent, getChildNameNS("catalog"), false);

    Element entryElement = getChildElement(parent, getChildNameNS("entry"), false);

    if (catalogElement != null) {
      value[0] = getElementText(catalogElement, null);
    }
    if (entryElement != null) {
      value[1] = getElementText(entryElement, null);
    }
    return value;
  }

  public String getNamespacePrefix()
  {
    return "lom";
  }

  public String getNamespaceURI()
  {
    return "http://ltsc.ieee.org/xsd/LOM";
  }
}
