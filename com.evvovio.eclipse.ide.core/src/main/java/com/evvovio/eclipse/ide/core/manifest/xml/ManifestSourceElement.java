/*
 * Records one XML element as a SAX parser reports it: namespace URI, local and qualified names,
 * attributes, a link to the parent record and an optional attribute map, plus the line and column
 * where the element starts and ends. The constructor takes the startElement arguments.
 * setStartLocation and setEndLocation read a Locator, which reports only the parser's current
 * position, so they must be called while the parser is at the element's start and at its end.
 */
package com.evvovio.eclipse.ide.core.manifest.xml;

import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.Locator;

public class ManifestSourceElement
{
  /**
   * All four positions stay 0 until a Locator is read, while SAX locators report -1 when a
   * position is unknown, so 0 means never set and -1 means unavailable.
   */
  private int startLineNumber;
  private int startColumnNumber;
  private int endLineNumber;
  private int endColumnNumber;
  private String namespaceURI;
  private String localName;
  private String qName;
  /**
   * Holds the reference as passed in; SAX only promises an Attributes object's contents during the
   * startElement call that delivered it.
   */
  private Attributes attributes;
  /**
   * Null for a root element, or until a caller links the parent.
   */
  private ManifestSourceElement parentElement;
  /**
   * Raw Map with no key or value types; it stays null until setAttributeMap is called, because the
   * constructor does not build it from attributes.
   */
  private Map attributeMap;

  public ManifestSourceElement(String namespaceURI, String localName, String qName, Attributes attributes)
  {
    this.startLineNumber = 0;
    this.startColumnNumber = 0;
    this.endLineNumber = 0;
    this.endColumnNumber = 0;
    this.namespaceURI = null;
    this.localName = null;
    this.qName = null;
    this.attributes = null;
    this.parentElement = null;
    attributeMap = null;

    // Fields are first reset to defaults and then filled through the public setters, so a subclass
    // that overrides a setter sees the constructor values pass through it.
    setNamespaceURI(namespaceURI);
    setLocalName(localName);
    setQName(qName);
    setAttributes(attributes);
  }

  public void setStartLocation(Locator locator) {
    setStartLineNumber(locator.getLineNumber());
    setStartColumnNumber(locator.getColumnNumber());
  }

  public void setEndLocation(Locator locator) {
    setEndLineNumber(locator.getLineNumber());
    setEndColumnNumber(locator.getColumnNumber());
  }

  public Map getAttributeMap() {
    return attributeMap;
  }

  public void setAttributeMap(Map attributeMap) {
    this.attributeMap = attributeMap;
  }

  public Attributes getAttributes() {
    return attributes;
  }

  public void setAttributes(Attributes attributes) {
    this.attributes = attributes;
  }

  public int getEndColumnNumber() {
    return endColumnNumber;
  }

  public void setEndColumnNumber(int endColumnNumber) {
    this.endColumnNumber = endColumnNumber;
  }

  public int getEndLineNumber() {
    return endLineNumber;
  }

  public void setEndLineNumber(int endLineNumber) {
    this.endLineNumber = endLineNumber;
  }

  public String getLocalName() {
    return localName;
  }

  public void setLocalName(String localName) {
    this.localName = localName;
  }

  public String getNamespaceURI() {
    return namespaceURI;
  }

  public void setNamespaceURI(String namespaceURI) {
    this.namespaceURI = namespaceURI;
  }

  public ManifestSourceElement getParentElement() {
    return parentElement;
  }

  public void setParentElement(ManifestSourceElement parentElement) {
    this.parentElement = parentElement;
  }

  public String getQName() {
    return qName;
  }

  public void setQName(String qName) {
    this.qName = qName;
  }

  public int getStartColumnNumber() {
    return startColumnNumber;
  }

  public void setStartColumnNumber(int startColumnNumber) {
    this.startColumnNumber = startColumnNumber;
  }

  public int getStartLineNumber() {
    return startLineNumber;
  }

  public void setStartLineNumber(int startLineNumber) {
    this.startLineNumber = startLineNumber;
  }
}
