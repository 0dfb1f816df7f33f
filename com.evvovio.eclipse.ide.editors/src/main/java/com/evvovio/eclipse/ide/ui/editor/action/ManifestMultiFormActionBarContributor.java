/*
 * Action bar contributor for a multi-page editor that hands the standard text editor actions to a
 * TextEditorActionContributor. Whenever the page changes, that delegate is pointed at the page if
 * it is a StructuredTextEditor, and at null for any other page. init wires the delegate to the
 * bars before the base init runs, and dispose disposes the delegate before the base class.
 */
package com.evvovio.eclipse.ide.ui.editor.action;

import org.eclipse.ui.IActionBars;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.editors.text.TextEditorActionContributor;
import org.eclipse.ui.part.EditorActionBarContributor;
import org.eclipse.ui.part.MultiPageEditorActionBarContributor;
import org.eclipse.wst.sse.ui.StructuredTextEditor;

/**
 * A multi page editor bar contributor. Text editor actions are enabled only while the
 * source page is active.
 */
public class ManifestMultiFormActionBarContributor extends MultiPageEditorActionBarContributor {
	private EditorActionBarContributor textEditorContributor = null;
	/**
	 * Holds the bars given to init, so getActionBars returns null until init has run.
	 */
	private IActionBars actionBars = null;

	/**
	 * Constructor
	 */
	public ManifestMultiFormActionBarContributor() {
		textEditorContributor = new TextEditorActionContributor();
	}

	/*
	 * (non-Javadoc) Method declared on EditorActionBarContributor.
	 */
	public void init(IActionBars bars) {
		this.actionBars = bars;

		if (bars != null) {
			textEditorContributor.init(bars, getPage());

			contributeToMenu(bars.getMenuManager());
			contributeToToolBar(bars.getToolBarManager());
			contributeToStatusLine(bars.getStatusLineManager());
		}

		super.init(bars);
	}

	/*
	 * (non-Javadoc) Method declared on MultiPageEditorActionBarContributor.
	 */
	public void setActivePage(IEditorPart part) {
		// Only the structured text source page gets the text actions; form pages detach them by
		// passing null.
		if (part instanceof StructuredTextEditor) {
			textEditorContributor.setActiveEditor(part);
		} else {
			textEditorContributor.setActiveEditor(null);
		}

		IActionBars actionBars = getActionBars();
		if (actionBars != null) {
			// Refreshes the bars so the enabled state of the actions matches the page just
			// activated.
			actionBars.updateActionBars();
		}
	}

	public void dispose() {
		textEditorContributor.dispose();
		super.dispose();
	}

	public IActionBars getActionBars() {
		return actionBars;
	}
}
