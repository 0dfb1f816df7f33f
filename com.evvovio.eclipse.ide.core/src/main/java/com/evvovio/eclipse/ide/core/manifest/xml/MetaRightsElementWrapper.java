package com.evvovio.eclipse.ide.core.manifest.xml;

import org.w3c.dom.Element;

public class MetaRightsElementWrapper extends MetaAbstractElementWrapper
{
  public static final int INDEX_COST = 0;
  public static final int INDEX_COPYRIGHT = 1;
  public static final int INDEX_DESCRIPTION = 2;
  private String costSource;
  private String costValue;
  private String copyrightSource;
  private String copyrightValue;
  public String descriptionLang;
  private String descriptionText;

  public MetaRightsElementWrapper(Element element)
  {
    super(element);
    costSource = "LOMv1.0";
    costValue = null;
    copyrightSource = "LOMv1.0";
    copyrightValue = null;
    descriptionLang = "en";
    descriptionText = null;
  }

  /**
   * A null cost removes the cost element, as in the other wrappers.
   */
  public void setCost(String source, String cost)
  {
    if (cost == null)
    {
      removeChildElement(getCostElement(false), true);
      return;
    }
    // Creates cost if it is missing and writes both texts; the source is passed through as given,
    // so a null source reaches setElementText.
    setSourceValue(getCostElement(true), source, cost);
  }

  public String getCost()
  {
    Element element = getCostElement(false);
    // Slot 1 of the pair holds the cost value; the source is not returned.
    return element != null ? getSourceValue(element)[1] : null;
  }

  public void setCopyright(String source, String value)
  {
    if (value == null)
    {
      removeChildElement(getCopyrightElement(false), true);
      return;
    }
    setSourceValue(getCopyrightElement(true), source, value);
  }

  public String getCopyright()
  {
    Element element = getCopyrightElement(false);
    return element != null ? getSourceValue(element)[1] : null;
  }

  /**
   * A null value removes the description.
   */
  public void setDescription(String language, String value)
  {
    if (value == null)
    {
      removeChildElement(getDescriptionElement(false), true);
      return;
    }
    setStringElement(getDescriptionElement(true), language, value);
  }

  /**
   * Returns the text of the string child that getStringElement finds, or null when the description
   * or its string is missing.
   */
  public String getDescription(String language)
  {
    Element parent = getDescriptionElement(false);
    if (parent == null)
      return null;
    Element element = getStringElement(parent);
    if (element == null)
      return null;
    return getElementText(element, null);
  }

  public Element getCostElement(boolean create) {
    // Performs the lookup directly: it reads the current slots, creates cost only when it is
    // absent and create is true, then calls insertChildInTemplate with slot 0, the first position
    // in the order.
    Element array[] = getChildTemplateArray();
    Element element = array[INDEX_COST];
    if (element == null && create) {
      element = createChildElement(getElement(), getChildNameNS("cost"), false);
      insertChildInTemplate(array, element, INDEX_COST);
    }
    return element;
  }

  public Element getCopyrightElement(boolean create) {
    return getTemplateChildElement(INDEX_COPYRIGHT, getChildNameNS("copyrightAndOtherRestrictions"), create);
  }

  public Element getDescriptionElement(boolean create) {
    return getTemplateChildElement(INDEX_DESCRIPTION, getChildNameNS("description"), create);
  }

  public Element[] getChildTemplateArray()
  {
    // Only the first three slots are filled; the remaining entries stay null.
    Element array[] = new Element[9];
    array[INDEX_COST] = getChildElement(getChildNameNS("cost"), false);
    array[INDEX_COPYRIGHT] = getChildElement(getChildNameNS("copyrightAndOtherRestrictions"), false);
    array[INDEX_DESCRIPTION] = getChildElement(getChildNameNS("description"), false);
    return array;
  }
}
