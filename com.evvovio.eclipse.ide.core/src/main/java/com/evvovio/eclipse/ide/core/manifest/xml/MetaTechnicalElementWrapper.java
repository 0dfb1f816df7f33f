/*
 * Reads and writes the format, size and location children of a LOM technical element, in that slot
 * order, each as plain text held directly in the child. A non-null value creates the child if
 * needed and sets its text. Null removes the child through the one-argument removeChildElement.
 * Getters return null for a missing child.
 */
package com.evvovio.eclipse.ide.core.manifest.xml;

import org.w3c.dom.Element;

public class MetaTechnicalElementWrapper extends MetaAbstractElementWrapper
{
  public static final int INDEX_FORMAT = 0;
  public static final int INDEX_SIZE = 1;
  public static final int INDEX_LOCATION = 2;

  public MetaTechnicalElementWrapper(Element element)
  {
    super(element);
  }

  public void setFormat(String format) {
    if (format != null)
      setElementText(getFormatElement(true), format);
    else
      removeChildElement(getFormatElement(false));
  }

  public String getFormat()
  {
    Element element = getFormatElement(false);
    if (element == null)
      return null;
    return getElementText(element, null);
  }

  /**
   * Size is a string written as given, with no numeric check.
   */
  public void setSize(String size) {
    if (size != null)
      setElementText(getSizeElement(true), size);
    else
      removeChildElement(getSizeElement(false));
  }

  public String getSize()
  {
    Element element = getSizeElement(false);
    if (element == null)
      return null;
    return getElementText(element, null);
  }

  public void setLocation(String location) {
    if (location != null)
      setElementText(getLocationElement(true), location);
    else
      removeChildElement(getLocationElement(false));
  }

  public String getLocation()
  {
    Element element = getLocationElement(false);
    if (element == null)
      return null;
    return getElementText(element, null);
  }

  public Element getFormatElement(boolean create) {
    return getTemplateChildElement(INDEX_FORMAT, getChildNameNS("format"), create);
  }

  public Element getSizeElement(boolean create) {
    return getTemplateChildElement(INDEX_SIZE, getChildNameNS("size"), create);
  }

  public Element getLocationElement(boolean create) {
    return getTemplateChildElement(INDEX_LOCATION, getChildNameNS("location"), create);
  }

  public Element[] getChildTemplateArray()
  {
    // Rebuilt from the live children on each call, so a slot is null whenever its child is absent.
    Element array[] = new Element[3];
    array[INDEX_FORMAT] = getChildElement(getChildNameNS("format"), false);
    array[INDEX_SIZE] = getChildElement(getChildNameNS("size"), false);
    array[INDEX_LOCATION] = getChildElement(getChildNameNS("location"), false);
    return array;
  }
}
