// Stand-in for WTP's org.eclipse.wst.html.core ContentTypeIdForHTML: the HTML content type id (declared in plugin.xml).
package org.eclipse.wst.html.core.internal.provisional.contenttype;

public final class ContentTypeIdForHTML {
	public final static String ContentTypeID_HTML = "org.eclipse.wst.html.core.htmlsource";

	private ContentTypeIdForHTML() {
	}
}
