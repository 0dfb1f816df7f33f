/*
 * Chooses, from the text before the caret, between offering SCORM runtime API method names and
 * data model paths, and hands the building of the proposals to the shared ApiMethodUtil or
 * ApiDataUtil instance. Method proposals are offered when the current line ends with an API object
 * name and a dot. Otherwise, data proposals are offered when the text from
 * EditorDocumentUtil.getPreQuotedText starts with cmi. or adl. A BadLocationException is stored as
 * the error message and logged, and the result is then null. A successful run clears the message.
 * No context information is supplied.
 */
package com.evvovio.eclipse.ide.ui.editors.rte;

import com.evvovio.eclipse.ide.editors.IdeEditorsPlugin;
import com.evvovio.eclipse.ide.ui.editors.EditorDocumentUtil;

import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.ITextViewer;
import org.eclipse.jface.text.contentassist.ICompletionProposal;
import org.eclipse.jface.text.contentassist.IContentAssistProcessor;
import org.eclipse.jface.text.contentassist.IContextInformation;
import org.eclipse.jface.text.contentassist.IContextInformationValidator;

/**
 * 
 * Provides content assist completions for the SCORM Runtime API
 */
public class RteJavascriptContentAssistProcessor implements IContentAssistProcessor {

    /**
     * Matched case-insensitively against the end of the line, so API. and api_1484_11. both
     * trigger, and so does any name ending in api, such as myapi.
     */
    public static final String[] API_VARS = { "api", "API_1484_11" };
    /**
     * These entries are not lowercased before comparison against the lowercased text, so they must
     * stay lowercase to match.
     */
    public static final String[] DATA_VARS = { "cmi", "adl" };

    private String errorMessage = null;

    public RteJavascriptContentAssistProcessor() {
        super();
    }

    public char[] getCompletionProposalAutoActivationCharacters() {
        // Typing a dot opens content assist automatically, and both triggers look for that dot.
        return new char[] { '.' };
    }

    public ICompletionProposal[] computeCompletionProposals(ITextViewer viewer, int offset) {
        IDocument document = viewer.getDocument();
        ICompletionProposal[] completions = null;
        try {
            completions = getCompletionProposals(document, offset);
            // Cleared on success so that the message from an earlier failure does not linger.
            setErrorMessage(null);
        } catch (BadLocationException e) {
            setErrorMessage(e.getMessage());
            IdeEditorsPlugin.logWarning(e.getMessage(), e);
        }
        // Null when the offset is invalid or when neither trigger matches.
        return completions;
    }

    public char[] getContextInformationAutoActivationCharacters() {
        // Null disables automatic activation of context information, and computeContextInformation
        // supplies none either.
        return null;
    }

    public IContextInformation[] computeContextInformation(ITextViewer viewer, int offset) {
        return null;
    }

    public IContextInformationValidator getContextInformationValidator() {
        return null;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    /**
     * Return API method or API data proposals, depending on the text before the offset
     * 
     * @param document
     * @param offset
     * @return proposals, or null if nothing triggers
     */
    protected ICompletionProposal[] getCompletionProposals(IDocument document, int offset) throws BadLocationException {
        // The method check runs first, so a line ending in api. gets method proposals even if the
        // quoted text also starts with cmi.
        if (isApiMethodTrigger(document, offset)) {
            return ApiMethodUtil.getInstance().getApiMethodProposals(document, offset);
        } else if (isApiDataTrigger(document, offset)) {
            return ApiDataUtil.getInstance().getApiDataProposals(document, offset);
        }
        return null;
    }

    /**
     * Return true if an API method should be displayed
     * 
     * @param document
     * @param offset
     * @return boolean
     */
    protected boolean isApiMethodTrigger(IDocument document, int offset) throws BadLocationException {
        String text = EditorDocumentUtil.getPreLineText(document, offset);
        if (text != null) {
            // Trimming drops trailing whitespace, so "API. " still counts as ending with the dot.
            text = text.toLowerCase().trim();
            for (int x = 0; x < API_VARS.length; x++) {
                if (text.endsWith(API_VARS[x].toLowerCase() + ".")) {
                    return true;
                }
            }
        } else {
            return false;
        }
        return false;
    }

    /**
     * Return true if API Data should be displayed
     * 
     * @param document
     * @param offset
     * @return boolean
     */
    protected boolean isApiDataTrigger(IDocument document, int offset) throws BadLocationException {
        String text = EditorDocumentUtil.getPreQuotedText(document, offset);
        if (text != null) {
            // For example, CMI.core. lowercases to cmi.core. and matches, while a bare cmi without
            // the dot does not.
            text = text.toLowerCase().trim();
            for (int x = 0; x < DATA_VARS.length; x++) {
                if (text.startsWith(DATA_VARS[x] + ".")) {
                    return true;
                }
            }
        } else {
            return false;
        }
        return false;
    }

}
