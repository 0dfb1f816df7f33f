/*
 * Editor action that opens the hover text at the caret in an information presenter, so the user
 * can focus and scroll it. It resolves the SCORM editor and finds the partition type at the caret.
 * It then asks the viewer configuration for that type's hover and goes on only when a hover region
 * exists. Finally it installs the configuration's presenter on the viewer and shows it, logging
 * any exception as a warning instead of throwing it.
 */
package com.evvovio.eclipse.ide.ui.editors.actions;

import com.evvovio.eclipse.ide.editors.IdeEditorsPlugin;
import com.evvovio.eclipse.ide.ui.editors.IScormSourceEditor;
import com.evvovio.eclipse.ide.ui.editors.IScormSourceViewerConfig;
import com.evvovio.eclipse.ide.ui.editors.text.TextHoverInformationProvider;

import java.util.ResourceBundle;

import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.IInformationControlCreator;
import org.eclipse.jface.text.IRegion;
import org.eclipse.jface.text.ITextHover;
import org.eclipse.jface.text.ITypedRegion;
import org.eclipse.jface.text.information.IInformationPresenter;
import org.eclipse.jface.text.information.IInformationProvider;
import org.eclipse.jface.text.source.ISourceViewer;
import org.eclipse.jface.text.source.SourceViewerConfiguration;
import org.eclipse.swt.graphics.Point;
import org.eclipse.ui.texteditor.ITextEditor;

public class EditorFocusAction extends ScormEditorAction {

	public static final String DEFAULT_MESSAGE_PREFIX = "FocusAction_";

	/**
	 * <p>
	 * 
	 * @param textEditor
	 */
	protected EditorFocusAction(ITextEditor textEditor) {
		// The label and tooltip keys are looked up with the FocusAction_ prefix in the package's
		// message bundle.
		super(DEFAULT_MESSAGE_PREFIX, textEditor);
	}

	/**
	 * <p>
	 * 
	 * @param messageBundle
	 * @param messagePrefix
	 * @param textEditor
	 */
	protected EditorFocusAction(ResourceBundle messageBundle, String messagePrefix,
			ITextEditor textEditor) {
		super(messageBundle, messagePrefix, textEditor);
	}

	/**
	 * @see org.eclipse.jface.action.IAction#run()
	 */
	public void run() {
		// Always asks for a focusable popup with no status message.
		showHoverText(true, null);
	}

	public void dispose() {

	}

	/**
	 * Shows the hover information at the current caret position in a presenter.
	 */
	protected void showHoverText(boolean toFocus, String status) {
		ITextEditor textEditor = getTextEditor();
		// The current editor is used when it is a SCORM editor; otherwise the one stored on the
		// base action is used, and with neither the action does nothing.
		IScormSourceEditor scormEditor = textEditor instanceof IScormSourceEditor
				? (IScormSourceEditor) textEditor : getScormEditor();
		if (scormEditor == null)
			return;

		ISourceViewer viewer = scormEditor.getViewer();
		SourceViewerConfiguration sourceViewerConfig = scormEditor.getViewerConfiguration();

		// x is the start offset of the selection, so with text selected the hover is resolved at
		// its first character.
		Point currentPosition = viewer.getSelectedRange();
		if (currentPosition == null)
			return;
		int targetOffset = currentPosition.x;

		ITypedRegion typedRegion = null;
		try {
			typedRegion = viewer.getDocument().getPartition(targetOffset);
			String contentType = typedRegion.getType();
			// A partition with no type is treated as the default content type, so the
			// configuration can still return its default hover.
			if (contentType == null)
				contentType = IDocument.DEFAULT_CONTENT_TYPE;

			ITextHover hover = sourceViewerConfig.getTextHover(viewer, contentType);
			if (hover == null)
				return;

			// No hover region at the caret means there is nothing to show, so the presenter is
			// never installed.
			IRegion region = hover.getHoverRegion(viewer, targetOffset);
			if (region == null)
				return;

			hover.getHoverInfo(viewer, region);

			if (sourceViewerConfig instanceof IScormSourceViewerConfig) {
				IScormSourceViewerConfig config = (IScormSourceViewerConfig) sourceViewerConfig;
				config.getInformationControlCreator(viewer, toFocus, status);
				config.getInformationProvider(viewer, contentType);
			} else {
				IInformationControlCreator infoCreator =
						sourceViewerConfig.getInformationControlCreator(viewer);
				new TextHoverInformationProvider(hover, infoCreator);
			}

			// The presenter must be installed on the viewer before showInformation can compute
			// content for the caret position.
			IInformationPresenter presenter = sourceViewerConfig.getInformationPresenter(viewer);
			presenter.install(viewer);
			presenter.showInformation();

		} catch (Exception err) {
			// Failures such as a bad offset in getPartition are caught and logged here, so run
			// never throws to the workbench.
			IdeEditorsPlugin.logWarning("Error showing tooltip (focus) for editor.", err);
		}
	}

	protected IInformationProvider getInformationProvider() {
		return null;
	}

}
