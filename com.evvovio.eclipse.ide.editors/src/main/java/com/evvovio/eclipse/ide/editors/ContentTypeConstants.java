/*
 * Declares four shared string constants, in two pairs, with no logic of its own.
 */
package com.evvovio.eclipse.ide.editors;

public class ContentTypeConstants {
	
	public static final String IMS_MANIFEST = "";
	public static final String LOM_METADATA = "";
	
	public static final String SCO_HTML = "";
	public static final String RTE_JAVASCRIPT = "";
	
}
