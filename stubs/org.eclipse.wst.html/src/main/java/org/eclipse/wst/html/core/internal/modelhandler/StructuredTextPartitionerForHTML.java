// Stand-in for WTP's org.eclipse.wst.html.core StructuredTextPartitionerForHTML: the XML partitioner plus the
// partition type org.eclipse.wst.html.SCRIPT for the content of <script> blocks.
package org.eclipse.wst.html.core.internal.modelhandler;

import org.eclipse.jface.text.IDocumentPartitioner;
import org.eclipse.wst.sse.core.internal.parser.ForeignRegion;
import org.eclipse.wst.xml.core.internal.text.rules.StructuredTextPartitionerForXML;

public class StructuredTextPartitionerForHTML extends StructuredTextPartitionerForXML {

	public static final String ST_SCRIPT = "org.eclipse.wst.html.SCRIPT";

	protected void initLegalContentTypes() {
		super.initLegalContentTypes();
		String[] types = new String[fSupportedTypes.length + 1];
		System.arraycopy(fSupportedTypes, 0, types, 0, fSupportedTypes.length);
		types[fSupportedTypes.length] = ST_SCRIPT;
		fSupportedTypes = types;
	}

	protected String getPartitionType(ForeignRegion region, int offset) {
		if ("script".equalsIgnoreCase(region.getSurroundingTag()))
			return ST_SCRIPT;
		return super.getPartitionType(region, offset);
	}

	public IDocumentPartitioner newInstance() {
		return new StructuredTextPartitionerForHTML();
	}
}
