package com.evvovio.eclipse.ide.ui.editor.outline;

import com.evvovio.eclipse.ide.ui.editor.ManifestSseModelHandler;

import org.eclipse.wst.sse.core.internal.ltk.modelhandler.IDocumentTypeHandler;
import org.eclipse.wst.sse.core.internal.provisional.INodeAdapterFactory;
import org.eclipse.wst.sse.core.internal.provisional.IStructuredModel;
import org.eclipse.wst.xml.ui.internal.registry.AdapterFactoryProviderForXML;

/**
 * The JFace adapter factory provider for manifest nodes.
 */
public class ManifestAdapterFactoryProvider extends AdapterFactoryProviderForXML {

	/**
	 * Returns whether this provider applies to the document type handler.
	 */
	@Override
	public boolean isFor(IDocumentTypeHandler contentTypeDescription) {
		// Only manifest models get these factories; other XML content types fall through to other
		// providers.
		return contentTypeDescription instanceof ManifestSseModelHandler;
	}

	/**
	 * Adds content based adapter factories.
	 */
	@Override
	public void addContentBasedFactories(IStructuredModel structuredModel) {
		// The standard XML factories are registered first, and the manifest factory is added after
		// them.
		super.addContentBasedFactories(structuredModel);
		INodeAdapterFactory factory = new ManifestJFaceNodeAdapterFactory();
		// Each call adds a new factory instance to this model's registry.
		structuredModel.getFactoryRegistry().addFactory(factory);

	}
}
