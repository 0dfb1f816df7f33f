/*
 * Configures a JavaScript source viewer so that hovers, content assist and the focusable
 * information popup use the RTE processors in place of the stock ones. The annotation hover, text
 * hover, information provider and presenter are each built on first request and then reused from
 * fields, so every viewer served by one configuration shares them. getInformationPresenter pulls
 * in getInformationProvider, which in turn pulls in getTextHover. Every popup comes from
 * getInformationControlCreator, so changing that factory changes the hover, assist and focus
 * windows together.
 */
package com.evvovio.eclipse.ide.ui.editors;

import com.evvovio.eclipse.ide.ui.editors.rte.RteJavascriptContentAssistProcessor;
import com.evvovio.eclipse.ide.ui.editors.rte.RteJavascriptTextHoverProcessor;
import com.evvovio.eclipse.ide.ui.editors.text.CompoundContentAssistant;
import com.evvovio.eclipse.ide.ui.editors.text.TextHoverInformationProvider;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.text.DefaultInformationControl;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.IInformationControl;
import org.eclipse.jface.text.IInformationControlCreator;
import org.eclipse.jface.text.ITextHover;
import org.eclipse.jface.text.ITextViewerExtension2;
import org.eclipse.jface.text.contentassist.ContentAssistant;
import org.eclipse.jface.text.contentassist.IContentAssistProcessor;
import org.eclipse.jface.text.contentassist.IContentAssistant;
import org.eclipse.jface.text.information.IInformationPresenter;
import org.eclipse.jface.text.information.IInformationProvider;
import org.eclipse.jface.text.information.InformationPresenter;
import org.eclipse.jface.text.source.IAnnotationHover;
import org.eclipse.jface.text.source.ISourceViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.wst.javascript.ui.internal.common.JSSourceViewerConfiguration;
import org.eclipse.wst.javascript.ui.internal.editor.JSAnnotationHover;
import org.eclipse.wst.sse.ui.internal.contentassist.StructuredContentAssistant;
import org.eclipse.wst.sse.ui.internal.derived.HTMLTextPresenter;

