/*
 * Extends the HTML viewer configuration so that script partitions inside HTML get the RTE hover,
 * an information provider built on that hover, and an extra RTE content assist processor. All
 * other partition types are left to the superclass. The hover and the provider are kept in fields
 * after first use, while a new assist processor is appended each time the superclass asks for
 * processors. Popups come from getInformationControlCreator, which builds either focusable or
 * plain HTML-rendering controls.
 */
package com.evvovio.eclipse.ide.ui.editors;

import com.evvovio.eclipse.ide.ui.editors.rte.RteJavascriptContentAssistProcessor;
import com.evvovio.eclipse.ide.ui.editors.rte.RteJavascriptTextHoverProcessor;
import com.evvovio.eclipse.ide.ui.editors.text.TextHoverInformationProvider;

import org.eclipse.jface.text.DefaultInformationControl;
import org.eclipse.jface.text.IInformationControl;
import org.eclipse.jface.text.IInformationControlCreator;
import org.eclipse.jface.text.ITextHover;
import org.eclipse.jface.text.ITextViewerExtension2;
import org.eclipse.jface.text.contentassist.IContentAssistProcessor;
import org.eclipse.jface.text.information.IInformationProvider;
import org.eclipse.jface.text.source.ISourceViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.wst.html.ui.StructuredTextViewerConfigurationHTML;
import org.eclipse.wst.sse.ui.internal.derived.HTMLTextPresenter;

/**
 * Subclass for HTML viewer with adapted features for smart code
 * completion (in the script portions).
 */
public class ScoHtmlViewerConfig extends StructuredTextViewerConfigurationHTML implements
		IScormSourceViewerConfig {

	/*
	 * Current hover instance to use - saves re-initialization per use
	 */
	private ITextHover hoverProcessor = null;

	/*
	 * Current info provider instance to use - saves re-initialization per use
	 */
	private IInformationProvider informationProvider = null;

	/**
	 * Delegates with the default state mask, so plain hovers and modifier-key hovers take the same
	 * path.
	 */
	public ITextHover getTextHover(ISourceViewer sourceViewer, String contentType) {
		return getTextHover(sourceViewer, contentType, ITextViewerExtension2.DEFAULT_HOVER_STATE_MASK);
	}

	public ITextHover getTextHover(ISourceViewer sourceViewer, String contentType, int stateMask) {
		// Only the HTML script partition type gets the cached RTE hover; all other types, along
		// with the state mask, go to the superclass.
		if (contentType == "org.eclipse.wst.html.SCRIPT") {
			if (hoverProcessor == null)
				hoverProcessor = new RteJavascriptTextHoverProcessor();
			return hoverProcessor;
		}
		return super.getTextHover(sourceViewer, contentType, stateMask);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.wst.html.ui.StructuredTextViewerConfigurationHTML#getInformationProvider(org.eclipse.jface.text.source.ISourceViewer,
	 *      java.lang.String)
	 */
	public IInformationProvider getInformationProvider(ISourceViewer sourceViewer,
			String contentType) {
		if (contentType == "org.eclipse.wst.html.SCRIPT") {
			// Built once from the RTE hover and a focusable control; later calls for the script
			// type reuse it.
			if (informationProvider == null) {
				ITextHover textHover = getTextHover(sourceViewer, contentType);
				boolean toFocus = true;
				IInformationControlCreator controlCreator =
						getInformationControlCreator(sourceViewer, toFocus, null);

				informationProvider = new TextHoverInformationProvider(textHover, controlCreator);
			}
			return informationProvider;
		}
		return super.getInformationProvider(sourceViewer, contentType);
	}

	/**
	 * @param sourceViewer
	 * @param toFocus
	 * @param statusMessage
	 * @return
	 */
	public IInformationControlCreator getInformationControlCreator(ISourceViewer sourceViewer,
			boolean toFocus, final String statusMessage) {
		// Copied into a final local so that the anonymous factory can read it when a popup is
		// created.
		final boolean focusable = toFocus;

		IInformationControlCreator result = new IInformationControlCreator() {
			public IInformationControl createInformationControl(Shell shell) {
				int focusStyle = SWT.NONE;
				int flags = SWT.NONE;
				// A focusable popup becomes resizable with both scroll bars; otherwise flags and
				// style both stay SWT.NONE.
				if (focusable) {
					flags = flags | SWT.RESIZE;
					focusStyle = SWT.V_SCROLL | SWT.H_SCROLL;
				}
				return new DefaultInformationControl(shell, flags, focusStyle, new HTMLTextPresenter(
						false), statusMessage);
			}
		};
		return result;
	}

	@Override
	protected IContentAssistProcessor[] getContentAssistProcessors(ISourceViewer sourceViewer,
			String partitionType) {
		// The superclass processors keep their order; for the script partition, a new RTE
		// processor is added after them.
		IContentAssistProcessor[] processors =
				super.getContentAssistProcessors(sourceViewer, partitionType);

		// supply non-abstract assist processor for content type
		if (partitionType == "org.eclipse.wst.html.SCRIPT")
			processors = addToArray(processors, new RteJavascriptContentAssistProcessor());

		return processors;
	}

	/**
	 * @param orig
	 * @param addition
	 * @return
	 */
	protected IContentAssistProcessor[] addToArray(IContentAssistProcessor[] orig,
			IContentAssistProcessor addition) {

		// A null input is treated as empty, so the result then holds only the addition.
		if (orig == null)
			orig = new IContentAssistProcessor[0];

		int origLength = orig.length;
		// The result is one slot longer than the input: two existing processors give a length-3
		// array with the addition at index 2.
		IContentAssistProcessor[] result = new IContentAssistProcessor[origLength + 1];

		for (int i = 0; i < origLength; i++)
			result[i] = orig[i];

		result[origLength] = addition;

		return result;
	}

}
