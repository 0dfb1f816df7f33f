package com.evvovio.eclipse.ide.ui.editors;

/**
 * Editor utilities
 */
public class EditorsUtil {

	/**
	 * The context ID for a text editor.
	 */
	public static final String TXT_CONTEXT_ID = "org.eclipse.ui.textEditorScope";
	/**
	 * The context ID for a structured text editor.
	 */
	public static final String SSE_CONTEXT_ID = "org.eclipse.wst.sse.ui.structuredTextEditorScope";

}
