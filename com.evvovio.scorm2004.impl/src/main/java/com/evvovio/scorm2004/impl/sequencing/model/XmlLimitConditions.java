package com.evvovio.scorm2004.impl.sequencing.model;

import com.evvovio.scorm2004.api.sequencing.model.LimitConditions;
import com.evvovio.scorm2004.impl.util.DomHelper;

import org.w3c.dom.Element;

/**
 * Xml Limit Conditions
 *
 */
public class XmlLimitConditions extends AbstractXmlSequencingModelChild implements LimitConditions {

	/**
	 * Constructor
	 */
	public XmlLimitConditions(XmlSequencingModel sequencing, Element element) {
		super(sequencing, element);
	}

	/**
	 * @see LimitConditions#getAttemptControl()
	 */
	public boolean getAttemptControl() {
		// The schema has no attempt-control attribute: control is on when attemptLimit is given
		// (an explicit limitConditionAttemptControl attribute still decides if present).
		return DomHelper.getAttr(getElement(), "limitConditionAttemptControl",
				getElement().hasAttribute("attemptLimit"));
	}

	/**
	 * @see LimitConditions#getAttemptLimit()
	 */
	public int getAttemptLimit() {
		// A missing attemptLimit gives 0.
		return DomHelper.getAttr(getElement(), "attemptLimit", 0);
	}

	/**
	 * @see LimitConditions#getAttemptAbsoluteDurationControl()
	 */
	public boolean getAttemptAbsoluteDurationControl() {
		return DomHelper.getAttr(getElement(), "attemptAbsoluteDurationControl", false);
	}

	/**
	 * @see LimitConditions#getAttemptAbsoluteDurationLimit()
	 */
	public float getAttemptAbsoluteDurationLimit() {
		// The duration limit is read as a float, with 0 when the attribute is absent.
		return DomHelper.getAttr(getElement(), "attemptAbsoluteDurationLimit", 0f);
	}
	
}
