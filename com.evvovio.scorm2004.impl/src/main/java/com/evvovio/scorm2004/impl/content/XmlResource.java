package com.evvovio.scorm2004.impl.content;

import com.evvovio.scorm2004.api.content.Resource;
import com.evvovio.scorm2004.api.content.ResourceDependency;
import com.evvovio.scorm2004.api.content.ResourceFile;
import com.evvovio.scorm2004.impl.util.DomHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Element;

/**
 * XML Resource.
 * 
 */
public class XmlResource implements Resource {
    /** manifest */
    private XmlManifest manifest = null;

    /** element */
    private Element element = null;

    /** cached file list */
    private List<ResourceFile> fileList = null;

    /** cached dependency list */
    private List<ResourceDependency> dependencyList = null;

    /**
     * Constructor.
     * 
     * @param manifest manifest
     * @param element element
     */
    public XmlResource(XmlManifest manifest, Element element) {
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
        return getElement().getAttribute("identifier");
    }

    /**
     * Gets the type.
     * 
     * @return the resource type
     */
    public String getType() {
        return getElement().getAttribute("type");
    }

    /**
     * Gets the href.
     * 
     * @return the href
     */
    public String getHref() {
        return getElement().getAttribute("href");
    }

    /**
     * Gets the base.
     * 
     * @return the base
     */
    public String getBase() {
        // getAttribute returns "" when the attribute is absent, so the null check in getFullHref
        // always passes.
        return getElement().getAttribute("xml:base");
    }

    /**
     * Gets the scorm type.
     * 
     * @return the scorm type
     */
    public String getScormType() {
        // getAttribute reads the prefixed name literally, so the document must use "adlcp" as the
        // prefix.
        return getElement().getAttribute("adlcp:scormType");
    }

    /**
     * Checks if is sco.
     * 
     * @return true, if is sCO
     */
    public boolean isSCO() {
        // A missing scormType is "", so the resource is then neither a SCO nor an asset.
        return getScormType().equals("sco");
    }

    /**
     * Checks if is asset.
     * 
     * @return true, if is asset
     */
    public boolean isAsset() {
        return getScormType().equals("asset");
    }

    /**
     * Gets the files.
     * 
     * @return the files
     */
    public List<ResourceFile> getFiles() {
        // Files are read once and cached. Later DOM changes are not seen, and callers share the
        // returned list.
        if (fileList == null) {
            fileList = new ArrayList<ResourceFile>();

            Iterator itFiles = DomHelper.getChildElementIterator(getElement(), "file");
            Element elmFile = null;
            while (itFiles.hasNext()) {
                elmFile = (Element)itFiles.next();

                XmlResourceFile resourceFile = new XmlResourceFile(this, elmFile);
                fileList.add(resourceFile);
            }
        }

        return fileList;
    }

    /**
     * Gets the dependencies.
     * 
     * @return the dependencies
     */
    public List<ResourceDependency> getDependencies() {
        // Dependencies are cached and shared in the same way as files.
        if (dependencyList == null) {
            dependencyList = new ArrayList<ResourceDependency>();

            Iterator itDependencies = DomHelper.getChildElementIterator(getElement(), "dependency");
            Element elmDependency = null;
            while (itDependencies.hasNext()) {
                elmDependency = (Element)itDependencies.next();

                elmDependency.getAttribute("identifierref");

                XmlResourceDependency dependency = new XmlResourceDependency(this, elmDependency); 
                dependencyList.add(dependency);
            }
        }

        return dependencyList;

    }

    /**
     * Gets the full href.
     * 
     * @return the full href
     */
    public String getFullHref() {
        // The href is joined as plain strings in this order: manifest base, resources base,
        // resource base, href. For example, "a/" + "b/" + "c/" + "x.html" gives "a/b/c/x.html". No
        // separators are added.
        String basePath = "";

        String manifestBase = getManifest().getBase();
        String resourcesBase = getManifest().getResourcesBase();

        if (manifestBase != null) {
            basePath += manifestBase;
        }

        if (resourcesBase != null) {
            basePath += resourcesBase;
        }

        String resourceHref = getHref();
        String resourceBase = getBase();

        if (resourceBase != null) {
            resourceHref = resourceBase + resourceHref;
        }

        String fullHref = basePath + resourceHref;

        return fullHref;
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
