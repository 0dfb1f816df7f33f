/*
 * Reads three delivery-control flags from a sequencing element's attributes each time they are
 * asked for, using a per-flag default when the attribute is missing.
 */
package com.evvovio.scorm2004.impl.sequencing.model;

import com.evvovio.scorm2004.api.sequencing.model.DeliveryControls;
import com.evvovio.scorm2004.impl.util.DomHelper;

import org.w3c.dom.Element;

/**
 * XML Delivery Controls
 *
 */
public class XmlDeliveryControls extends AbstractXmlSequencingModelChild implements DeliveryControls {

	/**
	 * Constructor
	 */
	public XmlDeliveryControls (XmlSequencingModel sequencing, Element element) {
		super(sequencing, element);
	}

	/**
	 * @see DeliveryControls#getTracked()
	 */
	public boolean getTracked() {
		// tracked is on by default.
		return DomHelper.getAttr(getElement(), "tracked", true);
	}

	/**
	 * @see DeliveryControls#getCompletionSetByContent()
	 */
	public boolean getCompletionSetByContent() {
		// Both set-by-content flags are off by default.
		return DomHelper.getAttr(getElement(), "completionSetByContent", false);
	}

	/**
	 * @see DeliveryControls#getObjectiveSetByContent()
	 */
	public boolean getObjectiveSetByContent() {
		return DomHelper.getAttr(getElement(), "objectiveSetByContent", false);
	}
	
}
