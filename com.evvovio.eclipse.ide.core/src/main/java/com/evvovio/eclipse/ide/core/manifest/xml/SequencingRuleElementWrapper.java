/*
 * Wraps one sequencing rule element whose kind comes from its own element name. It keeps an action
 * on an imsss:ruleAction child and conditions as imsss:ruleCondition children of an
 * imsss:ruleConditions container. Reads pass create=false, while writes and newConditionElement
 * ask for the child only when a value is given or appending is requested.
 */
package com.evvovio.eclipse.ide.core.manifest.xml;

import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class SequencingRuleElementWrapper extends AbstractElementWrapper {
	
	public SequencingRuleElementWrapper(Element element) {
		super(element);
	}

	public Map getValueMap() {
		Map map = new HashMap();
		//TODO
		return map;
	}

	/**
	 * Drops any namespace prefix, then returns the first four letters, except that names starting
	 * with pre give pre. Example: imsss:exitConditionRule gives exit, imsss:postConditionRule
	 * gives post, and imsss:preConditionRule gives pre.
	 */
	public String getType() {
		String type = null;
		String name = getElement().getNodeName();
		int n = name.indexOf(":");
		if (n > -1) {
			name = name.substring(n+1);
		}
		// pre is handled on its own because it is only three letters long; taking four letters
		// would give prec.
		if (name.startsWith("pre")) {
			type = "pre";
		}
		else {
			type = name.substring(0, 4);
		}
		return type;
	}

	public Element getActionElement(boolean create) {
		return getChildElement("imsss:ruleAction", create);
	}

	public String getAction() {
		Element actions = getActionElement(false);
		if (actions != null) {
			return actions.getAttribute("action");
		}
		return null;
	}

	/**
	 * A null action passes create=false and so does not create the child element.
	 */
	public void setAction(String action) {
		boolean createIfNull = (action != null);
		Element actions = getActionElement(createIfNull);
		if (actions != null) {
			actions.setAttribute("action", action);
		}
	}

	public Element getConditionsElement(boolean create) {
		return getChildElement("imsss:ruleConditions", create);
	}

	public NodeList getConditionElements() {
		Element conditions = getConditionsElement(false);
		if (conditions != null) {
			return getChildElements(conditions, "imsss:ruleCondition");
		}
		return null;
	}

	/**
	 * Returns null when there is no container or it has no conditions; an index past the end also
	 * yields null from the DOM lookup.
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
	 * Only null removes the attribute, and an empty string is stored as an empty value. The rollup
	 * rule version of this method removes the attribute on an empty string too.
	 */
	public void setConditionCombination(String combination) {
		boolean createIfNull = (combination != null);
		Element conditions = getConditionsElement(createIfNull);
		if (conditions != null) {
			if (combination != null) {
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
	 * With append false the condition is returned detached, so getConditionElements does not list
	 * it.
	 */
	public Element newConditionElement(boolean append) {
		Document doc = getElement().getOwnerDocument();
		Element condition = doc.createElement("imsss:ruleCondition");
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
