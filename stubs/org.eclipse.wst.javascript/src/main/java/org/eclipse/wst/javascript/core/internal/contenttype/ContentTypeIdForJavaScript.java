// Stand-in for the old WST ContentTypeIdForJavaScript: the JavaScript content type id (declared in plugin.xml).
package org.eclipse.wst.javascript.core.internal.contenttype;

public final class ContentTypeIdForJavaScript {
	public final static String ContentTypeID_JAVASCRIPT = "org.eclipse.wst.javascript.core.javascriptsource";

	private ContentTypeIdForJavaScript() {
	}
}
