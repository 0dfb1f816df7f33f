/*
 * Reads and writes the children of a LOM general element: identifier, title, language,
 * description, keyword, coverage and structure. Each child is fetched through
 * getTemplateChildElement with its INDEX slot, and getChildTemplateArray reports which current
 * child fills which slot. Setters treat null as a request to remove the child. Getters return null
 * when the child or its inner string is missing. The structural overrides at the end report that
 * this element cannot be added, removed or moved.
 */
package com.evvovio.eclipse.ide.core.manifest.xml;

import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.Element;

public class MetaGeneralElementWrapper extends MetaAbstractElementWrapper
{
  /**
   * Slot positions in the array from getChildTemplateArray, in the order the children belong; slot
   * 7 has no accessor here, and its array entry is always null.
   */
  public static final int INDEX_IDENTIFIER = 0;
  public static final int INDEX_TITLE = 1;
  public static final int INDEX_LANGUAGE = 2;
  public static final int INDEX_DESCRIPTION = 3;
  public static final int INDEX_KEYWORD = 4;
  public static final int INDEX_COVERAGE = 5;
  public static final int INDEX_STRUCTURE = 6;
  public static final int INDEX_AGGREGATION = 7;

  public MetaGeneralElementWrapper(Element element)
  {
    super(element);
  }

  public Map getValueMap()
  {
    return new HashMap();
  }

  /**
   * A null entry removes the whole identifier, whatever the catalog is. A non-null entry creates
   * the identifier if needed and writes both texts, so a null catalog still goes to
   * setElementText.
   */
  public void setIdentifier(String catalog, String entry) {
    if (entry != null)
      setCatalogEntry(getIdentifierElement(true), catalog, entry);
    else
      removeChildElement(getIdentifierElement(false), true);
  }

  public String[] getIdentifier()
  {
    Element element = getIdentifierElement(false);
    // Returns null when there is no identifier; otherwise returns catalog then entry, and either
    // slot may itself be null.
    return element != null ? getCatalogEntry(element) : null;
  }

  public void setLanguage(String language)
  {
    // Unlike title and description, the language is plain text held directly in the language
    // element, with no string wrapper.
    if (language != null)
      setElementText(getLanguageElement(true), language);
    else
      removeChildElement(getLanguageElement(false), true);
  }

  public String getLanguage()
  {
    Element element = getLanguageElement(false);
    if (element == null)
      return null;
    return getElementText(element, null);
  }

  /**
   * The language only tags the string; when title is null it is ignored and the title element is
   * removed.
   */
  public void setTitle(String language, String title)
  {
    if (title != null)
      setStringElement(getTitleElement(true), language, title);
    else
      removeChildElement(getTitleElement(false), true);
  }

  /**
   * Returns the text of the string child that getStringElement finds, whatever its language
   * attribute; description, keyword and coverage below follow the same steps.
   */
  public String getTitle()
  {
    Element parent = getTitleElement(false);
    if (parent == null)
      return null;
    Element element = getStringElement(parent);
    if (element == null)
      return null;
    return getElementText(element, null);
  }

  public void setDescription(String language, String description)
  {
    if (description != null)
      setStringElement(getDescriptionElement(true), language, description);
    else
      removeChildElement(getDescriptionElement(false), true);
  }

  public String getDescription()
  {
    Element parent = getDescriptionElement(false);
    if (parent == null)
      return null;
    Element element = getStringElement(parent);
    if (element == null)
      return null;
    return getElementText(element, null);
  }

  /**
   * Goes through the same string path as title; the second parameter carries the keyword text.
   */
  public void setKeyword(String language, String title)
  {
    if (title != null)
      setStringElement(getKeywordElement(true), language, title);
    else
      removeChildElement(getKeywordElement(false), true);
  }

  public String getKeyword()
  {
    Element parent = getKeywordElement(false);
    if (parent == null)
      return null;
    Element element = getStringElement(parent);
    if (element == null)
      return null;
    return getElementText(element, null);
  }

  public void setCoverage(String language, String coverage)
  {
    if (coverage != null)
      setStringElement(getCoverageElement(true), language, coverage);
    else
      removeChildElement(getCoverageElement(false), true);
  }

  public String getCoverage()
  {
    Element parent = getCoverageElement(false);
    if (parent == null)
      return null;
    Element element = getStringElement(parent);
    if (element == null)
      return null;
    return getElementText(element, null);
  }

  public void setStructure(String structure)
  {
    // Supplies "LOMv1.0" as the source, so callers pass only the value.
    setStructure("LOMv1.0", structure);
  }

  public void setStructure(String source, String structure) {
    if (structure != null)
      setSourceValue(getStructureElement(true), source, structure);
    else
      removeChildElement(getStructureElement(false), true);
  }

  public String getStructure()
  {
    Element element = getStructureElement(false);
    // Slot 1 of the source/value pair is the structure value; the source text is not returned.
    return element != null ? getSourceValue(element)[1] : null;
  }

  public Element getIdentifierElement(boolean create) {
    return getTemplateChildElement(INDEX_IDENTIFIER, getChildNameNS("identifier"), create);
  }

  public Element getTitleElement(boolean create) {
    return getTemplateChildElement(INDEX_TITLE, getChildNameNS("title"), create);
  }

  public Element getLanguageElement(boolean create) {
    return getTemplateChildElement(INDEX_LANGUAGE, getChildNameNS("language"), create);
  }

  public Element getDescriptionElement(boolean create) {
    return getTemplateChildElement(INDEX_DESCRIPTION, getChildNameNS("description"), create);
  }

  public Element getKeywordElement(boolean create) {
    return getTemplateChildElement(INDEX_KEYWORD, getChildNameNS("keyword"), create);
  }

  public Element getCoverageElement(boolean create) {
    return getTemplateChildElement(INDEX_COVERAGE, getChildNameNS("coverage"), create);
  }

  public Element getStructureElement(boolean create) {
    return getTemplateChildElement(INDEX_STRUCTURE, getChildNameNS("structure"), create);
  }

  /**
   * Rebuilt from the live DOM on each call, and a slot is null when its child is missing. For
   * example, with only a title present the result is [null, title, null, null, null, null, null,
   * null].
   */
  public Element[] getChildTemplateArray()
  {
    Element array[] = new Element[8];
    array[INDEX_IDENTIFIER] = getChildElement(getChildNameNS("identifier"), false);
    array[INDEX_TITLE] = getChildElement(getChildNameNS("title"), false);
    array[INDEX_LANGUAGE] = getChildElement(getChildNameNS("language"), false);
    array[INDEX_DESCRIPTION] = getChildElement(getChildNameNS("description"), false);
    array[INDEX_KEYWORD] = getChildElement(getChildNameNS("keyword"), false);
    array[INDEX_COVERAGE] = getChildElement(getChildNameNS("coverage"), false);
    array[INDEX_STRUCTURE] = getChildElement(getChildNameNS("structure"), false);
    array[INDEX_AGGREGATION] = null;
    return array;
  }

  /**
   * This and the four checks below all return false, and addChild returns null.
   */
  public boolean canAddChild()
  {
    return false;
  }

  public Element addChild()
  {
    return null;
  }

  public boolean canRemove()
  {
    return false;
  }

  public void remove()
  {
  }

  public boolean canMoveUp()
  {
    return false;
  }

  public boolean canMoveDown()
  {
    return false;
  }
}
