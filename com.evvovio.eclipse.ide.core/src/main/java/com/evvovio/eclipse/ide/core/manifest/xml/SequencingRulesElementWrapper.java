/*
 * Wraps a sequencing rules container and gives list and indexed access to its rule children.
 */
package com.evvovio.eclipse.ide.core.manifest.xml;

import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class SequencingRulesElementWrapper extends AbstractElementWrapper {
    
	public SequencingRulesElementWrapper(Element element) {
		super(element);
	}

	public Map getValueMap() {
		Map map = new HashMap();
		//TODO
		return map;
	}

	/**
	 * No name filter is passed, so every child returned counts as a rule, whatever its condition
	 * rule kind.
	 */
	public NodeList getRuleElements() {
		return getChildElements();
	}

	/**
	 * Returns null when there are no children; an index past the end yields null from the DOM
	 * lookup.
	 */
	public Element getRuleElement(int index) {
		Element element = null;
		NodeList nl = getRuleElements();
		if ((nl != null) && (nl.getLength() > 0)) {
			element = (Element)nl.item(index);
		}
		return element;
	}

	// TODO finish HERE
	public boolean canAddChild() {
		return false;
	}

	public Element addChild() {
		return null;
	}

	public boolean canRemove() {
		return false;
	}

	public boolean canMoveUp() {
		return false;
	}

	public void moveUp() {}

	public boolean canMoveDown() {
		return false;
	}

	public void moveDown() {}
}
