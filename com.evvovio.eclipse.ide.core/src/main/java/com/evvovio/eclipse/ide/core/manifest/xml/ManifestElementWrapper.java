/*
 * Wraps the root manifest element of a content package. The identifier, version and xml:base
 * attributes are read and written directly. Schema and schema version are handed to a
 * ManifestMetadataElementWrapper around the metadata child, which the setters create when it is
 * missing. Child elements sit in five template slots ordered by getChildTemplateArray, and
 * addChildElement routes each incoming element into its slot by tag name. The root refuses generic
 * child creation, removal and moving.
 */
package com.evvovio.eclipse.ide.core.manifest.xml;

import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.Element;

/**
 * Wrapper for the manifest element
 *
 */
public class ManifestElementWrapper extends AbstractElementWrapper {

  /**
   * Slot positions matching getChildTemplateArray; INDEX_MANIFEST holds a nested manifest element.
   */
  public static final int INDEX_METADATA = 0;
  public static final int INDEX_ORGANIZATIONS = 1;
  public static final int INDEX_RESOURCES = 2;
  public static final int INDEX_MANIFEST = 3;
  public static final int INDEX_SEQUENCING_COLLECTION = 4;

  public static final String ATTR_IDENTIFIER = "identifier";
  public static final String ATTR_VERSION = "version";
  public static final String ATTR_XML_BASE = "xml:base";


  public ManifestElementWrapper( Element element )
  {
    super( element );
  }

  /**
   * Every value defaults to an empty string, so the map holds three non-null entries even when the
   * attributes are missing.
   */
  public Map getValueMap()
  {
    HashMap table = new HashMap();
    table.put(ATTR_IDENTIFIER, getIdentifier(""));
    table.put(ATTR_VERSION, getVersion(""));
    table.put(ATTR_XML_BASE, getXmlBase(""));
    return table;
  }

  public String getIdentifier()
  {
    return getAttribute( ATTR_IDENTIFIER, "" );
  }

  public String getIdentifier( String defaultValue )
  {
    return getAttribute( ATTR_IDENTIFIER, defaultValue );
  }

  public void setIdentifier( String value )
  {
    setAttribute( ATTR_IDENTIFIER, value );
  }

  public String getVersion()
  {
    return getAttribute( ATTR_VERSION, "" );
  }

  public String getVersion( String defaultValue )
  {
    return getAttribute( ATTR_VERSION, defaultValue );
  }

  public void setVersion( String value )
  {
    setAttribute( ATTR_VERSION, value );
  }

  public String getXmlBase()
  {
    return getAttribute( ATTR_XML_BASE, "" );
  }

  public String getXmlBase( String defaultValue )
  {
    return getAttribute( ATTR_XML_BASE, defaultValue );
  }

  public void setXmlBase( String value )
  {
    setAttribute( ATTR_XML_BASE, value );
  }

  /**
   * The schema and schema-version accessors read and write the schema and schemaversion elements
   * of the manifest's metadata, through ManifestMetadataElementWrapper.
   */
  public String getSchema()
  {
    return getSchema( "" );
  }

  /**
   * The default is returned both when there is no metadata child and when the metadata has no
   * schema element, and the read never creates anything.
   */
  public String getSchema( String defaultValue )
  {
    Element metadata = getMetadataElement( false );
    String value = metadata != null ? new ManifestMetadataElementWrapper( metadata ).getSchema() : null;
    return value != null ? value : defaultValue;
  }

  /**
   * Passing true creates the metadata element first, so setting a schema on a manifest without
   * metadata adds one.
   */
  public void setSchema( String value )
  {
    new ManifestMetadataElementWrapper( getMetadataElement( true ) ).setSchema( value );
  }

  public String getSchemaVersion()
  {
    return getSchemaVersion( "" );
  }

  public String getSchemaVersion( String defaultValue )
  {
    Element metadata = getMetadataElement( false );
    String value = metadata != null ? new ManifestMetadataElementWrapper( metadata ).getSchemaVersion() : null;
    return value != null ? value : defaultValue;
  }

  public void setSchemaVersion( String value )
  {
    new ManifestMetadataElementWrapper( getMetadataElement( true ) ).setSchemaVersion( value );
  }

  public Element getMetadataElement( boolean create )
  {
    return getTemplateChildElement( INDEX_METADATA, "metadata", create );
  }

  public Element getOrganizationsElement( boolean create )
  {
    return getTemplateChildElement( INDEX_ORGANIZATIONS, "organizations", create );
  }

  public Element getResourcesElement( boolean create )
  {
    return getTemplateChildElement( INDEX_RESOURCES, "resources", create );
  }

  public Element getSequencingCollectionElement( boolean create )
  {
    return getTemplateChildElement( INDEX_SEQUENCING_COLLECTION, "imsss:sequencingCollection", create );
  }

  /**
   * Positions follow the INDEX constants, which addChildElement and the get methods pass to the
   * template lookups; absent children stay null.
   */
  public Element[] getChildTemplateArray()
  {
    Element[] array = new Element[5];
    array[INDEX_METADATA] = getChildElement( "metadata", false );
    array[INDEX_ORGANIZATIONS] = getChildElement( "organizations", false );
    array[INDEX_RESOURCES] = getChildElement( "resources", false );
    array[INDEX_MANIFEST] = getChildElement( "manifest", false );
    array[INDEX_SEQUENCING_COLLECTION] = getChildElement( "imsss:sequencingCollection", false );
    return array;
  }

  public Element newMetadataElement()
  {
    return createChildElement( "metadata" );
  }

  public Element newOrganizationsElement()
  {
    return createChildElement( "organizations" );
  }

  /**
   * A null base href leaves the xml:base attribute unset on the new resources element.
   */
  public Element newResourcesElement( String baseHref )
  {
    Element el = createChildElement( "resources" );
    if (baseHref != null)
      el.setAttribute( "xml:base", baseHref );
    return el;
  }

  public Element newSequencingCollectionElement()
  {
    return createChildElement( "imsss:sequencingCollection" );
  }

  public void addChildElement( Element element )
  {
    if (element == null)
      return;

    String tag = element.getNodeName();
    if (tag.equals( "metadata" )) {
      insertChildInTemplate( element, INDEX_METADATA );
    }
    else if (tag.equals( "organizations" )) {
      insertChildInTemplate( element, INDEX_ORGANIZATIONS );
    }
    else if (tag.equals( "resources" )) {
      insertChildInTemplate( element, INDEX_RESOURCES );
    }
    else if (tag.equals( "manifest" )) {
      // A nested "manifest" element has its own slot, between resources and the sequencing
      // collection.
      insertChildInTemplate( element, INDEX_MANIFEST );
    }
    else if (tag.equals( "imsss:sequencingCollection" )) {
      insertChildInTemplate( element, INDEX_SEQUENCING_COLLECTION );
    }
    else {
      super.addChildElement( element );
    }
  }

  /**
   * The root accepts no generic child creation: addChild returns null, remove does nothing, and
   * both move checks return false.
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
    ;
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
