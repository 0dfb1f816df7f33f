// Stand-in for the old WST JSAnnotationHover: the default annotation hover of the vertical ruler.
package org.eclipse.wst.javascript.ui.internal.editor;

import org.eclipse.jface.text.source.DefaultAnnotationHover;

public class JSAnnotationHover extends DefaultAnnotationHover {

	public JSAnnotationHover() {
		super();
	}
}
