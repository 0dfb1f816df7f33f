/*
 * Supplies hover text for JavaScript in the editor by extending the WTP JavaScript tag-info hover
 * processor. getHoverRegion widens the hover to the enclosing quoted string whenever
 * EditorDocumentUtil finds one. getHoverInfo then reads that region's text and sends dotted names
 * to the API data lookup and all other text to the parent processor. getJSTagInfo overrides the
 * parent's tag lookup so that supported API methods show their own HTML description. Both lookups
 * go through the ApiMethodUtil and ApiDataUtil singletons.
 */
package com.evvovio.eclipse.ide.ui.editors.rte;

import com.evvovio.eclipse.ide.editors.IdeEditorsPlugin;
import com.evvovio.eclipse.ide.ui.editors.EditorDocumentUtil;

import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.IRegion;
import org.eclipse.jface.text.ITextViewer;
import org.eclipse.wst.javascript.ui.internal.common.taginfo.JavaScriptTagInfoHoverProcessor;

public class RteJavascriptTextHoverProcessor extends JavaScriptTagInfoHoverProcessor {
    public RteJavascriptTextHoverProcessor() {
        super();
    }

    public IRegion getHoverRegion(ITextViewer viewer, int offset) {
        // Default region from the parent processor
        IRegion region = super.getHoverRegion(viewer, offset);

        // Prefer the quoted string surrounding the offset, if any
        IRegion quotedRegion = EditorDocumentUtil.getQuotedRegion(viewer.getDocument(), offset);

        // The parent's region is always computed, but it is used only when no quoted string
        // surrounds the offset.
        return quotedRegion != null ? quotedRegion : region;
    }

    public String getHoverInfo(ITextViewer textViewer, IRegion region) {
        // Without a region there is no text to look up, so no hover is shown.
        if (region == null) {
            return null;
        }

        String hoverInfo = null;
        try {
            String rawText = EditorDocumentUtil.getRegionText(textViewer.getDocument(), region);
            // Any text with a dot, such as "cmi.x", is answered only by getApiDataInfo, even when
            // that returns null. The parent is never consulted for it.
            if (rawText.contains(".")) {
                hoverInfo = this.getApiDataInfo(rawText);
            } else {
                hoverInfo = super.getHoverInfo(textViewer, region);
            }
        } catch (BadLocationException e) {
            // A region outside the document is logged, and the method returns null instead of
            // hover text.
            IdeEditorsPlugin.logWarning(e.getMessage(), e);
        }

        return hoverInfo;
    }

    protected String getJSTagInfo(String tag) {
        // start with whatever was imported from wtp
        String str = super.getJSTagInfo(tag);

        // override to retrieve information specific to scorm methods...
        ApiMethodUtil util = ApiMethodUtil.getInstance();
        // A method that is supported but has no description keeps the parent's text, which may be
        // null.
        if (util.isSupportedMethod(tag)) {
            ApiMethodDescription methodInfo = util.getMethodDescription(tag);
            if (methodInfo != null) {
                str = methodInfo.toHTML();
            }
        }

        return str;
    }

    protected String getApiDataInfo(String dataName) {
        String str = null;

        ApiDataDescription dataInfo = ApiDataUtil.getInstance().getDataDescription(dataName);
        // Known data names return HTML. Unknown dotted names starting with "cmi" or "adl" return
        // plain text with a question mark appended, so "cmi.interactions.0.id" gives
        // "cmi.interactions.0.id?". Every other unknown name returns null.
        if (dataInfo != null) {
            str = dataInfo.toHTML();
        } else {
            // Special case: allow for dynamic class or interaction
            // references...
            if (dataName != null && dataName.contains(".") && (dataName.startsWith("cmi") || dataName.startsWith("adl"))) {
                return dataName + '?';
            }
        }

        return str;
    }
}
