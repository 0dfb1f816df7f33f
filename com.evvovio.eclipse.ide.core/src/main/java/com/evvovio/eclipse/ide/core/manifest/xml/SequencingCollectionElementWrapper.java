/*
 * Creates imsss:sequencing elements, each given an ID, for a sequencing collection, and decides
 * which elements may be added as children.
 */
package com.evvovio.eclipse.ide.core.manifest.xml;

import com.evvovio.eclipse.ide.core.util.RandomGUID;

import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class SequencingCollectionElementWrapper extends AbstractElementWrapper {
	
	public SequencingCollectionElementWrapper(Element element) {
		super(element);
	}

	public Map getValueMap() {
		Map map = new HashMap();
		//TODO
		return map;
	}

	/**
	 * The new element is not attached to the tree, and a null id is replaced by a generated one
	 * with the SEQ- prefix.
	 */
	public Element newSequencingElement(String id){
		Document doc = getElement().getOwnerDocument();
		Element element = doc.createElement("imsss:sequencing");
		if (id == null){
			id = RandomGUID.getShortId("SEQ-");
		}
		new SequencingElementWrapper(element).setID(id);
		return element;
	}

	/**
	 * Compares the full qualified name, so only imsss:sequencing passes; null, unprefixed or
	 * differently prefixed elements are rejected.
	 */
	public boolean canAddChildElement(Element element){
		if(element != null){
			String elementName = element.getNodeName();
			if(elementName.equals("imsss:sequencing")){
				return true;
			}
		}
		return false;
	}
}
