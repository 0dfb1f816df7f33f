package com.evvovio.eclipse.ide.core.operations;

import org.w3c.dom.Element;

/**
 * The callback interface for refreshing the view and selecting an element.
 * 
 *
 */
public interface IElementOperationViewCallback {

	/**
	 * Refresh the given element and select another.
	 * 
	 * @param refreshElement
	 *            the element to refresh.
	 * @param selectElement
	 *            the element to select.
	 */
	void refreshAndSelect(Element refreshElement, Element selectElement);

}
