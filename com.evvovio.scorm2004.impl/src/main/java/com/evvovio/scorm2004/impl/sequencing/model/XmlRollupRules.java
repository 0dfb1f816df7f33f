/*
 * Holds the imsss:rollupRules element of a sequencing model and turns its imsss:rollupRule
 * children into XmlRollupRule objects the first time the list is asked for, keeping that list
 * afterwards.
 */
package com.evvovio.scorm2004.impl.sequencing.model;

import com.evvovio.scorm2004.api.sequencing.model.RollupRule;
import com.evvovio.scorm2004.api.sequencing.model.RollupRules;
import com.evvovio.scorm2004.impl.util.DomHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Element;

/**
 * XML Rollup Rules
 *
 */
public class XmlRollupRules extends AbstractXmlSequencingModelChild implements RollupRules {

	private List<RollupRule> rollupRules = null;
	
	/**
	 * Constructor
	 */
	public XmlRollupRules (XmlSequencingModel sequencing, Element element) {
		super(sequencing, element);
		// Only the exact qualified name passes; a null element fails here with a
		// NullPointerException.
		if (!"imsss:rollupRules".equals(element.getNodeName())) {
			throw new IllegalArgumentException("Element not named 'imsss:rollupRules'.");
		}
	}
	
	/**
	 * @see RollupRules#getRollupRules()
	 */
	public List<RollupRule> getRollupRules() {
		if (rollupRules == null) {
			// Built once, so later DOM edits are not reflected.
			rollupRules = createRollupRules();
		}
		return rollupRules;
	}

	/**
	 * Builds the rules from the imsss:rollupRule child elements.
	 */
	@SuppressWarnings("unchecked")
	protected List<RollupRule> createRollupRules() {
		List<RollupRule> rollupRules = new ArrayList<RollupRule>();
		Element elmRollupRules = getElement();
		if (elmRollupRules != null) {
			// Children with other names are skipped, and each XmlRollupRule constructor checks the
			// name again.
			Iterator it = DomHelper.getChildElementIterator(elmRollupRules, "imsss:rollupRule");
			Element elm = null;
			RollupRule rollupRule = null;
			while(it.hasNext()) {
				elm = (Element) it.next();
				rollupRule = new XmlRollupRule(elm);
				rollupRules.add(rollupRule);
			}
		}
		return (rollupRules);
	}

}
