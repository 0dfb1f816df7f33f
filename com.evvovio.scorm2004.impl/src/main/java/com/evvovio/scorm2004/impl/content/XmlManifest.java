package com.evvovio.scorm2004.impl.content;

import com.evvovio.scorm2004.api.content.Manifest;
import com.evvovio.scorm2004.api.content.Organization;
import com.evvovio.scorm2004.api.content.Resource;
import com.evvovio.scorm2004.impl.util.DomHelper;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * XML-based Manifest.
 *
 */
public class XmlManifest implements Manifest {
    /** document */
    private Document document = null;
    
    /** default organization id */
    private String defaultOrganizationId = null;
    
    /** organization map */
    private Map<String, Organization> organizationMap = null;
    
    /** resource map */
    private Map<String, Resource> resourceMap = null;
    
    /**
     * Constructor.
     */
    public XmlManifest(Document document) {
        // Resources are indexed before organizations.
        super();
        setDocument(document);
        
        initResources();
        // This throws NullPointerException when the manifest has no organizations element.
        initOrganizations();
    }
    
    /**
     * Gets the identifier.
     * 
     * @return the identifier
     */
    public String getIdentifier() {
        // getAttribute returns an empty string, not null, when the attribute is absent.
        return getDocument().getDocumentElement().getAttribute("identifier");
    }

    /**
     * Gets the version.
     * 
     * @return the version
     */
    public String getVersion() {
        return getDocument().getDocumentElement().getAttribute("version");
    }

    /**
     * Gets the base.
     * 
     * @return the base
     */
    public String getBase() {
        return DomHelper.getAttr(getDocument().getDocumentElement(), "xml:base", "");
    }

    /**
     * Gets the resources base.
     * 
     * @return the resources base
     */
    public String getResourcesBase() {
        // This reads xml:base from the resources child of the root element, and falls back to ""
        // when it is absent.
        return DomHelper.getAttr(getDocument().getDocumentElement(), "resources", "xml:base", "");
    }
    
    /**
     * Gets the default organization.
     * 
     * @return the default organization
     */
    public Organization getDefaultOrganization() {
        // initOrganizations sets this id from getAttribute, so it is "" rather than null when
        // "default" is missing; that lookup then returns null.
        if (getDefaultOrganizationId() != null) {
            return getOrganization(getDefaultOrganizationId());
        } else {
            return null;
        }
    }

    /**
     * Gets the organization.
     * 
     * @param identifier
     * @return the org
     */
    public Organization getOrganization(String identifier) {
        // Returns null when no organization has this identifier.
        return getOrganizationMap().get(identifier);
    }

    /**
     * Gets the organization set.
     * 
     * @return the organization set
     */
    public Set<Organization> getOrganizationSet() {
        // Each call returns a new copy, so changing the set does not change the manifest.
        Set<Organization> organizationSet = new HashSet<Organization>();
        organizationSet.addAll(getOrganizationMap().values());
        
        return organizationSet;
    }

    /**
     * Gets the resource.
     * 
     * @param identifier the identifier
     * @return the resource
     */
    public Resource getResource(String identifier) {
        return getResourceMap().get(identifier);
    }

    /**
     * Gets the resource set.
     * 
     * @return the resource set
     */
    public Set<Resource> getResourceSet() {
        Set<Resource> resourceSet = new HashSet<Resource>();
        resourceSet.addAll(getResourceMap().values());
        
        return resourceSet;
    }

    /**
     * Inits the resources.
     */
    protected void initResources() {
        // TreeMap keeps resources ordered by identifier. When identifiers repeat, the later
        // resource replaces the earlier one, and a null identifier would throw.
        resourceMap = new TreeMap<String, Resource>();
        
        Element elmRoot = getDocument().getDocumentElement();
        Element elmResources = DomHelper.getChildElement(elmRoot, "resources");
        
        Iterator resourceElmIt = DomHelper.getChildElementIterator(elmResources, "resource");
        Element elmResource = null;
        Resource resource = null;
        // A missing resources element passes null here, and the outcome depends on DomHelper.
        while (resourceElmIt.hasNext()) {
            elmResource = (Element)resourceElmIt.next();
            
            resource = new XmlResource(this, elmResource);
            resourceMap.put(resource.getIdentifier(), resource);
        }
    }
    
    /**
     * Inits the organizations.
     */
    protected void initOrganizations() {
        // Organizations are keyed by identifier the same way, and a duplicate keeps the last one.
        organizationMap = new TreeMap<String, Organization>();

        Element elmRoot = getDocument().getDocumentElement();
        Element elmOrganizations = DomHelper.getChildElement(elmRoot, "organizations");
        
        // A missing default attribute is stored as an empty string.
        setDefaultOrganizationId(elmOrganizations.getAttribute("default"));
        
        Iterator organizationElmIt = DomHelper.getChildElementIterator(elmOrganizations, "organization");
        Element elmOrganization = null;
        Organization organization = null;
        while (organizationElmIt.hasNext()) {
            elmOrganization = (Element)organizationElmIt.next();
            
            organization = new XmlOrganization(this, elmOrganization);
            organizationMap.put(organization.getIdentifier(), organization);
        }
    }
    
    /**
     * Gets the resource map.
     * 
     * @return the resource map
     */
    protected Map<String, Resource> getResourceMap() {
        return resourceMap;
    }

    /**
     * Gets the document.
     * 
     * @return the document
     */
    public Document getDocument() {
        return document;
    }

    /**
     * Sets the document.
     * 
     * @param document the document to set
     */
    public void setDocument(Document document) {
        this.document = document;
    }

    /**
     * Gets the organization map.
     * 
     * @return the organization map
     */
    public Map<String, Organization> getOrganizationMap() {
        return organizationMap;
    }

    /**
     * Gets the default organization identifier.
     * 
     * @return the default organization id
     */
    public String getDefaultOrganizationId() {
        return defaultOrganizationId;
    }

    /**
     * Sets the default organization identifier.
     * 
     * @param defaultOrganizationId the default organization id to set
     */
    public void setDefaultOrganizationId(String defaultOrganizationId) {
        this.defaultOrganizationId = defaultOrganizationId;
    }

}
