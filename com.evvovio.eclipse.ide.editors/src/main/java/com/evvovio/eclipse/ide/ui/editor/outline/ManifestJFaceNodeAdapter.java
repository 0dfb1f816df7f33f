package com.evvovio.eclipse.ide.ui.editor.outline;

import com.evvovio.eclipse.ide.ui.manifest.ManifestTreeHelper;

import org.eclipse.swt.graphics.Image;
import org.eclipse.wst.sse.ui.internal.contentoutline.IJFaceNodeAdapter;
import org.eclipse.wst.xml.ui.internal.contentoutline.JFaceNodeAdapter;
import org.w3c.dom.Node;

/**
 * The JFace adapter for manifest nodes.
 */
public class ManifestJFaceNodeAdapter extends JFaceNodeAdapter {

	/**
	 * A key to locate an adapter factory.
	 */
	public static final Class ADAPTER_KEY = IJFaceNodeAdapter.class;

	/**
	 * A text tree helper.
	 */
	private ManifestTreeHelper treeHelper = null;

	/**
	 * Manifest node adapter injected with the factory.
	 * 
	 * @param factory
	 *            the factory
	 */
	public ManifestJFaceNodeAdapter(ManifestJFaceNodeAdapterFactory factory) {

		super(factory);
		// One tree helper per adapter instance; every node label and child lookup goes through it.
		treeHelper = new ManifestTreeHelper(ManifestTreeHelper.SHOW_DEFAULT_MANIFEST);

	}

	/**
	 * Returns whether the adapter key equals this adapter class.
	 * 
	 * @return whether the adapter key equals this
	 */
	@Override
	public boolean isAdapterForType(Object adapterKey) {
		// Matches the factory's default key, IJFaceNodeAdapter. The key must not be null.
		return adapterKey.equals(ADAPTER_KEY);
	}

	/**
	 * Retrieves an image label for a DOM node.
	 * 
	 * @return {@link Image} for a node or {@code null} if none specifically for
	 *         this node
	 * @param object
	 *            a DOM node
	 */
	public Image getLabelImage(Object object) {
		// Callers must pass a DOM Node; any other object fails with a ClassCastException.
		Node node = (Node) object;
		return treeHelper.getLabelImage(node);
	}

	/**
	 * Retrieves a text label for a DOM node.
	 * 
	 * @return a text label for a node
	 * @param object
	 *            a DOM node
	 */
	public String getLabelText(Object object) {
		Node node = (Node) object;
		return treeHelper.getLabelText(node);
	}

	/**
	 * Returns an array of child DOM nodes for a DOM node.
	 * 
	 * @return an {@code Object} array of {@link Node} children
	 * @param object
	 *            a DOM node
	 */
	public Object[] getChildren(Object object) {
		Node node = (Node) object;
		return treeHelper.getChildren(node);
	}

	/**
	 * Returns whether the node has children in the tree.
	 * 
	 * @return whether the node has children in the tree
	 * @param object
	 *            a DOM node
	 */
	public boolean hasChildren(Object object) {
		Node node = (Node) object;
		return treeHelper.hasChildren(node);
	}

	/**
	 * Returns the parent DOM node of a DOM node.
	 * 
	 * @return the parent DOM node of a DOM node
	 * @param object
	 *            the child DOM node
	 */
	public Object getParent(Object object) {
		Node node = (Node) object;
		// The parent comes from the tree helper, so it can differ from the DOM parent when the
		// helper skips nodes.
		return treeHelper.getParent(node);
	}
}
