/*
 * Reads and writes one rollup rule element. It keeps three plain string attributes on the element
 * itself, an action on an imsss:rollupAction child, and conditions as imsss:rollupCondition
 * children of an imsss:rollupConditions container. Getters pass create=false so reading never adds
 * elements. Setters and newConditionElement ask for the container child only when there is
 * something to store.
 */
package com.evvovio.eclipse.ide.core.manifest.xml;

import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class RollupRuleElementWrapper extends AbstractElementWrapper {
	
	public RollupRuleElementWrapper(Element element) {
		super(element);
	}

	public Map getValueMap() {
		Map map = new HashMap();
		//TODO finish
		return map;
	}

	public void setChildActivitySet(String childActivitySet) {
		setAttribute("childActivitySet", childActivitySet);
	}

	public String getChildActivitySet() {
		return getAttribute("childActivitySet", null);
	}

	public void setMinimumCount(String minimumCount) {
		setAttribute("minimumCount", minimumCount);
	}

	public String getMinimumCount() {
		return getAttribute("minimumCount", null);
	}

	public void setMinimumPercent(String minimumPercent) {
		setAttribute("minimumPercent", minimumPercent);
	}

	public String getMinimumPercent() {
		return getAttribute("minimumPercent", null);
	}

	public Element getActionElement(boolean create) {
		return getChildElement("imsss:rollupAction", create);
	}

	/**
	 * When the action child exists but lacks the attribute, DOM getAttribute returns an empty
	 * string, so null here means only that the child is missing.
	 */
	public String getAction() {
		Element actions = getActionElement(false);
		if (actions != null) {
			return actions.getAttribute("action");
		}
		return null;
	}

	/**
	 * A null action passes create=false, so it never creates the child element and only reaches
	 * one that already exists.
	 */
	public void setAction(String action) {
		boolean createIfNull = (action != null);
		Element actions = getActionElement(createIfNull);
		if (actions != null) {
			actions.setAttribute("action", action);
		}
	}

	public Element getConditionsElement(boolean create) {
		return getChildElement("imsss:rollupConditions", create);
	}

	public NodeList getConditionElements() {
		Element conditions = getConditionsElement(false);
		if (conditions != null) {
			return getChildElements(conditions, "imsss:rollupCondition");
		}
		return null;
	}

	/**
	 * Returns null when there is no container or it has no conditions; DOM NodeList.item also
	 * returns null for an index past the end.
	 */
	public Element getConditionElement(int index) {
		Element element = null;
		NodeList nl = getConditionElements();
		if ((nl != null) && (nl.getLength() > 0)) {
			element = (Element)nl.item(index);
		}
		return element;
	}

	/**
	 * Null or empty removes the attribute, but only null avoids creating the container. Passing an
	 * empty string requests the imsss:rollupConditions element with create=true and then leaves it
	 * without the attribute.
	 */
	public void setConditionCombination(String combination) {
		boolean createIfNull = (combination != null);
		Element conditions = getConditionsElement(createIfNull);
		if (conditions != null) {
			if ((combination != null) && (combination.length() > 0)) {
				conditions.setAttribute("conditionCombination", combination);
			}
			else {
				conditions.removeAttribute("conditionCombination");
			}
		}
	}

	public String getConditionCombination() {
		Element conditions = getConditionsElement(false);
		if (conditions != null) {
			return conditions.getAttribute("conditionCombination");
		}
		return null;
	}

	/**
	 * With append false the condition is created but left detached, so getConditionElements does
	 * not see it until the caller inserts it.
	 */
	public Element newConditionElement(boolean append) {
		Document doc = getElement().getOwnerDocument();
		Element condition = doc.createElement("imsss:rollupCondition");
		if (append) {
			Element conditions = getConditionsElement(true);
			conditions.appendChild(condition);
		}
		return condition;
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
