/*
 * Supplies the SSE model handler for the JavaScript content type, with XML-based loaders and
 * charset detection. The constructor tags the handler with its id and content type, and the three
 * getters hand the SSE framework the model loader, document loader and encoding detector it asks
 * for. No state is shared beyond the two static identifiers set in the constructor.
 */
package com.evvovio.eclipse.ide.ui.editors;

import org.eclipse.wst.javascript.core.internal.contenttype.ContentTypeIdForJavaScript;
import org.eclipse.wst.sse.core.internal.document.IDocumentCharsetDetector;
import org.eclipse.wst.sse.core.internal.document.IDocumentLoader;
import org.eclipse.wst.sse.core.internal.ltk.modelhandler.AbstractModelHandler;
import org.eclipse.wst.sse.core.internal.ltk.modelhandler.IModelHandler;
import org.eclipse.wst.sse.core.internal.provisional.IModelLoader;
import org.eclipse.wst.xml.core.internal.encoding.XMLDocumentCharsetDetector;
import org.eclipse.wst.xml.core.internal.encoding.XMLDocumentLoader;
import org.eclipse.wst.xml.core.internal.modelhandler.XMLModelLoader;

/**
 * SSE model handler for JavaScript files.
 */
public class RteJavascriptModelHandler extends AbstractModelHandler implements IModelHandler {

	private static String modelHandlerId = RteJavascriptModelHandler.class.getClass().getName();
	/**
	 * Binds this handler to the JavaScript content type defined by the WST JavaScript plugin, not
	 * to a plugin-specific one.
	 */
	private static String contentTypeId = ContentTypeIdForJavaScript.ContentTypeID_JAVASCRIPT;

	/**
	 * Both static fields are set at class load, so setId and setAssociatedContentTypeId always
	 * receive initialized values.
	 */
	public RteJavascriptModelHandler() {
		super();
		setId(modelHandlerId);
		setAssociatedContentTypeId(contentTypeId);
	}

	/**
	 * @return the appropriate model loader
	 * @see org.eclipse.wst.sse.core.internal.ltk.modelhandler.AbstractModelHandler#getModelLoader()
	 */
	public IModelLoader getModelLoader() {
		// Each call builds a new XML model loader, so no loader state is shared between models.
		return new XMLModelLoader();
	}

	/**
	 * returns the appropriate document loader
	 * 
	 * @return IDocumentLoader for the appropriate content type.
	 * @see org.eclipse.wst.sse.core.internal.ltk.modelhandler.AbstractModelHandler#getDocumentLoader()
	 */
	public IDocumentLoader getDocumentLoader() {
		// The document is loaded the same way as an XML document.
		return new XMLDocumentLoader();
	}

	/**
	 * @return the encoding detector
	 * @see org.eclipse.wst.sse.core.internal.ltk.modelhandler.AbstractModelHandler#getEncodingDetector()
	 */
	public IDocumentCharsetDetector getEncodingDetector() {
		// Encoding is detected with the XML charset detector.
		return new XMLDocumentCharsetDetector();
	}

}
