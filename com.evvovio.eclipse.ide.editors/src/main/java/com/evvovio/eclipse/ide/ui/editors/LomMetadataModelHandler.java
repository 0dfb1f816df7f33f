package com.evvovio.eclipse.ide.ui.editors;

import org.eclipse.wst.sse.core.internal.document.IDocumentCharsetDetector;
import org.eclipse.wst.sse.core.internal.document.IDocumentLoader;
import org.eclipse.wst.sse.core.internal.ltk.modelhandler.AbstractModelHandler;
import org.eclipse.wst.sse.core.internal.ltk.modelhandler.IModelHandler;
import org.eclipse.wst.sse.core.internal.provisional.IModelLoader;
import org.eclipse.wst.xml.core.internal.encoding.XMLDocumentCharsetDetector;
import org.eclipse.wst.xml.core.internal.encoding.XMLDocumentLoader;
import org.eclipse.wst.xml.core.internal.modelhandler.XMLModelLoader;

/**
 * SSE model handler for an editor.
 */
public class LomMetadataModelHandler extends AbstractModelHandler implements IModelHandler {

	/**
	 * Static id of model handler.
	 */
	private static String modelHandlerId = LomMetadataModelHandler.class.getClass().getName();
	/**
	 * Static id of content type.
	 */
	private static String contentTypeId = "com.evvovio.eclipse.ide.editors.lomMetadata";

	/**
	 * Constructor.
	 */
	public LomMetadataModelHandler() {

		super();
		setId(modelHandlerId);
		// Must match the id of the declared lomMetadata content type for this handler to be
		// associated with it.
		setAssociatedContentTypeId(contentTypeId);
	}

	/**
	 * @return the appropriate model loader
	 * @see org.eclipse.wst.sse.core.internal.ltk.modelhandler.AbstractModelHandler#getModelLoader()
	 */
	public IModelLoader getModelLoader() {
		// Files are loaded as XML; each call returns a new loader.
		return new XMLModelLoader();
	}

	/**
	 * Returns the appropriate document loader.
	 * 
	 * @return IDocumentLoader for the appropriate content type.
	 * @see org.eclipse.wst.sse.core.internal.ltk.modelhandler.AbstractModelHandler#getDocumentLoader()
	 */
	public IDocumentLoader getDocumentLoader() {
		return new XMLDocumentLoader();
	}

	/**
	 * @return the encoding detector
	 * @see org.eclipse.wst.sse.core.internal.ltk.modelhandler.AbstractModelHandler#getEncodingDetector()
	 */
	public IDocumentCharsetDetector getEncodingDetector() {
		return new XMLDocumentCharsetDetector();
	}

}
