/*
 * Finds sequencing elements by ID anywhere below a root element and wraps each one found in an
 * XmlSequencingModel. Found models are kept in a map keyed by the requested ID, so repeated
 * requests return the same instance. IDs that are not found are not stored, so each request for
 * one triggers a new scan.
 */
package com.evvovio.scorm2004.impl.sequencing.model;

import com.evvovio.scorm2004.api.sequencing.model.SequencingCollection;
import com.evvovio.scorm2004.api.sequencing.model.SequencingModel;

import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * XML Sequencing Collection
 *
 */
public class XmlSequencingCollection implements SequencingCollection {

	private Element element = null;
	/**
	 * Raw map from ID string to XmlSequencingModel; setIdElementMap can replace it, and the cast
	 * in getSequencing expects that value type.
	 */
	private Map idElementMap = new HashMap();
	
	/**
	 * Constructor
	 */
	public XmlSequencingCollection (Element element) {
		setElement(element);
	}
	
	/**
	 * @see SequencingCollection#getSequencing(java.lang.String)
	 */
	public SequencingModel getSequencing(String idRef) {
		
		XmlSequencingModel sequencing = null;
		
		if (!getIdElementMap().containsKey(idRef)) {
		
			// getElementsByTagName does not resolve namespaces
			NodeList nodeList = getElement().getElementsByTagName("imsss:sequencing");
			for(int i=0; i < nodeList.getLength(); i++) {
				Element elm = (Element) nodeList.item(i);
				String id = elm.getAttribute("ID");
				// The first match in document order wins; later elements with the same ID are
				// never wrapped.
				if (id != null && id.equals(idRef)) {
					sequencing = new XmlSequencingModel(elm);
					getIdElementMap().put(idRef, sequencing);
					return (sequencing);
				}
			}
			return (sequencing);
		}
		
		sequencing = (XmlSequencingModel) getIdElementMap().get(idRef);
		
		return (sequencing);
	}

	/**
	 * @return Returns the element.
	 */
	public Element getElement() {
		return this.element;
	}

	/**
	 * @param element The element to set.
	 */
	public void setElement(Element element) {
		this.element = element;
	}

	/**
	 * @return Returns the idElementMap.
	 */
	public Map getIdElementMap() {
		return this.idElementMap;
	}

	/**
	 * @param idElementMap The idElementMap to set.
	 */
	public void setIdElementMap(Map idElementMap) {
		this.idElementMap = idElementMap;
	}
}
