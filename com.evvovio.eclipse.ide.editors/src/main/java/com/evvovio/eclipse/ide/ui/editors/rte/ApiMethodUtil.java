package com.evvovio.eclipse.ide.ui.editors.rte;

import com.evvovio.eclipse.ide.ui.editors.text.EditorCompletionProposal;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.contentassist.ICompletionProposal;

/**
 * 
 * Provides information about the API method for content assist & hover help.
 */
public class ApiMethodUtil {

	// Rte API Methods
	public static final String[] API_METHODS = { 
            "Initialize", 
            "Terminate", 
            "GetValue", 
            "SetValue",
            "Commit", 
            "GetLastError", 
            "GetErrorString", 
            "GetDiagnostic" 
       };


	// Singleton
	private static ApiMethodUtil instance = null;


	// key => method string, value => ApiMethodDescription
	private Map descriptionCache = new HashMap();

	/**
	 * Public constructor
	 * 
	 */
	public ApiMethodUtil() {
		//nop
	}

	public static ApiMethodUtil getInstance() {
		if (instance == null) {
			instance = new ApiMethodUtil();
		}
		return instance;
	}

	/**
	 * Return true if given method string is supported on an API method
	 * @param method
	 * @return true if method is supported
	 */
	public boolean isSupportedMethod(String method) {
		// A null method throws here.
		for (int x=0; x < API_METHODS.length; x++) {
			if (method.equals(API_METHODS[x])) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Return completion items for API Methods
	 * @param document
	 * @param offset
	 * @return completion items
	 */
	public ICompletionProposal[] getApiMethodProposals(IDocument document,
			int offset) {
		ICompletionProposal[] proposals = new ICompletionProposal[API_METHODS.length];
		for (int x = 0; x < proposals.length; x++) {
			proposals[x] = getMethodProposal(API_METHODS[x], offset);
		}
		return proposals;
	}

	/**
	 * Return a completion proposal for an API method
	 * 
	 * @param id
	 * @param offset
	 * @return completion proposal
	 */
	public ICompletionProposal getMethodProposal(String id, int offset) {
		String label = RteMessages.getString(id + "_ReplacementText");
		String offsetText = RteMessages.getString(id + "_CursorOffset");
		// A missing cursor offset counts as 0; a value that is not an integer makes parseInt
		// throw.
		if (offsetText == null) {
			offsetText = "0";
		}
		EditorCompletionProposal proposal = new EditorCompletionProposal(label,
				offset, Integer.parseInt(offsetText));
		proposal.setDisplayString(RteMessages.getString(id + "_Display"));
		// Descriptions are cached per method name for the life of the singleton, so changed
		// messages are not seen until restart.
		proposal.setAdditionalProposalInfo(getMethodDescription(id).toHTML());
		return proposal;

	}
	
	/**
	 * Return a description for a method string
	 * @param method
	 * @return ApiMethodDescription
	 */
	public ApiMethodDescription getMethodDescription(String method) {
		ApiMethodDescription desc = null;
		// already loaded?
		if (descriptionCache.containsKey(method)) {
			desc = (ApiMethodDescription)descriptionCache.get(method);
		} 
		// load
		else {
			// Every message is fetched whether or not it exists, so missing keys end up as
			// whatever RteMessages returns for them.
			desc = new ApiMethodDescription(RteMessages
					.getString(method + "_Display"));
			desc.setDescription(RteMessages.getString(method + "_Description"));
			desc.setSyntax(RteMessages.getString(method + "_Syntax"));
			desc.setParameter(RteMessages.getString(method + "_Parameter"));
			desc.setParameter1(RteMessages.getString(method + "_Parameter1"));
			desc.setParameter2(RteMessages.getString(method + "_Parameter2"));
			desc.setReturnValue(RteMessages
					.getString(method + "_ReturnValue"));
			descriptionCache.put(method, desc);
		}
		return desc;
	}
}
