/*
 * Reads selection settings from a sequencing element's attributes on every call: the timing
 * defaults to "never", the count-status flag to false and the count to 0.
 */
package com.evvovio.scorm2004.impl.sequencing.model;

import com.evvovio.scorm2004.api.sequencing.model.SelectionControls;
import com.evvovio.scorm2004.impl.util.DomHelper;

import org.w3c.dom.Element;

/**
 * XML Selection Controls
 *
 */
public class XmlSelectionControls extends AbstractXmlSequencingModelChild implements SelectionControls {

	/**
	 * Constructor
	 */
	public XmlSelectionControls(XmlSequencingModel sequencing, Element element) {
		super(sequencing, element);
	}

	/**
	 * @see SelectionControls#getSelectionTiming()
	 */
	public String getSelectionTiming() {
		return DomHelper.getAttr(getElement(), "selectionTiming", "never");
	}

	/**
	 * @see SelectionControls#getSelectionCountStatus()
	 */
	public boolean getSelectionCountStatus() {
		return DomHelper.getAttr(getElement(), "selectionCountStatus", false);
	}

	/**
	 * @see SelectionControls#getSelectionCount()
	 */
	public int getSelectionCount() {
		// A missing attribute gives 0 here even when selectionCountStatus is true, because the two
		// are read independently.
		return DomHelper.getAttr(getElement(), "selectionCount", 0);
	}

	/* (non-Javadoc)
	 * @see SelectionControls#isSelectionTiming(java.lang.String)
	 */
	public boolean isSelectionTiming(String selectionTiming) {
		// Exact, case-sensitive match; with no timing attribute only "never" matches, and null
		// never does.
		return (getSelectionTiming() != null && getSelectionTiming().equals(selectionTiming));
	}
	
}
