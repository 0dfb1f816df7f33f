/*
 * Reads and writes the version and status children of a LOM life cycle element, in the slot order
 * version, status, contribute. Version is a language-tagged string and status a source/value pair.
 * A null value removes the child instead of writing it.
 */
package com.evvovio.eclipse.ide.core.manifest.xml;

import org.w3c.dom.Element;

public class MetaLifecycleElementWrapper extends MetaAbstractElementWrapper
{
  public static final int INDEX_VERSION = 0;
  public static final int INDEX_STATUS = 1;
  public static final int INDEX_CONTRIBUTE = 2;

  public MetaLifecycleElementWrapper(Element element)
  {
    super(element);
  }

  public void setVersion(String language, String version) {
    if (version != null)
      setStringElement(getVersionElement(true), language, version);
    else
      removeChildElement(getVersionElement(false), true);
  }

  /**
   * Returns the text of the string child that getStringElement finds, or null when the version or
   * its string is missing.
   */
  public String getVersion(String language)
  {
    Element parent = getVersionElement(false);
    if (parent == null)
      return null;
    Element element = getStringElement(parent);
    if (element == null)
      return null;
    return getElementText(element, null);
  }

  public void setStatus(String source, String status) {
    if (status != null)
      setSourceValue(getStatusElement(true), source, status);
    else
      removeChildElement(getStatusElement(false), true);
  }

  public String getStatus()
  {
    Element element = getStatusElement(false);
    // Returns slot 1 of the source/value pair, the status value, or null when there is no status.
    return element != null ? getSourceValue(element)[1] : null;
  }

  public Element getVersionElement(boolean create) {
    return getTemplateChildElement(INDEX_VERSION, getChildNameNS("version"), create);
  }

  public Element getStatusElement(boolean create) {
    return getTemplateChildElement(INDEX_STATUS, getChildNameNS("status"), create);
  }

  public Element[] getChildTemplateArray()
  {
    Element array[] = new Element[3];
    array[INDEX_VERSION] = getChildElement(getChildNameNS("version"), false);
    array[INDEX_STATUS] = getChildElement(getChildNameNS("status"), false);
    // Contribute has an index but no accessor, so its slot is always null.
    array[INDEX_CONTRIBUTE] = null;
    return array;
  }
}
