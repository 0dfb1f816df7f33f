// Stand-in for the old WST JavaScriptTagInfoHoverProcessor: a hover over the identifier at the offset, whose text
// comes from getJSTagInfo (none here: the old bundle's JavaScript reference texts are not carried over).
package org.eclipse.wst.javascript.ui.internal.common.taginfo;

import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.IRegion;
import org.eclipse.jface.text.ITextHover;
import org.eclipse.jface.text.ITextViewer;
import org.eclipse.jface.text.Region;

public class JavaScriptTagInfoHoverProcessor implements ITextHover {

	public JavaScriptTagInfoHoverProcessor() {
		super();
	}

	public IRegion getHoverRegion(ITextViewer textViewer, int offset) {
		IDocument document = textViewer.getDocument();
		try {
			int start = offset;
			while (start > 0 && Character.isJavaIdentifierPart(document.getChar(start - 1)))
				start--;
			int end = offset;
			while (end < document.getLength() && Character.isJavaIdentifierPart(document.getChar(end)))
				end++;
			return new Region(start, end - start);
		} catch (BadLocationException e) {
			return null;
		}
	}

	public String getHoverInfo(ITextViewer textViewer, IRegion hoverRegion) {
		if (hoverRegion == null || hoverRegion.getLength() == 0)
			return null;
		try {
			return getJSTagInfo(textViewer.getDocument().get(hoverRegion.getOffset(), hoverRegion.getLength()));
		} catch (BadLocationException e) {
			return null;
		}
	}

	protected String getJSTagInfo(String tag) {
		return null;
	}
}
