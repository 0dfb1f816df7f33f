// Stand-in for WTP's org.eclipse.wst.html.ui StructuredTextViewerConfigurationHTML: the XML source viewer
// configuration plus the <script> partition type, so hovers and content assist can be asked for it.
package org.eclipse.wst.html.ui;

import org.eclipse.jface.text.source.ISourceViewer;
import org.eclipse.wst.html.core.internal.modelhandler.StructuredTextPartitionerForHTML;
import org.eclipse.wst.xml.ui.StructuredTextViewerConfigurationXML;

public class StructuredTextViewerConfigurationHTML extends StructuredTextViewerConfigurationXML {

	public StructuredTextViewerConfigurationHTML() {
		super();
	}

	public String[] getConfiguredContentTypes(ISourceViewer sourceViewer) {
		String[] xmlTypes = super.getConfiguredContentTypes(sourceViewer);
		String[] types = new String[xmlTypes.length + 1];
		System.arraycopy(xmlTypes, 0, types, 0, xmlTypes.length);
		types[xmlTypes.length] = StructuredTextPartitionerForHTML.ST_SCRIPT;
		return types;
	}
}
