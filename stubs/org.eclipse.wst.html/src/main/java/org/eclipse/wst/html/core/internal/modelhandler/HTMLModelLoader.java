// Stand-in for WTP's org.eclipse.wst.html.core HTMLModelLoader: the XML model loader with the HTML document loader.
package org.eclipse.wst.html.core.internal.modelhandler;

import org.eclipse.wst.sse.core.internal.document.IDocumentLoader;
import org.eclipse.wst.sse.core.internal.provisional.IModelLoader;
import org.eclipse.wst.xml.core.internal.modelhandler.XMLModelLoader;

public class HTMLModelLoader extends XMLModelLoader {

	public IDocumentLoader getDocumentLoader() {
		if (documentLoaderInstance == null)
			documentLoaderInstance = new HTMLDocumentLoader();
		return documentLoaderInstance;
	}

	public IModelLoader newInstance() {
		return new HTMLModelLoader();
	}
}
