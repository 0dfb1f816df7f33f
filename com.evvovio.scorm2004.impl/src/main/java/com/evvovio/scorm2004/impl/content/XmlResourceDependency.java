package com.evvovio.scorm2004.impl.content;

import com.evvovio.scorm2004.api.content.ResourceDependency;

import org.w3c.dom.Element;

/**
 * XML Resource Dependency.
 * 
 */
public class XmlResourceDependency implements ResourceDependency {
    /** resource */
    private XmlResource resource = null;
    
    /** element */
    private Element element = null;
    
    /**
     * Constructor.
     * @param resource
     * @param element
     */
    public XmlResourceDependency(XmlResource resource, Element element) {
        // This keeps a back-reference to the owning resource along with its dependency element.
        super();
        setResource(resource);
        setElement(element);
    }

    /**
     * Gets the identifier ref.
     * 
     * @return the identifier ref
     */
    public String getIdentifierRef() {
        // Returns "" when the attribute is absent. The result is not checked against the
        // manifest's resources.
        return getElement().getAttribute("identifierref");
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
