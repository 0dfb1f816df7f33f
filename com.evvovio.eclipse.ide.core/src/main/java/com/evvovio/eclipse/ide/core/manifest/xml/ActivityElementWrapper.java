/*
 * Wraps one DOM element of a manifest organization tree, such as an "item" node, and reads and
 * writes its attributes and child elements. Attributes such as identifier, identifierref,
 * parameters and isvisible go through the inherited getAttribute and setAttribute. The title and
 * the adlcp and adlnav values live in child elements, found through numbered template slots whose
 * order getChildTemplateArray defines. Setters for optional child values create the child when
 * needed and remove it when given null. Child elements added from outside are routed by tag name
 * into the matching slot, and getResourceElement follows identifierref to the resource it names.
 */
package com.evvovio.eclipse.ide.core.manifest.xml;

import com.evvovio.eclipse.ide.core.util.RandomGUID;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ActivityElementWrapper extends AbstractElementWrapper {

    /**
     * Slot positions in the array built by getChildTemplateArray. The getters and add methods pass
     * them to the inherited template lookups, so each value must match the position that method
     * fills.
     */
    public static final int INDEX_TITLE = 0;
    public static final int INDEX_ITEM = 1;
    public static final int INDEX_METADATA = 2;
    public static final int INDEX_TIME_LIMIT_ACTION = 3;
    public static final int INDEX_DATA_FROM_LMS = 4;
    public static final int INDEX_COMPLETE_THRESHOLD = 5;
    public static final int INDEX_SEQUENCING = 6;
    public static final int INDEX_PRESENTATION = 7;

    public static final String KEY_IDENTIFIER = "identifier";
    public static final String KEY_IDENTIFIER_REF = "identifierref";
    public static final String KEY_PARAMETERS = "parameters";
    public static final String KEY_ISVISIBLE = "isvisible";
    public static final String KEY_TITLE = "title";
    public static final String KEY_DATA_FROM_LMS = "adlcp:dataFromLms";
    public static final String KEY_TIME_LIMIT_ACTION = "adlcp:timeLimitAction";
    public static final String KEY_COMPLETION_THRESHOLD = "adlcp:completionThreshold";
    public static final String KEY_HIDE_LMSUI = "adlnav:hideLMSUI";


  public ActivityElementWrapper( Element element ) {
    super (element);
  }

  /**
   * A missing identifier reads as an empty string, whereas getIdentifierRef and getParameters
   * default to null.
   */
  public String getIdentifier()
  {
    return getAttribute( KEY_IDENTIFIER, "" );
  }

  public String getIdentifier( String defaultValue )
  {
    return getAttribute( KEY_IDENTIFIER, defaultValue );
  }

  public void setIdentifier( String identifier )
  {
    setAttribute( KEY_IDENTIFIER, identifier );
  }

  public String getTitle()
  {
    return getTitle( "" );
  }

  /**
   * Passes true, so reading the title of an element that has none inserts an empty title element
   * as a side effect.
   */
  public String getTitle( String defaultValue )
  {
    return getElementText( getTitleElement( true ), defaultValue );
  }

  /**
   * Null is stored as empty text, so after a set the title element exists and holds a text value.
   */
  public void setTitle( String text )
  {
    if (text == null) {
      text = "";
    }
    setElementText( getTitleElement( true ), text );
  }

  public String getIdentifierRef()
  {
    return getAttribute( KEY_IDENTIFIER_REF, null );
  }

  public String getIdentifierRef( String defaultValue )
  {
    return getAttribute( KEY_IDENTIFIER_REF, defaultValue );
  }

  public void setIdentifierRef( String value )
  {
    setAttribute( KEY_IDENTIFIER_REF, value );
  }

  public String getParameters()
  {
    return getAttribute( KEY_PARAMETERS, null );
  }

  public String getParameters( String defaultValue )
  {
    return getAttribute( KEY_PARAMETERS, defaultValue );
  }

  public void setParameters( String value )
  {
    setAttribute( KEY_PARAMETERS, value );
  }

  public Boolean getIsVisible()
  {
    return getBooleanAttribute( KEY_ISVISIBLE, null );
  }

  public Boolean getIsVisible( Boolean defaultValue )
  {
    return getBooleanAttribute( KEY_ISVISIBLE, defaultValue );
  }

  public void setIsVisible( Boolean value )
  {
    setAttribute( KEY_ISVISIBLE, value );
  }

  public String getTimeLimitAction( String defaultValue )
  {
    return getElementText( getTimeLimitActionElement( false ), defaultValue );
  }

  /**
   * For null, the element is looked up without being created and, if one exists, detached from its
   * parent. For a non-null value, the element is created if needed and its text replaced.
   */
  public void setTimeLimitAction( String value )
  {
    Element el = getTimeLimitActionElement( value != null );
    if (el != null)
    {
      if (value != null) {
        setElementText( el, value );
      }
      else {
        el.getParentNode().removeChild( el );
      }
    }
  }

  public String getDataFromLms( String defaultValue )
  {
    return getElementText( getDataFromLmsElement( false ), defaultValue );
  }

  public void setDataFromLms( String value )
  {
    Element el = getDataFromLmsElement( value != null );
    if (el != null)
    {
      if (value != null)
        setElementText( el, value );
      else
        el.getParentNode().removeChild( el );
    }
  }

  public String getCompletionThreshold( String defaultValue )
  {
    return getElementText( getCompletionThresholdElement( false ), defaultValue );
  }

  /**
   * Follows the same create-or-remove pattern as setTimeLimitAction, but removal goes through the
   * inherited removeChildElement.
   */
  public void setCompletionThreshold( String value )
  {
    Element el = getCompletionThresholdElement( value != null );
    if (el != null)
    {
      if (value != null)
        setElementText( el, value );
      else
        removeChildElement( el, true );
    }
  }

  /**
   * getElementsByTagName searches every descendant of the navigation interface, not only direct
   * children. Entries with no text come back as null, and a missing presentation or navigation
   * element yields an empty array.
   */
  public String[] getHideLMSUI()
  {
    Element nav = getNavigationElement( false );
    if (nav == null)
      return new String[0];
    NodeList nodes = nav.getElementsByTagName( KEY_HIDE_LMSUI );
    String[] hideLmsUi = new String[nodes.getLength()];
    for (int i = 0; i < nodes.getLength(); i++) {
      hideLmsUi[i] = getElementText( (Element)nodes.item(i), null );
    }
    return hideLmsUi;
  }


  /**
   * Example: {null, "", "continue"} has one usable value, so the navigation element is emptied and
   * gets one hideLMSUI child with text "continue". {null, ""} counts zero and instead removes the
   * whole presentation element.
   */
  public void setHideLMSUI( String[] values )
  {
    if (values == null) {
      values = new String[0];
    }

    if (values.length == 0 || getNonNullCount( values ) == 0) {
      removeChildElement( this.getPresentationElement( false ), true );
      return;
    }

    Element nav = getNavigationElement( true );
    // Every existing child of the navigation interface, text nodes included, is dropped before the
    // new list is written, so the call replaces the list rather than appending to it.
    Node node = null;
    while ((node = nav.getFirstChild()) != null) {
      nav.removeChild( node );
    }

    for (int i = 0; i < values.length; i++) {
      if (values[i] != null && values[i].length() > 0) {
        Element el = nav.getOwnerDocument().createElement( KEY_HIDE_LMSUI );
        nav.appendChild( el );
        setElementText( el, values[i] );
      }
    }


  }

  /**
   * Only the first "title" found anywhere below this element is considered, and it is used only
   * when it is a direct child. Otherwise the result is null, or, with create, a new title holding
   * an empty text node is inserted as the first child.
   */
  public Element getTitleElement(boolean create)
  {
    Element element = null;
    NodeList list = getElement().getElementsByTagName( "title" );
    if (list.getLength() > 0) {
      if (list.item( 0 ).getParentNode().equals( getElement() )) {
        element = (Element)list.item( 0 );
      }
    }
    if (element == null && create)
    {
      element = getElement().getOwnerDocument().createElement( "title" );
      getElement().insertBefore( element, getElement().getFirstChild() );
      element.appendChild( getElement().getOwnerDocument().createTextNode( "" ) );
    }
    return element;
  }

  public Element getTimeLimitActionElement( boolean create ) {
    return getTemplateChildElement( INDEX_TIME_LIMIT_ACTION, KEY_TIME_LIMIT_ACTION, create );
  }

  public Element getDataFromLmsElement( boolean create ) {
    return getTemplateChildElement( INDEX_DATA_FROM_LMS, "adlcp:dataFromLMS", create );
  }

  public Element getCompletionThresholdElement( boolean create ) {
    return getTemplateChildElement( INDEX_COMPLETE_THRESHOLD, KEY_COMPLETION_THRESHOLD, create );
  }

  public Element getSequencingElement( boolean create ) {
    return getTemplateChildElement( INDEX_SEQUENCING, "imsss:sequencing", create );
  }

  public Element getMetadataElement( boolean create ) {
    return getTemplateChildElement( INDEX_METADATA, "metadata", create );
  }

  public Element getPresentationElement( boolean create ) {
    return getTemplateChildElement( INDEX_PRESENTATION, "adlnav:presentation", create );
  }

  /**
   * With create false, a missing presentation element returns null at once. With create true, both
   * the presentation element and its navigation interface child are created as needed.
   */
  public Element getNavigationElement( boolean create ) {
    Element presentation = getPresentationElement( create );
    if (presentation == null)
      return null;
    return getChildElement( presentation, "adlnav:navigationInterface", create );
  }

  /**
   * Fills one entry per INDEX constant from the current direct children and leaves null where a
   * child is absent.
   */
  public Element[] getChildTemplateArray()
  {
    Element[] array = new Element[8];
    array[INDEX_TITLE] = getChildElement( "title", false );
    array[INDEX_ITEM] = getChildElement( "item", false );
    array[INDEX_METADATA] = getChildElement( "metadata", false );
    array[INDEX_TIME_LIMIT_ACTION] = getChildElement( KEY_TIME_LIMIT_ACTION, false );
    array[INDEX_DATA_FROM_LMS] = getChildElement( "adlcp:dataFromLMS", false );
    array[INDEX_COMPLETE_THRESHOLD] = getChildElement( KEY_COMPLETION_THRESHOLD, false );
    array[INDEX_SEQUENCING] = getChildElement( "imsss:sequencing", false );
    array[INDEX_PRESENTATION] = getChildElement( "adlnav:presentation", false );
    return array;
  }

  /**
   * A null identifier becomes a generated short id with the "ACT-" prefix, and a null title
   * becomes "(new)". The element is returned to the caller, who can place it with
   * addActivityElement.
   */
  public Element newActivityElement( String identifier, String title )
  {
    if (identifier == null)
      identifier = RandomGUID.getShortId( "ACT-" );
    if (title == null)
      title = "(new)";
    Element el = createChildElement( "item" );
    ActivityElementWrapper act = new ActivityElementWrapper( el );
    act.setIdentifier( identifier );
    act.setTitle( title );
    return el;
  }

  public Element newSequencingElement( String idRef )
  {
    Element el = createChildElement( "imsss:sequencing" );
    if (idRef != null) {
      el.setAttribute( "IDRef", idRef );
    }
    return el;
  }


  public void addActivityElement( Element element ) {
    insertChildInTemplate( element, INDEX_ITEM );
  }

  public void addSequencingElement( Element element ) {
    insertChildInTemplate( element, INDEX_SEQUENCING );
  }

  public void addMetadataElement( Element element ) {
    insertChildInTemplate( element, INDEX_METADATA );
  }

  /**
   * Both "organization" and "item" tags go to the item slot; any other tag not listed falls back
   * to the inherited handling.
   */
  public void addChildElement( Element element )
  {
    if (element == null)
      return;

    String tag = element.getNodeName();
    if (tag.equals( "organization" ) || tag.equals( "item" )) {
      addActivityElement( element );
    }
    else if (tag.equals( "metadata" )) {
      addMetadataElement( element );
    }
    else if (tag.equals( "imsss:sequencing" )) {
      addSequencingElement( element );
    }
    else {
      super.addChildElement( element );
    }
  }

  public boolean canAddChildElement( Element element )
  {
    if (element == null)
      return false;
    String tag = element.getNodeName();
    if (tag.equals( "organization" ) || tag.equals( "item" )) {
      return true;
    }
    else if (tag.equals( "metadata" )) {
      return true;
    }
    else if (tag.equals( "imsss:sequencing" )) {
      return true;
    }
    return false;
  }

  /**
   * With a reference, item and metadata are allowed only next to an item or sequencing reference,
   * and sequencing is refused. Other tags use the one-argument check, so an "organization" element
   * with any reference returns true.
   */
  public boolean canAddChildElement( Element element, Element reference )
  {
    if (element == null)
      return false;
    else if (reference == null)
      return canAddChildElement( element );
    String tag = element.getNodeName();
    String refTag = reference.getNodeName();
    if (tag.equals( "item" )) {
      return (refTag.equals( "item" ) || refTag.equals( "imsss:sequencing" ));
    }
    else if (tag.equals( "metadata" ))
    {
      return (refTag.equals( "item" ) || refTag.equals( "imsss:sequencing" ));
    }
    else if (tag.equals( "imsss:sequencing" )) {
      return false;
    }
    else {
      return canAddChildElement( element );
    }
  }

  /**
   * A null child list and an empty one both count as a leaf.
   */
  public boolean isLeaf()
  {
    NodeList nlist = getChildElements( "item" );
    if (nlist != null && nlist.getLength() > 0) {
      return false;
    }
    return true;
  }

  public boolean hasSequencing()
  {
    if (getSequencingElement( false ) != null) {
      return true;
    }
    return false;
  }

  public boolean hasMetadata()
  {
    if (getMetadataElement( false ) != null) {
      return true;
    }
    return false;
  }

  public boolean canMoveUp()
  {
    return false;
  }

  public boolean canMoveDown()
  {
    return false;
  }

  /**
   * Counts entries that are neither null nor empty; for {null, "", "a", "b"} it returns 2.
   */
  protected int getNonNullCount( String[] values )
  {
    int count = 0;
    for (int i = 0; i < values.length; i++) {
      if (values[i] != null && values[i].length() > 0) {
        count++;
      }
    }
    return count;
  }

  /**
   * getElementById finds only attributes the DOM treats as ID type, so the lookup falls back to
   * scanning every "resource" element under the document root. The first one whose identifier
   * equals identifierref wins, and a missing identifierref returns null.
   */
  public Element getResourceElement()
  {
    Element element = null;
    String idRef = getIdentifierRef();
    if (idRef != null) {
      element = getElement().getOwnerDocument().getElementById( idRef );
    }

    // fall back to scanning the resource elements by their identifier attribute
    if (element == null && idRef != null) {

      NodeList resources = getElement().getOwnerDocument().getDocumentElement().getElementsByTagName( "resource" );

      if (resources != null) {
        Element res = null;
        String id = null;

        for (int i = 0; i < resources.getLength(); i++) {
          res = (Element)resources.item( i );
          id = res.getAttribute( "identifier" );

          if (id != null && id.equals( idRef )) {
            element = res;
            return element;
          }
        }
      }
    }

    return element;
  }

}
