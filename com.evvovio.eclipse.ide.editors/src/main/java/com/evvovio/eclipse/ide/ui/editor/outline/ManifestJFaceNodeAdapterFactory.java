package com.evvovio.eclipse.ide.ui.editor.outline;

import org.eclipse.wst.sse.core.internal.provisional.INodeAdapter;
import org.eclipse.wst.sse.core.internal.provisional.INodeAdapterFactory;
import org.eclipse.wst.sse.core.internal.provisional.INodeNotifier;
import org.eclipse.wst.sse.ui.internal.contentoutline.IJFaceNodeAdapter;
import org.eclipse.wst.xml.ui.internal.contentoutline.JFaceNodeAdapterFactory;

/**
 * The factory for creating manifest node ADAPTERS.
 */
public class ManifestJFaceNodeAdapterFactory extends JFaceNodeAdapterFactory {

	/**
	 * Default factory. Uses the standard adapter key.
	 */
	public ManifestJFaceNodeAdapterFactory() {

		// Use the standard adapter key
		this(IJFaceNodeAdapter.class, true);
	}

	/**
	 * Custom factory for custom adapters.
	 * 
	 * @param adapterKey
	 *            the adapter key
	 * @param registerAdapters
	 *            whether to register adapters
	 */
	public ManifestJFaceNodeAdapterFactory(Object adapterKey, boolean registerAdapters) {
		super(adapterKey, registerAdapters);
	}

	/**
	 * Create an adapter for a node.
	 * @param target a node notifier
	 * @return a node adapter.
	 */
	@Override
	protected INodeAdapter createAdapter(INodeNotifier target) {
		// One adapter serves every node, so it must not keep per-node state. initAdapter runs only
		// for the first target.
		if (super.singletonAdapter == null) {
			super.singletonAdapter = new ManifestJFaceNodeAdapter(this);
			initAdapter(super.singletonAdapter, target);
		}
		return super.singletonAdapter;
	}

	/**
	 * Create and return an object of a different INSTANCE of the same CLASS.
	 * @return an object factory of the same class
	 */
	@Override
	public INodeAdapterFactory copy() {
		// A copy always uses the standard key and registration flag, however this factory was
		// constructed.
		return new ManifestJFaceNodeAdapterFactory();
	}
}
