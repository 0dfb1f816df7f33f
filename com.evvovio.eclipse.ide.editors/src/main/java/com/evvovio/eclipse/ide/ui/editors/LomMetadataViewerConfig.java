package com.evvovio.eclipse.ide.ui.editors;

import org.eclipse.jface.text.DefaultInformationControl;
import org.eclipse.jface.text.IInformationControl;
import org.eclipse.jface.text.IInformationControlCreator;
import org.eclipse.jface.text.information.IInformationProvider;
import org.eclipse.jface.text.source.ISourceViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.wst.sse.ui.internal.derived.HTMLTextPresenter;
import org.eclipse.wst.xml.ui.StructuredTextViewerConfigurationXML;

/**
 * SSE viewer configuration for LOM metadata files, extending the default XML
 * viewer configuration.
 */
public class LomMetadataViewerConfig extends StructuredTextViewerConfigurationXML implements IScormSourceViewerConfig {

	

	/**
	 * Delegates unchanged; the override exists to satisfy IScormSourceViewerConfig.
	 */
	@Override
	public IInformationProvider getInformationProvider(ISourceViewer sourceViewer, String contentType) {
		return super.getInformationProvider(sourceViewer, contentType);
	}

	/**
	 * Creator of information controls.
	 */
	@Override
	public IInformationControlCreator getInformationControlCreator(final ISourceViewer sourceViewer, final boolean toFocus, final String statusMessage) {
		IInformationControlCreator informationControlCreator = new IInformationControlCreator() {
			/**
			 * @return a default information control.
			 * @param parent
			 */
			public IInformationControl createInformationControl(Shell parent) {
				// Scroll bars and resizing only when toFocus; otherwise the control is plain and
				// fixed size.
				int style = toFocus ? SWT.V_SCROLL | SWT.H_SCROLL : SWT.NONE;
				int shellStyle = toFocus ? SWT.RESIZE : SWT.NONE;
				// Content is shown through an HTML presenter, and statusMessage fills the status
				// field.
				return new DefaultInformationControl(parent, shellStyle, style, new HTMLTextPresenter(false), statusMessage);
			}
		};
		return informationControlCreator;
	}

}
