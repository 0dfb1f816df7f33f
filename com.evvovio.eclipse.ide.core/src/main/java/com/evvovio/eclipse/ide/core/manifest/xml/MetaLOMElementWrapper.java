/*
 * Gives access to the top-level sections of a LOM record, each by its slot in the order of the
 * INDEX constants: general, life cycle, meta-metadata, technical and rights. A section is looked
 * up, or created when the create flag is true. getChildTemplateArray rebuilds the slot array from
 * the current children on every call. Like the general wrapper, this wrapper reports that it
 * cannot be added, removed or moved.
 */
package com.evvovio.eclipse.ide.core.manifest.xml;

import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.Element;

public class MetaLOMElementWrapper extends MetaAbstractElementWrapper
{
  /**
   * There are nine slots, but educational, relation, annotation and classification have constants
   * without lookups, so their array entries stay null.
   */
  public static final int INDEX_GENERAL = 0;
  public static final int INDEX_LIFECYCLE = 1;
  public static final int INDEX_META = 2;
  public static final int INDEX_TECHNICAL = 3;
  public static final int INDEX_EDUCATIONAL = 4;
  public static final int INDEX_RIGHTS = 5;
  public static final int INDEX_RELATION = 6;
  public static final int INDEX_ANNOTATION = 7;
  public static final int INDEX_CLASSIFICATION = 8;

  public MetaLOMElementWrapper(Element element)
  {
    super(element);
  }

  public Map getValueMap()
  {
    return new HashMap();
  }

  public Element getGeneralElement(boolean create) {
    return getTemplateChildElement(INDEX_GENERAL, getChildNameNS("general"), create);
  }

  public Element getLifecycleElement(boolean create) {
    return getTemplateChildElement(INDEX_LIFECYCLE, getChildNameNS("lifeCycle"), create);
  }

  public Element getMetaElement(boolean create) {
    return getTemplateChildElement(INDEX_META, getChildNameNS("metaMetadata"), create);
  }

  public Element getTechnicalElement(boolean create) {
    return getTemplateChildElement(INDEX_TECHNICAL, getChildNameNS("technical"), create);
  }

  public Element getRightsElement(boolean create) {
    // Reads the current slots and creates the rights child only when it is missing and create is
    // true. It then passes the new child to insertChildInTemplate together with slot 5 and the
    // slot array, which holds null for any section not present.
    Element rightsElements[] = getChildTemplateArray();
    Element rightsElement = rightsElements[INDEX_RIGHTS];
    if (rightsElement == null && create) {
      rightsElement = createChildElement(getElement(), getChildNameNS("rights"), false);
      insertChildInTemplate(rightsElements, rightsElement, INDEX_RIGHTS);
    }
    return rightsElement;
  }

  /**
   * Fresh on each call, so it reflects sections added or removed since the last call.
   */
  public Element[] getChildTemplateArray()
  {
    Element array[] = new Element[9];
    array[INDEX_GENERAL] = getChildElement(getChildNameNS("general"), false);
    array[INDEX_LIFECYCLE] = getChildElement(getChildNameNS("lifeCycle"), false);
    array[INDEX_META] = getChildElement(getChildNameNS("metaMetadata"), false);
    array[INDEX_TECHNICAL] = getChildElement(getChildNameNS("technical"), false);
    array[INDEX_RIGHTS] = getChildElement(getChildNameNS("rights"), false);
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
