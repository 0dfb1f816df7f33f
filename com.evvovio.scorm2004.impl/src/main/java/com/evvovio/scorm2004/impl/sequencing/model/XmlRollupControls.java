/*
 * Reads the rollup controls of a sequencing element from its attributes on every call: two
 * booleans that default to true and a float measure weight that defaults to 1.
 */
package com.evvovio.scorm2004.impl.sequencing.model;

import com.evvovio.scorm2004.api.sequencing.model.RollupControls;
import com.evvovio.scorm2004.impl.util.DomHelper;

import org.w3c.dom.Element;

/**
 * XML Rollup Controls
 *
 */
public class XmlRollupControls extends AbstractXmlSequencingModelChild implements RollupControls {

	/**
	 * Constructor
	 */
	public XmlRollupControls(XmlSequencingModel sequencing, Element element) {
		super(sequencing, element);
	}

	/**
	 * @see RollupControls#getRollupObjectiveSatisfied()
	 */
	public boolean getRollupObjectiveSatisfied() {
		return DomHelper.getAttr(getElement(), "rollupObjectiveSatisfied", true);
	}

	/**
	 * @see RollupControls#getRollupObjectiveMeasureWeight()
	 */
	public float getRollupObjectiveMeasureWeight() {
		// The weight comes from the objectiveMeasureWeight attribute, whose name differs from this
		// getter's.
		return DomHelper.getAttr(getElement(), "objectiveMeasureWeight", 1f);
	}

	/**
	 * @see RollupControls#getRollupProgressCompletion()
	 */
	public boolean getRollupProgressCompletion() {
		return DomHelper.getAttr(getElement(), "rollupProgressCompletion", true);
	}

}
