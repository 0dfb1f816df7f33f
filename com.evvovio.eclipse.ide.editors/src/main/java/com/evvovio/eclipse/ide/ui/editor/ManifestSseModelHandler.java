package com.evvovio.eclipse.ide.ui.editor;

import org.eclipse.wst.sse.core.internal.document.IDocumentCharsetDetector;
import org.eclipse.wst.sse.core.internal.document.IDocumentLoader;
import org.eclipse.wst.sse.core.internal.ltk.modelhandler.AbstractModelHandler;
import org.eclipse.wst.sse.core.internal.ltk.modelhandler.IModelHandler;
import org.eclipse.wst.sse.core.internal.provisional.IModelLoader;
import org.eclipse.wst.xml.core.internal.encoding.XMLDocumentCharsetDetector;
import org.eclipse.wst.xml.core.internal.encoding.XMLDocumentLoader;
import org.eclipse.wst.xml.core.internal.modelhandler.XMLModelLoader;

/**
 * Simple model handler for management of the source portion of the model
 */
public class ManifestSseModelHandler extends AbstractModelHandler implements IModelHandler {
	/**
	 * Built from this class's package, so moving the class to another package changes the handler
	 * id.
	 */
	private static String modelHandlerId = ManifestSseModelHandler.class.getPackage().getName()
			+ ".imsmanifest";
	/**
	 * Must match the content type id that the editor and handler are registered under, or this
	 * handler is never picked.
	 */
	private static String contentTypeId = "com.evvovio.eclipse.ide.editors.imsmanifest";

	/**
	 * construct a ManifestSseModelHandler with ids set properly
	 */
	public ManifestSseModelHandler() {
		super();
		// Both ids are set before any loader is asked for, because lookups key on them.
		setId(modelHandlerId);
		setAssociatedContentTypeId(contentTypeId);
	}

	/**
	 * @return an XML model loader
	 */
	public IModelLoader getModelLoader() {
		// Each call returns a fresh loader, so nothing is shared between models.
		return new XMLModelLoader();
	}

	/**
	 * @return an XML Document loader
	 */
	public IDocumentLoader getDocumentLoader() {
		return new XMLDocumentLoader();
	}

	/**
	 * @return an XML Document Charset Detector
	 */
	public IDocumentCharsetDetector getEncodingDetector() {
		return new XMLDocumentCharsetDetector();
	}

}
