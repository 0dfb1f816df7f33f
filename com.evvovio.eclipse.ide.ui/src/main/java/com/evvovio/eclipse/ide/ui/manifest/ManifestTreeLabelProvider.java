/*
 * Supplies tree labels and icons for manifest nodes. Each element is cast to a DOM Node, its text
 * comes from getLabelText and its image from getLabelImage on a ManifestTreeHelper. The helper's
 * style bits are not read by either method, so labels do not depend on style.
 */
package com.evvovio.eclipse.ide.ui.manifest;

import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;
import org.w3c.dom.Node;

public class ManifestTreeLabelProvider extends LabelProvider {

	private ManifestTreeHelper helper = new ManifestTreeHelper();

	public ManifestTreeLabelProvider() {
		this(new ManifestTreeHelper());
	}

	/**
	 * @param helper
	 */
	public ManifestTreeLabelProvider(ManifestTreeHelper helper) {
		super();
		this.helper = helper;
	}

	/**
	 * @see org.eclipse.jface.viewers.ILabelProvider#getImage(java.lang.Object)
	 */
	public Image getImage(Object element) {
		Node node = (Node)element;
		return helper.getLabelImage(node);
	}
	
	/**
	 * @see org.eclipse.jface.viewers.ILabelProvider#getText(java.lang.Object)
	 */
	public String getText(Object element) {
		Node node = (Node)element;
		return helper.getLabelText(node);
	}
	
}
