package com.evvovio.scorm2004.impl.content;

import com.evvovio.scorm2004.api.content.Organization;
import com.evvovio.scorm2004.impl.util.DomHelper;

import org.w3c.dom.Element;

/**
 * XML-based Organization.
 *
 */
public class XmlOrganization implements Organization {
    /** manifest */
    private XmlManifest manifest = null;
    
    /** element */
    private Element element = null;
    
    /**
     * Constructor.
     * 
     * @param manifest manifest
     * @param element element
     */
    public XmlOrganization(XmlManifest manifest, Element element) {
        super();
        setManifest(manifest);
        setElement(element);
    }

    /**
     * Gets the identifier.
     * 
     * @return the identifier
     */
    public String getIdentifier() {
        // Returns an empty string when the identifier attribute is absent. That value is the key
        // in the manifest's organization map.
        return getElement().getAttribute("identifier");
    }
    
    /**
     * Gets the title.
     * 
     * @return the title
     */
    public String getTitle() {
        // Returns the text of the title child, or null when it is absent.
        return DomHelper.getText(getElement(), "title", null);
    }

    /**
     * Gets the manifest.
     * 
     * @return the manifest
     */
    public XmlManifest getManifest() {
        return manifest;
    }

    /**
     * Sets the manifest.
     * 
     * @param manifest the manifest to set
     */
    public void setManifest(XmlManifest manifest) {
        this.manifest = manifest;
    }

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
}
