/*
 * Wraps the parsed manifest for the manifest-level tasks, giving them the package, the DOM
 * document and identifier lookups. The constructor builds three maps at once: items by identifier,
 * resources by identifier and sequencing definitions by ID. Tasks then only read these maps
 * through the has and get methods. The package itself is reached through the parent context, never
 * stored here.
 */
package com.evvovio.scorm2004.conformance.validation.cp;

import com.evvovio.scorm2004.api.content.ContentPackage;
import com.evvovio.scorm2004.conformance.validation.AbstractValidationContext;
import com.evvovio.scorm2004.conformance.validation.util.DocumentIndex;
import com.evvovio.scorm2004.conformance.validation.util.DomHelper;

import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ManifestValidationContext extends AbstractValidationContext {
	
	public static final int MODE_AGGREGATION = 0;
	public static final int MODE_RESOURCE = 1;

	private ContentPackageValidationContext parentContext = null;
	private DocumentIndex documentIndex = null;
	private int mode = -1;
	/**
	 * Keyed by the identifier attribute; a later element with the same identifier replaces the
	 * earlier one, and elements lacking the attribute all share one key because DOM getAttribute
	 * returns an empty string for an absent attribute.
	 */
	private Map<String, Element> activityMap = new HashMap<String, Element>();
	private Map<String, Element> resourceMap = new HashMap<String, Element>();
	private Map<String, Element> sequencingMap = new HashMap<String, Element>();
	
	/**
	 * Order matters: each index method reads the document through getDocumentIndex, so the index
	 * must be stored before indexing starts.
	 */
	public ManifestValidationContext(ContentPackageValidationContext parentContext, DocumentIndex documentIndex) {
		setParentContext(parentContext);
		setDocumentIndex(documentIndex);
		indexActivities();
		indexResources();
		indexSequencing();
	}
	
	public ContentPackage getContentPackage() {
		return getParentContext().getContentPackage();
	}
	
	public Document getManifestDocument() {
		return getDocumentIndex().getDocument();
	}
	
	/**
	 * Delegates straight to the package's content entries, so no xml:base prefix is applied to the
	 * path here.
	 */
	public boolean hasContentFile(String path) {
		return getContentPackage().hasContentEntry(path);
	}
	
	public boolean hasResource(String identifier) {
		return getResourceMap().containsKey(identifier);
	}
	
	/**
	 * Returns null for an unknown identifier; the leaf check calls hasResource before calling
	 * this.
	 */
	public Element getResourceElement(String identifier) {
		return getResourceMap().get(identifier);
	}
	
	public boolean hasActivity(String identifier) {
		return getActivityMap().containsKey(identifier);
	}

	public boolean hasSequencing(String identifier) {
		return getSequencingMap().containsKey(identifier);
	}

	public void indexActivities() {
		// getElementsByTagName searches every descendant by qualified tag name, so items nested at
		// any depth, across all organizations, land in one map.
		NodeList elmsItem = this.getManifestDocument().getDocumentElement().getElementsByTagName("item");
		for (int i = 0; i < elmsItem.getLength(); i++) {
			Element elmItem = (Element)elmsItem.item(i);
			String identifier = elmItem.getAttribute("identifier");
			getActivityMap().put(identifier, elmItem);
		}
	}

	public void indexResources() {
		// Uses the same descendant search as items; a resource and an item may share an identifier
		// without clashing because each kind has its own map.
		NodeList elmsResource = this.getManifestDocument().getDocumentElement().getElementsByTagName("resource");
		for (int i = 0; i < elmsResource.getLength(); i++) {
			Element elmResource = (Element)elmsResource.item(i);
			String identifier = elmResource.getAttribute("identifier");
			getResourceMap().put(identifier, elmResource);
		}
	}
	
	protected void indexSequencing() {
		// Only direct children of the sequencing collections under the root element are indexed
		// here, unlike items and resources.
		NodeList elmsCollection = DomHelper.getChildElementNodes(getManifestDocument().getDocumentElement(), "imsss:sequencingCollection");
		for (int j = 0; j < elmsCollection.getLength(); j++) {
			NodeList elmsSequencing = DomHelper.getChildElementNodes((Element)elmsCollection.item(j), "imsss:sequencing");
			for (int i = 0; i < elmsSequencing.getLength(); i++) {
				Element elmSequencing = (Element)elmsSequencing.item(i);
				// Sequencing definitions are keyed by their ID attribute rather than identifier,
				// and a repeated ID overwrites the earlier entry.
				String id = elmSequencing.getAttribute("ID");
				getSequencingMap().put(id, elmSequencing);
			}
		}
	}
	
	/**
	 * Returns the live map, not a copy, so a caller that changes it changes the lookups every task
	 * sees.
	 */
	public Map<String, Element> getResourceMap() {
		return resourceMap;
	}
	
	/**
	 * Replacing a map after construction discards the index built from the document; nothing
	 * re-indexes automatically.
	 */
	public void setResourceMap(Map<String, Element> resourceMap) {
		this.resourceMap = resourceMap;
	}
	
	public Map<String, Element> getActivityMap() {
		return activityMap;
	}
	
	public void setActivityMap(Map<String, Element> activityMap) {
		this.activityMap = activityMap;
	}
	public DocumentIndex getDocumentIndex() {
		return documentIndex;
	}
	public void setDocumentIndex(DocumentIndex documentIndex) {
		this.documentIndex = documentIndex;
	}
	
	public Map<String, Element> getSequencingMap() {
		return sequencingMap;
	}
	
	public void setSequencingMap(Map<String, Element> sequencingMap) {
		this.sequencingMap = sequencingMap;
	}

	public ContentPackageValidationContext getParentContext() {
		return parentContext;
	}

	public void setParentContext(ContentPackageValidationContext parentContext) {
		this.parentContext = parentContext;
	}
	
}
