/*
 * Maintains a LOM meta-metadata element made of an identifier catalog/entry pair, a contribute
 * child, metadataSchema entries and a language, kept in that slot order. Identifier and language
 * follow the set-or-remove pattern, where null means remove; removal here calls the one-argument
 * removeChildElement. Schemas are added only when no metadataSchema child exists yet.
 */
package com.evvovio.eclipse.ide.core.manifest.xml;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class MetaMetaElementWrapper extends MetaAbstractElementWrapper
{
  public static final int INDEX_IDENTIFIER = 0;
  public static final int INDEX_CONTRIBUTE = 1;
  public static final int INDEX_SCHEMA = 2;
  public static final int INDEX_LANGUAGE = 3;

  public MetaMetaElementWrapper(Element element)
  {
    super(element);
  }

  public void setIdentifier(String catalog, String entry) {
    if (entry != null)
      setCatalogEntry(getIdentifierElement(true), catalog, entry);
    else
      removeChildElement(getIdentifierElement(false));
  }

  public String[] getIdentifier()
  {
    Element element = getIdentifierElement(false);
    return element != null ? getCatalogEntry(element) : null;
  }

  public void setSchemas(String schemas[])
  {
    // Any existing schema child ends the whole call, so a later call with other names changes
    // nothing.
    NodeList nodes = getChildElements(getChildNameNS("metadataSchema"));
    if (nodes != null && nodes.getLength() != 0)
    {
      return;
    }
    // Each schema is placed at slot 2 using a freshly rebuilt template array, so the one just
    // added is visible when the next is placed. For {"A", "B"}, the second pass sees A in slot 2.
    // A null array fails at schemas.length.
    for (int i = 0; i < schemas.length; i++) {
      Element schema = createChildElement(getChildNameNS("metadataSchema"));
      setElementText(schema, schemas[i]);
      insertChildInTemplate(getChildTemplateArray(), schema, INDEX_SCHEMA);
    }
  }

  public void setLanguage(String language)
  {
    if (language != null)
      setElementText(getLanguageElement(true), language);
    else
      removeChildElement(getLanguageElement(false));
  }

  public String getLanguage()
  {
    Element element = getLanguageElement(false);
    if (element == null)
      return null;
    return getElementText(element, null);
  }

  public Element getIdentifierElement(boolean create) {
    return getTemplateChildElement(INDEX_IDENTIFIER, getChildNameNS("identifier"), create);
  }

  public Element getContributeElement(boolean create) {
    return getTemplateChildElement(INDEX_CONTRIBUTE, getChildNameNS("contribute"), create);
  }

  public Element getSchemaElement(boolean create) {
    return getTemplateChildElement(INDEX_SCHEMA, getChildNameNS("metadataSchema"), create);
  }

  public Element getLanguageElement(boolean create) {
    return getTemplateChildElement(INDEX_LANGUAGE, getChildNameNS("language"), create);
  }

  /**
   * Slot 2 holds only the first metadataSchema child, even when several exist.
   */
  public Element[] getChildTemplateArray()
  {
    Element[] array = new Element[4];
    array[INDEX_IDENTIFIER] = getChildElement(getChildNameNS("identifier"), false);
    array[INDEX_CONTRIBUTE] = getChildElement(getChildNameNS("contribute"), false);
    array[INDEX_SCHEMA] = getChildElement(getChildNameNS("metadataSchema"), false);
    array[INDEX_LANGUAGE] = getChildElement(getChildNameNS("language"), false);
    return array;
  }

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
