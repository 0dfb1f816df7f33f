/*
 * Parses an imsmanifest.xml with a namespace-aware DOM parser and wraps the chosen organization
 * elements in XmlActivityTree objects. Each public method parses the stream afresh and then uses
 * the same helpers. getOrganizationsElement finds the organizations child of the root,
 * getOrganizationElements lists its organization children in document order, and findOrganization
 * matches one by its identifier attribute. The default organization is named by the organizations
 * element's default attribute; getAttribute gives an empty string when that attribute is absent,
 * and findOrganization treats that as no match. A manifest without an organizations element fails
 * with IllegalArgumentException in every method.
 */
package com.evvovio.scorm2004.impl.activity;

import com.evvovio.scorm2004.api.activity.ActivityTree;
import com.evvovio.scorm2004.api.activity.ActivityTreeFactory;
import com.evvovio.scorm2004.impl.util.DomHelper;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Builds activity trees from an imsmanifest.xml: one tree per &lt;organization&gt;. The stream is
 * read but not closed.
 */
public class XmlActivityTreeFactory implements ActivityTreeFactory {

    public XmlActivityTreeFactory() {
	super();
    }

    /**
     * The tree of the default organization (the organizations' default attribute, else the first
     * organization).
     */
    public ActivityTree createActivityTree(InputStream manifestStream) throws Exception {
	Document document = parse(manifestStream);
	List<Element> organizations = getOrganizationElements(document);
	// With no default attribute, or one that names no organization, the fallback below takes the
	// first organization; an empty list leaves null and reaches the exception.
	Element elmOrganization = findOrganization(organizations, getDefaultOrganizationId(document));
	if (elmOrganization == null && organizations.size() > 0) {
	    elmOrganization = organizations.get(0);
	}
	if (elmOrganization == null) {
	    throw new IllegalArgumentException("The manifest has no organization.");
	}
	return new XmlActivityTree(elmOrganization);
    }

    /**
     * The tree of the named organization; a null identifier means the default one.
     */
    public ActivityTree createActivityTree(InputStream manifestStream, String organizationId) throws Exception {
	// An empty identifier is treated like null and delegates before the stream is read, so the
	// stream is parsed only once either way.
	if (organizationId == null || organizationId.length() == 0) {
	    return createActivityTree(manifestStream);
	}
	Document document = parse(manifestStream);
	// Unlike the default lookup, there is no fallback here: an unknown identifier such as "ORG-X"
	// fails instead of giving the first organization.
	Element elmOrganization = findOrganization(getOrganizationElements(document), organizationId);
	if (elmOrganization == null) {
	    throw new IllegalArgumentException("No organization '" + organizationId + "' in the manifest.");
	}
	return new XmlActivityTree(elmOrganization);
    }

    /**
     * One tree per organization, the default organization's first, the others in document order.
     */
    public ActivityTree[] createActivityTrees(InputStream manifestStream) throws Exception {
	Document document = parse(manifestStream);
	List<Element> organizations = getOrganizationElements(document);
	// elmDefault may be null; then the loop adds every organization in document order. With no
	// organizations the result is an empty array, not an exception.
	Element elmDefault = findOrganization(organizations, getDefaultOrganizationId(document));
	List<ActivityTree> trees = new ArrayList<ActivityTree>();
	if (elmDefault != null) {
	    trees.add(new XmlActivityTree(elmDefault));
	}
	for (Element elm : organizations) {
	    // Reference comparison is enough because both elements come from the same list; this keeps
	    // the default tree from being added twice.
	    if (elm != elmDefault) {
		trees.add(new XmlActivityTree(elm));
	    }
	}
	return trees.toArray(new ActivityTree[trees.size()]);
    }

    protected Document parse(InputStream manifestStream) throws Exception {
	DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
	dbf.setNamespaceAware(true);
	dbf.setValidating(false);
	// Entity references stay as reference nodes instead of being replaced by their replacement
	// text.
	dbf.setExpandEntityReferences(false);
	// These feature names are parser specific; a parser that rejects one throws, and the catch
	// lets parsing go on with that parser's own setting.
	try {
	    dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
	} catch (Exception e) {
	    // not supported by this parser
	}
	try {
	    dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
	    dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
	} catch (Exception e) {
	    // not supported by this parser
	}
	DocumentBuilder db = dbf.newDocumentBuilder();
	return db.parse(manifestStream);
    }

    protected Element getOrganizationsElement(Document document) {
	// A null from DomHelper, meaning there is no organizations child, becomes the exception below,
	// so callers always get a non-null element.
	Element elmOrganizations = DomHelper.getChildElement(document.getDocumentElement(), "organizations");
	if (elmOrganizations == null) {
	    throw new IllegalArgumentException("The manifest has no organizations element.");
	}
	return elmOrganizations;
    }

    protected String getDefaultOrganizationId(Document document) {
	return getOrganizationsElement(document).getAttribute("default");
    }

    protected List<Element> getOrganizationElements(Document document) {
	List<Element> list = new ArrayList<Element>();
	for (Iterator<?> i = DomHelper.getChildElementIterator(getOrganizationsElement(document), "organization"); i
		.hasNext();) {
	    list.add((Element) i.next());
	}
	return list;
    }

    /**
     * Returns null for a null or empty identifier without scanning; otherwise it returns the first
     * organization whose identifier attribute equals the given one, or null.
     */
    protected Element findOrganization(List<Element> organizations, String identifier) {
	if (identifier == null || identifier.length() == 0) {
	    return null;
	}
	for (Element elm : organizations) {
	    if (identifier.equals(elm.getAttribute("identifier"))) {
		return elm;
	    }
	}
	return null;
    }

}
