package com.evvovio.eclipse.ide.ui.editors.text;

import org.eclipse.jface.text.contentassist.IContentAssistProcessor;
import org.eclipse.wst.sse.ui.internal.contentassist.StructuredContentAssistant;

/**
 * Structured content assistant that re-exposes the content assist processor lookup
 * and the context information display as public methods.
 */
public class CompoundContentAssistant extends StructuredContentAssistant {

	/**
	 * Both overrides only delegate to the superclass, so they add public entry points without
	 * changing the inherited behavior.
	 */
	@Override
	public IContentAssistProcessor getContentAssistProcessor(String contentType) {
		return super.getContentAssistProcessor(contentType);
	}

	@Override
	public String showContextInformation() {
		return super.showContextInformation();
	}

}
