/*
 * Reads rollup-consideration settings from a sequencing element: one boolean and four string
 * settings, each fetched from its attribute on every call. Each string setting falls back to
 * "always" when absent, and every isRequiredFor method compares its setting by exact string
 * equality.
 */
package com.evvovio.scorm2004.impl.sequencing.model;

import com.evvovio.scorm2004.api.sequencing.model.RollupConsiderations;
import com.evvovio.scorm2004.impl.util.DomHelper;

import org.w3c.dom.Element;

/**
 * XML Rollup Considerations
 *
 */
public class XmlRollupConsiderations extends AbstractXmlSequencingModelChild implements RollupConsiderations {

	/**
	 * Constructor
	 */
	public XmlRollupConsiderations (XmlSequencingModel sequencing, Element element) {
		super(sequencing, element);
	}

	/**
	 * @see RollupConsiderations#getMeasureSatisfactionIfActive ()
	 */
	public boolean getMeasureSatisfactionIfActive () {
		// On unless the element sets it to false.
		return DomHelper.getAttr(getElement(), "measureSatisfactionIfActive", true);
	}

	/**
	 * @see RollupConsiderations#getRequiredForSatisfied ()
	 */
	public String getRequiredForSatisfied () {
		// The stored text is returned as is, without being checked against a set of allowed
		// values.
		return DomHelper.getAttr(getElement(), "requiredForSatisfied", "always");
	}

	/**
	 * @see RollupConsiderations#getRequiredForNotSatisfied ()
	 */
	public String getRequiredForNotSatisfied () {
		return DomHelper.getAttr(getElement(), "requiredForNotSatisfied", "always");
	}

	/**
	 * @see RollupConsiderations#getRequiredForCompleted ()
	 */
	public String getRequiredForCompleted () {
		return DomHelper.getAttr(getElement(), "requiredForCompleted", "always");
	}

	/**
	 * @see RollupConsiderations#getRequiredForIncomplete ()
	 */
	public String getRequiredForIncomplete () {
		return DomHelper.getAttr(getElement(), "requiredForIncomplete", "always");
	}
	
	/**
	 * @see RollupConsiderations#isRequiredForCompleted (java.lang.String)
	 */
	public boolean isRequiredForCompleted (String requiredForCompleted) {
		// The getter runs twice, so the attribute is read twice. Matching is case-sensitive: with
		// no attribute, "always" gives true, while "Always" or null gives false.
		return (getRequiredForCompleted() != null && getRequiredForCompleted().equals(requiredForCompleted));
	}

	/**
	 * @see RollupConsiderations#isRequiredForIncomplete (java.lang.String)
	 */
	public boolean isRequiredForIncomplete (String requiredForIncomplete) {
		// Same rule as isRequiredForCompleted, applied to requiredForIncomplete.
		return (getRequiredForIncomplete() != null && getRequiredForIncomplete().equals(requiredForIncomplete));
	}

	/**
	 * @see RollupConsiderations#isRequiredForNotSatisfied (java.lang.String)
	 */
	public boolean isRequiredForNotSatisfied (String requiredForNotSatisfied) {
		return (getRequiredForNotSatisfied() != null && getRequiredForNotSatisfied().equals(requiredForNotSatisfied));
	}

	/**
	 * @see RollupConsiderations#isRequiredForSatisfied (java.lang.String)
	 */
	public boolean isRequiredForSatisfied (String requiredForSatisfied) {
		return (getRequiredForSatisfied() != null && getRequiredForSatisfied().equals(requiredForSatisfied));
	}
	
}
