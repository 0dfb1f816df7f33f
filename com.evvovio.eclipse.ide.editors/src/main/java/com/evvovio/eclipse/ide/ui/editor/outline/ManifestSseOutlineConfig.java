package com.evvovio.eclipse.ide.ui.editor.outline;

import com.evvovio.eclipse.ide.editors.IdeEditorsPlugin;

import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.viewers.IContentProvider;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.wst.sse.core.internal.provisional.INodeNotifier;
import org.eclipse.wst.sse.ui.internal.contentoutline.IJFaceNodeAdapter;
import org.eclipse.wst.xml.ui.internal.contentoutline.JFaceNodeContentProvider;
import org.eclipse.wst.xml.ui.internal.contentoutline.JFaceNodeLabelProvider;
import org.eclipse.wst.xml.ui.views.contentoutline.XMLContentOutlineConfiguration;

/**
 * SSE configuration for manifest files. Map adapter functions to the
 * {@link ManifestJFaceNodeAdapterFactory} adapter factory.
 */
public class ManifestSseOutlineConfig extends XMLContentOutlineConfiguration {

	/**
	 * Content provider.
	 */
	private IContentProvider contentProvider = null;
	/**
	 * Label provider.
	 */
	private ILabelProvider labelProvider = null;
	/**
	 * An adapter factory.
	 */
	private ManifestJFaceNodeAdapterFactory adapterFactory = null;

	/**
	 * Returns the editors plugin preferences.
	 */
	@Override
	protected IPreferenceStore getPreferenceStore() {

		return IdeEditorsPlugin.getDefault().getPreferenceStore();
	}

	/**
	 * @param viewer
	 *            an outline viewer
	 * @return a label provider
	 */
	@Override
	public ILabelProvider getLabelProvider(TreeViewer viewer) {
		if (labelProvider == null) {
			// Created once and reused on later calls; the viewer argument is not used.
			labelProvider = new JFaceNodeLabelProvider() {
				/**
				 * Create an adapter
				 * @param o input
				 * @return adapter
				 */
				@Override
				protected IJFaceNodeAdapter getAdapter(Object o) {
					if (o instanceof INodeNotifier) {
						// Notifier nodes get this config's factory adapter instead of the one
						// registered on the model, so labels come from the manifest tree helper.
						return (IJFaceNodeAdapter) getAdapterFactory().createAdapter((INodeNotifier) o);
					}
					return super.getAdapter(o);
				}
			};
		}
		return labelProvider;
	}

	/**
	 * @param viewer
	 *            an outline viewer
	 * @return a content provider
	 */
	@Override
	public IContentProvider getContentProvider(TreeViewer viewer) {
		if (contentProvider == null) {
			// Created once and reused; its children and parents come from the same singleton
			// adapter as the labels.
			contentProvider = new JFaceNodeContentProvider() {
				@Override
				protected IJFaceNodeAdapter getAdapter(Object o) {
					if (o instanceof INodeNotifier) {
						return (IJFaceNodeAdapter) getAdapterFactory().createAdapter((INodeNotifier) o);
					}
					return super.getAdapter(o);
				}
			};
		}
		return contentProvider;
	}

	/**
	 * @param viewer
	 *            an outline viewer
	 * @return a menu listener
	 */
	@Override
	public IMenuListener getMenuListener(TreeViewer viewer) {
		return new IMenuListener() {
			public void menuAboutToShow(IMenuManager manager) {
				// Clears every contribution each time the menu opens, so the outline context menu
				// stays empty.
				manager.removeAll();
			}
		};
	}

	/**
	 * @return an adapter factory
	 */
	public ManifestJFaceNodeAdapterFactory getAdapterFactory() {
		// Created on first use and shared by both providers, so they use the same singleton
		// adapter.
		if (adapterFactory == null) {
			adapterFactory = new ManifestJFaceNodeAdapterFactory();
		}
		return adapterFactory;
	}


}
