package com.evvovio.eclipse.ide.ui.editors.rte;

import com.evvovio.eclipse.ide.editors.IdeEditorsPlugin;
import com.evvovio.eclipse.ide.ui.editors.EditorDocumentUtil;
import com.evvovio.eclipse.ide.ui.editors.text.EditorCompletionProposal;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.contentassist.ICompletionProposal;

/**
 * 
 * Provides information about the API_1484_11 (ADL) and CMI (SCORM 1.2) data model for content assist & hover help.
 */
public class ApiDataUtil {

	// Used to specify numbers
	public static final String PATTERN_NUMBER = "n";
	
	public static final ICompletionProposal[] EMPTY_PROPOSALS = {};

	// Singleton
	private static ApiDataUtil instance = null;

	// Key=> path, Value => pattern
	private Map patternCache = new HashMap();
	
	// Key => pattern, Value => ApiDataDescription instance
	private Map descriptionCache = new HashMap();
	
	// provides backing data
	private ApiDataIndex index = new ApiDataIndex();

	/**
	 * Public constructor
	 */
	public ApiDataUtil() {
		try {
			// A failed load is only logged; the index stays empty and every proposal request then
			// returns no proposals.
			index.loadIndexFromResource("dataList.txt");
		} catch (Exception e) {
			IdeEditorsPlugin.logWarning("Could not load data index from resource: dataList.txt", e);
		}
	}

	/**
	 * Lazily created without locking, so two threads could each build an instance and load the
	 * index twice.
	 */
	public static ApiDataUtil getInstance() {
		if (instance == null) {
			instance = new ApiDataUtil();
		}
		return instance;
	}

	/**
	 * Return completion items for api data
	 * 
	 * @param document
	 * @param offset
	 * @return api data completion proposals
	 */
	public ICompletionProposal[] getApiDataProposals(IDocument document, int offset) {
		try {
			String preQuote = EditorDocumentUtil
					.getPreQuotedText(document, offset);
			// A trailing dot is dropped so "cmi.core." looks up the children of "cmi.core"; a lone
			// "." is kept.
			if (preQuote.endsWith(".") && preQuote.length() > 1) {
				preQuote = preQuote.substring(0, preQuote.length() - 1);
			}
			// Numeric segments become "n", so "cmi.objectives.0" and "cmi.objectives.12" share the
			// "cmi.objectives.n" entry.
			String pattern = convertToPattern(preQuote);

			// no go?
			if (!index.containsPath(pattern)) {
				return EMPTY_PROPOSALS;
			}
			String[] items = index.getItems(pattern);
			if (items != null) {
				ICompletionProposal[] proposals = new ICompletionProposal[items.length];
				for (int x = 0; x < items.length; x++) {
					proposals[x] = getDataProposal(preQuote, items[x], offset);
				}
				return proposals;
			}
		} catch (BadLocationException e) {
			IdeEditorsPlugin.logWarning(e.getMessage(), e);
		}
		return EMPTY_PROPOSALS;
	}

	/**
	 * Return a completion proposal for an API Data Item
	 * 
	 * @param path
	 * @param value
	 * @param offset
	 * @return completion proposal
	 */
	public ICompletionProposal getDataProposal(String path, String value,
			int offset) {

		// The description is looked up by the full child path, e.g. "cmi.core" plus "credit" gives
		// "cmi.core.credit".
		String fullPath = path + "." + value;
		EditorCompletionProposal proposal = new EditorCompletionProposal(value,
				offset);
		ApiDataDescription info = getDataDescription(fullPath);
		if (info != null) {
			proposal.setAdditionalProposalInfo(info.toHTML());
		}
		return proposal;
	}
	
	/**
	 * Return a description for a data value
	 * 
	 * @param path
	 * @return ApiDataDescription
	 */
	public ApiDataDescription getDataDescription(String path) {
		
		String pattern = convertToPattern(path);
		
		ApiDataDescription desc = null;
		
		// already loaded?
		if (descriptionCache.containsKey(pattern)) {
			desc = (ApiDataDescription) descriptionCache.get(pattern);
		}
		// no, find it
		else {
			// Only a pattern that has a "$Title" message gets a description; misses are not cached
			// and are looked up again each time.
			if (RteMessages.hasKey(pattern + "$Title")) {
				desc = new ApiDataDescription(RteMessages.getString(pattern + "$Title"));
				desc.setDescription(RteMessages.getString(pattern + "$Description"));
				desc.setDataType(RteMessages.getString(pattern + "$DataType"));
				desc.setSPM(RteMessages.getInt(pattern + "$SPM"));
				desc.setReadable(RteMessages.getBoolean(pattern + "$Readable"));
				desc.setWriteable(RteMessages.getBoolean(pattern + "$Writeable"));
				descriptionCache.put(pattern, desc);
			}
		}				
		
		return desc;
	}

	/**
	 * Pass in a path and convert it into a location pattern
	 * 
	 * @param path
	 * @return location pattern
	 */
	protected String convertToPattern(String path) {
		
		if (path == null) {
			return null;
		}
		
		String pattern = null;
		
		// cached?
		if (!patternCache.containsKey(path)) {
			String[] segments = path.split("\\.");
			String segment = null;

			char chr = ' ';
			for (int x = 0; x < segments.length; x++) {
				segment = segments[x];
				// numeric segments become the number pattern
				if (segment.length() > 0 && Character.isDigit(segment.charAt(0))) {
					segment = ApiDataUtil.PATTERN_NUMBER;
				}
				if (x == 0) {
					pattern = segment;
				} else {
					pattern = pattern + "." + segment;
				}
			}
			
			// Results are kept per raw path with no limit, so every distinct index typed adds an
			// entry.
			patternCache.put(path, pattern);
			
		} else {
			pattern = (String)patternCache.get(path);
		}

		return pattern;
	}

}
