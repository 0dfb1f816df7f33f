/*
 * Base for tasks that check one manifest element: it keeps that element and maps elements back to
 * their source positions through the manifest context's DocumentIndex. It also resolves relative
 * paths against xml:base values inherited from ancestors. Subclasses must be given a
 * ManifestValidationContext, since both helpers cast to it.
 */
package com.evvovio.scorm2004.conformance.validation.cp.tasks;

import com.evvovio.scorm2004.conformance.validation.AbstractValidationTask;
import com.evvovio.scorm2004.conformance.validation.cp.ManifestValidationContext;
import com.evvovio.scorm2004.conformance.validation.util.ElementLocation;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public abstract class ElementValidationTask extends AbstractValidationTask {
	private Element element = null;
	
	public ElementValidationTask(ManifestValidationContext context, Element element) {
		super(context);
		setElement(element);
	}
	
	public ElementLocation getElementLocation() {
		return getElementLocation(getElement());
	}

	public ElementLocation getElementLocation(Element element) {
		ManifestValidationContext context = (ManifestValidationContext)getContext();
		return context.getDocumentIndex().getLocation(element);
	}
	
	protected String getFullPath(String path) {
		if (path == null)
			return "";

		String xmlBase = getXmlBase(getElement());
		String fullPath = xmlBase + path;
		return fullPath;
	}

	/**
	 * Concatenates xml:base values from the root down to this element; a manifest base of
	 * "course/" and a resource base of "lesson1/" give "course/lesson1/". Recursion stops at the
	 * document node, which is not an Element.
	 */
	protected String getXmlBase(Element element) {
		if (element == null)
			return "";
		String xmlBase = element.getAttribute("xml:base");
		Node parentNode = element.getParentNode();
		if (parentNode instanceof Element)
			xmlBase = getXmlBase((Element)parentNode) + xmlBase;
		return xmlBase;
	}

	public Element getElement() {
		return element;
	}

	public void setElement(Element element) {
		this.element = element;
	}
}