public class RteJavascriptViewerConfig extends JSSourceViewerConfiguration
		implements IScormSourceViewerConfig {

	public static final String ASSIST_STATUS_MSG = "Press 'F1' for Help - Press 'F2' to Focus";

	/*
	 * Current hover instance to use - saves re-initialization per use
	 */
	private IAnnotationHover annotationHover = null;

	/**
	 * Built on the first getTextHover call and returned for every later call, whatever content
	 * type or state mask is passed.
	 */
	private ITextHover textHover = null;

	/**
	 * Built once by getInformationProvider and returned for every content type after that.
	 */
	private IInformationProvider informationProvider = null;

	/**
	 * Built once by getInformationPresenter, with a provider registered for the default content
	 * type only.
	 */
	private InformationPresenter informationPresenter = null;

	/**
	 * @param preferenceStore
	 */
	public RteJavascriptViewerConfig(IPreferenceStore preferenceStore) {
		super(preferenceStore);
	}

	/**
	 * @param sourceViewer
	 * @return
	 */
	public IAnnotationHover getAnnotationHover(ISourceViewer sourceViewer) {
		// The same JSAnnotationHover instance is returned for every viewer passed in.
		if (annotationHover == null)
			/*
			 * using the JavaScript annotation hover (specific to source-line
			 * annotations)
			 */
			annotationHover = new JSAnnotationHover();
		return annotationHover;
	}

	/**
	 * @param sourceViewer
	 * @param contentType
	 * @return
	 */
	public ITextHover getTextHover(ISourceViewer sourceViewer, String contentType) {
		// Passes DEFAULT_HOVER_STATE_MASK as the state mask; the three-argument overload ignores the
		// mask, so every modifier combination gets the same hover.
		return getTextHover(sourceViewer, contentType, ITextViewerExtension2.DEFAULT_HOVER_STATE_MASK);
	}

	/**
	 * @param sourceViewer
	 * @param contentType
	 * @param stateMask
	 * @return
	 */
	public ITextHover getTextHover(ISourceViewer sourceViewer, String contentType, int stateMask) {
		if (textHover == null)
			textHover = new RteJavascriptTextHoverProcessor();
		return textHover;
	}

	/**
	 * @param sourceViewer
	 * @return
	 */
	public IContentAssistant getContentAssistant(ISourceViewer sourceViewer) {
		// The superclass assistant supplies the default-partition processor for the compound case;
		// if it is already a StructuredContentAssistant, it is reused rather than replaced.
		IContentAssistant base = super.getContentAssistant(sourceViewer);

		IContentAssistProcessor baseProcessor =
				base.getContentAssistProcessor(IDocument.DEFAULT_CONTENT_TYPE);

		boolean newImpl = true;

		// A new RTE processor is built on every call; unlike the hovers, it is not cached.
		IContentAssistProcessor newProcessor = new RteJavascriptContentAssistProcessor();
		String newAssistantPartition = IDocument.DEFAULT_CONTENT_TYPE;

		boolean useCompound = true;

		// The assist popup is not focusable, so it has no resize and no scroll bars, and it shows
		// the F1/F2 hint in its status field.
		IInformationControlCreator informationControlCreator =
				getInformationControlCreator(sourceViewer, false, ASSIST_STATUS_MSG);

		if (useCompound) {
			StructuredContentAssistant assistant = null;
			// Reusing the base keeps its existing settings; only the default-partition processor
			// and the popup factory are set.
			if (base instanceof StructuredContentAssistant) {
				assistant = (StructuredContentAssistant) base;
				assistant.setContentAssistProcessor(newProcessor, newAssistantPartition);
				assistant.setInformationControlCreator(informationControlCreator);
			} else {
				// create and fill-in our desired implementation
				assistant = new CompoundContentAssistant();
				assistant.setContentAssistProcessor(baseProcessor, IDocument.DEFAULT_CONTENT_TYPE);
				assistant.setContentAssistProcessor(newProcessor, newAssistantPartition);
				assistant.enableAutoActivation(true);
				assistant.setAutoActivationDelay(500);
				assistant.setProposalPopupOrientation(IContentAssistant.PROPOSAL_OVERLAY);
				assistant.setContextInformationPopupOrientation(IContentAssistant.CONTEXT_INFO_ABOVE);
				assistant.setInformationControlCreator(informationControlCreator);
			}
			return assistant;
		} else if (newImpl) {
			ContentAssistant assistant = new ContentAssistant();
			assistant.setContentAssistProcessor(newProcessor, newAssistantPartition);
			return assistant;
		}
		return base;
	}

	/**
	 * @param sourceViewer
	 * @return
	 */
	public IInformationControlCreator getInformationControlCreator(ISourceViewer sourceViewer) {
		return getInformationControlCreator(sourceViewer, false, ASSIST_STATUS_MSG);
	}

	/**
	 * @param sourceViewer
	 * @return
	 */
	public IInformationPresenter getInformationPresenter(ISourceViewer sourceViewer) {
		// Built once; the focusable control gives a resizable popup with scroll bars, and no
		// status field because the message is null.
		if (informationPresenter == null) {

			boolean focus = true;

			IInformationControlCreator controlCreator =
					getInformationControlCreator(sourceViewer, focus, null);

			informationPresenter = new InformationPresenter(controlCreator);
			// Sizes are in characters, about 50 wide and 10 high, enforced as both the minimum and
			// the maximum.
			informationPresenter.setSizeConstraints(50, 10, true, true);
			informationPresenter.setDocumentPartitioning(getConfiguredDocumentPartitioning(sourceViewer));

			// Only the default content type is given a provider; other partition types get none
			// from this presenter.
			IInformationProvider provider =
					getInformationProvider(sourceViewer, IDocument.DEFAULT_CONTENT_TYPE);
			informationPresenter.setInformationProvider(provider, IDocument.DEFAULT_CONTENT_TYPE);
		}
		return informationPresenter;
	}

	/**
	 * @param sourceViewer
	 * @param contentType
	 * @return
	 */
	public IInformationProvider getInformationProvider(ISourceViewer sourceViewer,
			String contentType) {
		if (informationProvider == null) {
			// This is always the cached RTE hover, because getTextHover ignores both content type
			// and state mask.
			ITextHover textHover = getTextHover(sourceViewer, contentType);

			boolean toFocus = true;
			IInformationControlCreator controlCreator =
					getInformationControlCreator(sourceViewer, toFocus, null);

			informationProvider = new TextHoverInformationProvider(textHover, controlCreator);
		}
		return informationProvider;
	}

	/**
	 * @param sourceViewer
	 * @param toFocus
	 * @param statusMessage
	 * @return
	 */
	public IInformationControlCreator getInformationControlCreator(ISourceViewer sourceViewer,
			boolean toFocus, final String statusMessage) {
		// Copied into a final local so that the anonymous factory can read it later, when a popup
		// is actually created.
		final boolean focusable = toFocus;

		IInformationControlCreator result = new IInformationControlCreator() {
			public IInformationControl createInformationControl(Shell shell) {
				int focusStyle = SWT.NONE;
				int flags = SWT.NONE;
				// A focusable popup gets a resizable shell and both scroll bars; with toFocus
				// false, flags and style both stay SWT.NONE.
				if (focusable) {
					flags = flags | SWT.RESIZE;
					focusStyle = SWT.V_SCROLL | SWT.H_SCROLL;
				}
				// A null statusMessage, as passed by the presenter and the provider, hides the
				// status field; the assist popup passes the F1/F2 hint instead.
				return new DefaultInformationControl(shell, flags, focusStyle, new HTMLTextPresenter(
						false), statusMessage);
			}
		};
		return result;
	}

}
