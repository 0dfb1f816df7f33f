/*
 * Contributes a focus action to text editors. On the first editor activation it builds the action
 * and adds it to the Edit menu's additions group. Each later activation points that same action at
 * the new editor and registers it with that editor's key binding service under the SSE
 * show-javadoc command id. The initialized flag gates menu contribution, so menu calls made before
 * any editor is active do nothing.
 */
package com.evvovio.eclipse.ide.ui.editors.actions;

import com.evvovio.eclipse.ide.editors.IdeEditorsPlugin;
import com.evvovio.eclipse.ide.editors.ImagesAndIcons;

import org.eclipse.jface.action.IMenuManager;
import org.eclipse.ui.IActionBars;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IKeyBindingService;
import org.eclipse.ui.IWorkbenchActionConstants;
import org.eclipse.ui.texteditor.BasicTextEditorActionContributor;
import org.eclipse.ui.texteditor.ITextEditor;

/**
 * <code>Action contributor</code> for ScoHtmlEditor instance.
 */
public class ScormEditorActionContributor extends BasicTextEditorActionContributor {

	/**
	 * The action takes this command id, so it is triggered by whatever key binding that command
	 * has.
	 */
	public static final String FOCUS_ACTION_ID_SSE = "org.eclipse.wst.sse.ui.show.javadoc";

	private EditorFocusAction focusAction = null;

	private boolean initialized = false;
	private boolean contributed = false;

	public void init(IActionBars bars) {
		super.init(bars);
	}

	public void setActiveEditor(IEditorPart targetEditor) {
		super.setActiveEditor(targetEditor);
		setActiveEditorPart(targetEditor);
	}

	public void contributeToMenu(IMenuManager menu) {

		// The workbench may call this before any editor is active; the call is repeated from
		// contributeDynamicActions once the action exists.
		if (!this.getHasInitialized())
			return;

		super.contributeToMenu(menu);

		if (focusAction != null) {

			IMenuManager editMenu = menu.findMenuUsingPath(IWorkbenchActionConstants.M_EDIT);
			if (editMenu != null) {
				editMenu.appendToGroup(IWorkbenchActionConstants.MB_ADDITIONS, focusAction);
				editMenu.setVisible(true);
			}
		}

		setHasContributed(true);
	}

	public void dispose() {

		// Nulling the field makes any later menu contribution or editor activation skip the
		// action; it is not rebuilt because the initialized flag stays set.
		if (focusAction != null) {
			focusAction.dispose();
			focusAction = null;
		}

		super.dispose();
	}

	/**
	 * @param targetEditor
	 */
	protected void setActiveEditorPart(IEditorPart targetEditor) {

		// Non-text editors are logged and skipped, so the action keeps pointing at the previous
		// editor.
		if (!(targetEditor instanceof ITextEditor)) {
			IdeEditorsPlugin.logWarning(
					"ScormEditorActionContributor does not apply to non-ITextEditor instances.",
					null);
			return;
		}
		ITextEditor textEditor = (ITextEditor) targetEditor;

		IKeyBindingService keyBindingService =
				targetEditor.getSite().getKeyBindingService();

		/*
		 * Initialize shared actions
		 */
		if (!getHasInitialized()) {
			// Runs only for the first text editor; initializeDynamicActions sets the initialized
			// flag before the menu call, so contributeToMenu gets past its guard.
			initializeDynamicActions(textEditor);
			contributeDynamicActions();
		}

		// The single action is retargeted to each newly active editor and registered with that
		// editor's key binding service.
		if (focusAction != null) {
			focusAction.setEditor(textEditor);
			keyBindingService.registerAction(focusAction);
		}
	}

	/**
	 * Adds the dynamic actions to the menu of the action bars.
	 */
	protected void contributeDynamicActions() {
		IActionBars bars = this.getActionBars();
		IMenuManager menuManager = bars.getMenuManager();
		contributeToMenu(menuManager);
	}

	/**
	 * Creates the focus action for the given editor.
	 */
	protected void initializeDynamicActions(ITextEditor textEditor) {

		focusAction = new EditorFocusAction(textEditor);
		focusAction.setActionDefinitionId(FOCUS_ACTION_ID_SSE);

		// Image
		focusAction.setImageDescriptor(ImagesAndIcons.getImageDescriptor("icons/magnifier.png"));
		focusAction.setDisabledImageDescriptor(ImagesAndIcons.getImageDescriptor("icons/magnifier_off.png"));
		setHasInitialized(true);
	}

	/**
	 * @return the contributed
	 */
	public boolean getHasContributed() {
		return contributed;
	}

	/**
	 * @param contributed the contributed to set
	 */
	public void setHasContributed(boolean contributed) {
		this.contributed = contributed;
	}

	/**
	 * @return the initialized
	 */
	public boolean getHasInitialized() {
		return initialized;
	}

	/**
	 * @param initialized the initialized to set
	 */
	public void setHasInitialized(boolean initialized) {
		this.initialized = initialized;
	}

}
