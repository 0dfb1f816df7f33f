// Stand-in for WTP's org.eclipse.wst.html.core ModelHandlerForHTML: HTML files load as an SSE XML model whose
// document treats <script> content as a block partitioned as org.eclipse.wst.html.SCRIPT.
package org.eclipse.wst.html.core.internal.modelhandler;

import org.eclipse.wst.html.core.internal.provisional.contenttype.ContentTypeIdForHTML;
import org.eclipse.wst.sse.core.internal.document.IDocumentCharsetDetector;
import org.eclipse.wst.sse.core.internal.document.IDocumentLoader;
import org.eclipse.wst.sse.core.internal.ltk.modelhandler.AbstractModelHandler;
import org.eclipse.wst.sse.core.internal.provisional.IModelLoader;
import org.eclipse.wst.xml.core.internal.encoding.XMLDocumentCharsetDetector;

public class ModelHandlerForHTML extends AbstractModelHandler {

	public ModelHandlerForHTML() {
		super();
		setId("org.eclipse.wst.html.core.internal.modelhandler");
		setAssociatedContentTypeId(ContentTypeIdForHTML.ContentTypeID_HTML);
	}

	public IModelLoader getModelLoader() {
		return new HTMLModelLoader();
	}

	public IDocumentLoader getDocumentLoader() {
		return new HTMLDocumentLoader();
	}

	public IDocumentCharsetDetector getEncodingDetector() {
		return new XMLDocumentCharsetDetector();
	}
}
