// Stand-in for the old WST JSSourceViewerConfiguration: a text source viewer configuration whose content assistant
// has a processor for the default partition (one that proposes nothing: the old JavaScript proposals are not carried over).
package org.eclipse.wst.javascript.ui.internal.common;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.ITextViewer;
import org.eclipse.jface.text.contentassist.ContentAssistant;
import org.eclipse.jface.text.contentassist.ICompletionProposal;
import org.eclipse.jface.text.contentassist.IContentAssistProcessor;
import org.eclipse.jface.text.contentassist.IContentAssistant;
import org.eclipse.jface.text.contentassist.IContextInformation;
import org.eclipse.jface.text.contentassist.IContextInformationValidator;
import org.eclipse.jface.text.source.ISourceViewer;
import org.eclipse.ui.editors.text.TextSourceViewerConfiguration;

public class JSSourceViewerConfiguration extends TextSourceViewerConfiguration {

	public JSSourceViewerConfiguration(IPreferenceStore preferenceStore) {
		super(preferenceStore);
	}

	public IContentAssistant getContentAssistant(ISourceViewer sourceViewer) {
		ContentAssistant assistant = new ContentAssistant();
		assistant.setDocumentPartitioning(getConfiguredDocumentPartitioning(sourceViewer));
		assistant.setContentAssistProcessor(new IContentAssistProcessor() {
			public ICompletionProposal[] computeCompletionProposals(ITextViewer viewer, int offset) {
				return null;
			}

			public IContextInformation[] computeContextInformation(ITextViewer viewer, int offset) {
				return null;
			}

			public char[] getCompletionProposalAutoActivationCharacters() {
				return null;
			}

			public char[] getContextInformationAutoActivationCharacters() {
				return null;
			}

			public String getErrorMessage() {
				return null;
			}

			public IContextInformationValidator getContextInformationValidator() {
				return null;
			}
		}, IDocument.DEFAULT_CONTENT_TYPE);
		return assistant;
	}
}
