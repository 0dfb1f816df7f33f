/*
 * Reads and writes the schema and schemaversion children of a manifest's metadata element,
 * building on MetadataElementWrapper. Each setter writes text into its child, creating it when
 * needed, and removes the child when given null. Each getter returns null when its child is
 * absent. The template slots for schema, schemaversion, adlcp:location and lom follow the index
 * constants, in the same order as CHILD_TEMPLATE.
 */
package com.evvovio.eclipse.ide.core.manifest.xml;

import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.Element;

public class ManifestMetadataElementWrapper extends MetadataElementWrapper {

  public static final int INDEX_SCHEMA = 0;
  public static final int INDEX_SCHEMA_VERSION = 1;
  public static final int INDEX_LOCATION = 2;
  public static final int INDEX_LOM = 3;

  public static final String[] CHILD_TEMPLATE = { "schema",
                                                  "schemaversion",
                                                  "adlcp:location",
                                                  "lom" };

  public ManifestMetadataElementWrapper( Element element )
  {
    super( element );
  }

  /**
   * Values here may be null, unlike in the manifest-level map, because these getters pass no
   * default.
   */
  public Map getValueMap()
  {
    HashMap table = new HashMap();
    table.put("schema", getSchema());
    table.put("schemaversion", getSchemaVersion());
    table.put("location", getLocation());
    return table;
  }

  /**
   * On null, the element is looked up without creating it, so clearing a schema that was never set
   * adds nothing.
   */
  public void setSchema( String value )
  {
    if (value != null)
      setElementText( getSchemaElement( true ), value );
    else
      removeChildElement( getSchemaElement( false ) );
  }

  public String getSchema()
  {
    Element el = getSchemaElement( false );
    if (el != null)
      return getElementText( el, null );
    return null;
  }

  public void setSchemaVersion( String value )
  {
    if (value != null)
      setElementText( getSchemaVersionElement( true ), value );
    else
      removeChildElement( getSchemaVersionElement( false ) );
  }

  public String getSchemaVersion()
  {
    Element el = getSchemaVersionElement( false );
    if (el != null)
      return getElementText( el, null );
    return null;
  }

  public Element getSchemaElement( boolean create )
  {
    return getTemplateChildElement( INDEX_SCHEMA, "schema", create );
  }

  public Element getSchemaVersionElement( boolean create )
  {
    return getTemplateChildElement( INDEX_SCHEMA_VERSION, "schemaversion", create );
  }

  public Element[] getChildTemplateArray()
  {
    Element[] array = new Element[9];
    array[INDEX_SCHEMA] = getChildElement( "schema", false );
    array[INDEX_SCHEMA_VERSION] = getChildElement( "schemaversion", false );
    array[INDEX_LOCATION] = getChildElement( "adlcp:location", false );
    array[INDEX_LOM] = getChildElement( "lom", false );
    return array;
  }

}
