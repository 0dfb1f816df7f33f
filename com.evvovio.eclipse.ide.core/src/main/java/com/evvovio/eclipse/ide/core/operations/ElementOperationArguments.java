package com.evvovio.eclipse.ide.core.operations;

import org.eclipse.core.resources.IProject;
import org.w3c.dom.Element;

/**
 * This class holds arguments used by element operations.
 * 
 *
 */
public class ElementOperationArguments {

	/**
	 * Each operation reads only some of these fields. For example, add-child uses the element as
	 * the parent, while delete and edit use parentElement.
	 */
	private Element parentElement = null;
	private Element element = null;
	private Element childElement = null;
	private Element siblingElement = null;

	/**
	 * The old fields record a prior location so that undo can restore it. They are filled in by
	 * the operations themselves, not by the caller.
	 */
	private Element oldParentElement = null;
	private Element oldChildElement = null;
	private Element oldSiblingElement = null;

	/**
	 * The projects are carried for callers; none of the operations here read them.
	 */
	private IProject sourceProject = null;
	private IProject targetProject = null;

	/**
	 * This may be null, in which case refresh and select requests are silently dropped.
	 */
	private IElementOperationViewCallback viewCallback = null;

	/**
	 * @return the child element.
	 */
	public Element getChildElement() {
		return childElement;
	}

	/**
	 * Set the child element.
	 * 
	 * @param childElement
	 *            the child element.
	 */
	public void setChildElement(Element childElement) {
		this.childElement = childElement;
	}

	/**
	 * @return the element.
	 */
	public Element getElement() {
		return element;
	}

	/**
	 * Set the element.
	 * 
	 * @param element
	 *            the element.
	 */
	public void setElement(Element element) {
		this.element = element;
	}

	/**
	 * @return the parent element.
	 */
	public Element getParentElement() {
		return parentElement;
	}

	/**
	 * Set the parent element.
	 * 
	 * @param parentElement
	 *            the parent element.
	 */
	public void setParentElement(Element parentElement) {
		this.parentElement = parentElement;
	}

	/**
	 * @return the sibling element for the child.
	 */
	public Element getSiblingElement() {
		return siblingElement;
	}

	/**
	 * Set the sibling element for the child.
	 * 
	 * @param siblingElement
	 *            the sibling element for the child.
	 */
	public void setSiblingElement(Element siblingElement) {
		this.siblingElement = siblingElement;
	}

	/**
	 * @return the old child element.
	 */
	public Element getOldChildElement() {
		return oldChildElement;
	}

	/**
	 * Set the old child element.
	 * 
	 * @param oldChildElement
	 *            the old child element.
	 */
	public void setOldChildElement(Element oldChildElement) {
		this.oldChildElement = oldChildElement;
	}

	/**
	 * @return the old parent element.
	 */
	public Element getOldParentElement() {
		return oldParentElement;
	}

	/**
	 * Set the old parent element.
	 * 
	 * @param oldParentElement
	 *            the old parent element.
	 */
	public void setOldParentElement(Element oldParentElement) {
		this.oldParentElement = oldParentElement;
	}

	/**
	 * @return the old sibling element for the child.
	 */
	public Element getOldSiblingElement() {
		return oldSiblingElement;
	}

	/**
	 * Set the old sibling element for the child.
	 * 
	 * @param oldSiblingElement
	 *            the old sibling element for the child.
	 */
	public void setOldSiblingElement(Element oldSiblingElement) {
		this.oldSiblingElement = oldSiblingElement;
	}

	/**
	 * @return the source project.
	 */
	public IProject getSourceProject() {
		return sourceProject;
	}

	/**
	 * Set the source project.
	 * 
	 * @param sourceProject
	 *            the source project.
	 */
	public void setSourceProject(IProject sourceProject) {
		this.sourceProject = sourceProject;
	}

	/**
	 * @return the target project.
	 */
	public IProject getTargetProject() {
		return targetProject;
	}

	/**
	 * Set the target project.
	 * 
	 * @param targetProject
	 *            the target project.
	 */
	public void setTargetProject(IProject targetProject) {
		this.targetProject = targetProject;
	}

	/**
	 * @return the view callback.
	 */
	public IElementOperationViewCallback getViewCallback() {
		return viewCallback;
	}

	/**
	 * Set the view callback.
	 * 
	 * @param viewCallback
	 *            the view callback.
	 * @see IElementOperationViewCallback
	 */
	public void setViewCallback(IElementOperationViewCallback viewCallback) {
		this.viewCallback = viewCallback;
	}
}
