/*
 * Supplies a JFace tree viewer with the shape of a manifest DOM. It casts each element to a W3C
 * Node and passes child, parent and has-children queries to a ManifestTreeHelper. The style bits
 * of that helper decide how deep the tree expands. The no-argument constructor uses a fresh helper
 * with every level shown.
 */
package com.evvovio.eclipse.ide.ui.manifest;

import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;
import org.w3c.dom.Node;

public class ManifestTreeContentProvider implements ITreeContentProvider {

	private ManifestTreeHelper helper = null;
	private Viewer viewer = null;
	
	public ManifestTreeContentProvider() {
		this(new ManifestTreeHelper());
	}
	
	public ManifestTreeContentProvider(ManifestTreeHelper helper) {
		this.helper = helper;
	}
	
	/**
	 * @see org.eclipse.jface.viewers.IStructuredContentProvider#dispose()
	 */
	public void dispose() {
	}

	public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
		this.viewer = viewer;
		if (oldInput != null) removeListeners(oldInput);
		if (newInput != null) addListeners(newInput);
	}

	/**
	 * Only a Node input yields roots, and any other input returns null. For a Document, the single
	 * root is its document element, which comes from the helper's Document case.
	 */
	public Object[] getElements(Object input) {
		if (input instanceof Node) {
			return getChildren(input);
		}
		return null;
	}

	public Object[] getChildren(Object parentElement) {
		Node node = (Node)parentElement;
		return helper.getChildren(node);
	}

	public Object getParent(Object element) {
		Node node = (Node)element;
		return helper.getParent(node);
	}

	public boolean hasChildren(Object element) {
		Node node = (Node)element;
		return helper.hasChildren(node);
	}
	
	protected void addListeners(Object input) {		
	}
	
	protected void removeListeners(Object input) {		
	}

}
