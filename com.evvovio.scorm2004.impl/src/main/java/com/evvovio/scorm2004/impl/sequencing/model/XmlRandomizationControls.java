/*
 * Reads randomization settings from a sequencing element's attributes on every call, defaulting
 * the timing to "never" and child reordering to off.
 */
package com.evvovio.scorm2004.impl.sequencing.model;

import com.evvovio.scorm2004.api.sequencing.model.RandomizationControls;
import com.evvovio.scorm2004.impl.util.DomHelper;

import org.w3c.dom.Element;

/**
 * XML Randomization Controls
 *
 */
public class XmlRandomizationControls extends AbstractXmlSequencingModelChild implements RandomizationControls {

	/**
	 * Constructor
	 */
	public XmlRandomizationControls(XmlSequencingModel sequencing, Element element) {
		super(sequencing, element);
	}

	/**
	 * @see RandomizationControls#getRandomizationTiming()
	 */
	public String getRandomizationTiming() {
		return DomHelper.getAttr(getElement(), "randomizationTiming", "never");
	}

	/**
	 * @see RandomizationControls#getRandomizeChildren()
	 */
	public boolean getRandomizeChildren() {
		// The flag comes from the reorderChildren attribute.
		return DomHelper.getAttr(getElement(), "reorderChildren", false);
	}

	/**
	 * @see RandomizationControls#isRandomizationTiming(java.lang.String)
	 */
	public boolean isRandomizationTiming(String randomizationTiming) {
		// Exact, case-sensitive match against the stored or default timing; a null argument gives
		// false, and with no attribute only "never" matches.
		return (getRandomizationTiming() != null && getRandomizationTiming().equals(randomizationTiming));
	}
	
}
