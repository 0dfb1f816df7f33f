package com.evvovio.scorm2004.impl.content;

import com.evvovio.scorm2004.api.content.ResourceFile;

import org.w3c.dom.Element;

/**
 * ResourceFile.
 * 
 */
public class XmlResourceFile implements ResourceFile {
    /** resource */
    private XmlResource resource = null;
    
    /** element */
    private Element element = null;

    /**
     * Holds one file element of the resource, with a back-reference to that resource.
     */
    public XmlResourceFile(XmlResource resource, Element element) {
        super();
        setResource(resource);
        setElement(element);
    }
    
    /**
     * Gets the href.
     * 
     * @return the href
     */
    public String getHref() {
        // Returns "" when href is absent. The value is relative and is not joined with any base.
        return getElement().getAttribute("href");
    }

    
    /*---------------------------------------------------------------------------------
     * Bean Methods
     *--------------------------------------------------------------------------------*/

    /**
     * Gets the element.
     * 
     * @return the element
     */
    public Element getElement() {
        return element;
    }

    /**
     * Sets the element.
     * 
     * @param element the element to set
     */
    public void setElement(Element element) {
        this.element = element;
    }

    /**
     * Gets the resource.
     * 
     * @return the resource
     */
    public XmlResource getResource() {
        return resource;
    }

    /**
     * Sets the resource.
     * 
     * @param resource the resource to set
     */
    public void setResource(XmlResource resource) {
        this.resource = resource;
    }


}
