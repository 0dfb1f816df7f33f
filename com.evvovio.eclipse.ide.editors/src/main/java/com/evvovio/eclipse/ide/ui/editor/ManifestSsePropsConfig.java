/*
 * Property sheet configuration for manifest XML that leaves selection and property sources to the
 * XML base class and adds a "Toggle Properties Style" check-box action to the sheet's menu and
 * tool bar. The menu and tool bar items are built once, on the first addContributions call, and
 * the same instances are added again on later calls and taken out by removeContributions. Each
 * action flips the shared showingManifestStyle flag when run.
 */
package com.evvovio.eclipse.ide.ui.editor;

import com.evvovio.eclipse.ide.editors.ImagesAndIcons;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.IStatusLineManager;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.views.properties.IPropertySheetPage;
import org.eclipse.ui.views.properties.IPropertySourceProvider;
import org.eclipse.wst.xml.ui.views.properties.XMLPropertySheetConfiguration;

public class ManifestSsePropsConfig extends XMLPropertySheetConfiguration {
	/**
	 * Starts true; both toggle actions read it for their first checked state and both flip this
	 * same field.
	 */
	private boolean showingManifestStyle = true;
	/**
	 * Null until the first addContributions call; after that the same instances are kept so
	 * removeContributions can remove exactly what was added.
	 */
	private IContributionItem[] menuContributions = null;
	private IContributionItem[] toolBarContributions = null;

	public ManifestSsePropsConfig() {
		super();
	}

	public ISelection getInputSelection(IWorkbenchPart part,
			ISelection selection) {

		// Passed through unchanged from the XML configuration.
		ISelection result = super.getInputSelection(part, selection);
		return result;
	}

	public IPropertySourceProvider getPropertySourceProvider(
			IPropertySheetPage propertySheetPage) {

		IPropertySourceProvider preferred = super
				.getPropertySourceProvider(propertySheetPage);
		return preferred;
	}

	public void addContributions(IMenuManager menuManager,
			IToolBarManager toolBarManager,
			IStatusLineManager statusLineManager) {

		super.addContributions(menuManager, toolBarManager, statusLineManager);

		// Built once; later calls reuse these items rather than making new ones.
		if (menuContributions == null) {
			menuContributions = new IContributionItem[] {
					new Separator(),
					new ActionContributionItem(
							new Action("Toggle Properties Style", IAction.AS_CHECK_BOX) {
								{
									setId("toggleStyle");
									setImageDescriptor(ImagesAndIcons
											.getImageDescriptor("icons/outline-refresh.gif"));
									setToolTipText("Toggle Properties Style");
									// The checked state is read only when the action is built, so
									// it shows the flag as it was on the first addContributions
									// call.
									setChecked(isShowingManifestStyle());
								}

								public void run() {
									// Flips the flag before the base run; the other action's
									// checked state is not touched here.
									setShowingManifestStyle(!isShowingManifestStyle());
									super.run();
								}

							})

			};
		}

		// add menu items
		if (menuManager != null) {
			// The separator comes first, so the toggle sits apart from the items the base class
			// added above.
			for (int i = 0; i < menuContributions.length; i++) {
				menuManager.add(menuContributions[i]);
			}
		}

		if (toolBarContributions == null) {
			// A second action instance for the tool bar, with the same id and the same shared flag
			// as the menu one.
			toolBarContributions = new IContributionItem[] {
					new ActionContributionItem(
							new Action("Toggle Properties Style", IAction.AS_CHECK_BOX) {
								{
									setId("toggleStyle");
									setImageDescriptor(ImagesAndIcons
											.getImageDescriptor("icons/outline-refresh.gif"));
									setToolTipText("Toggle Properties Style");
									setChecked(isShowingManifestStyle());
								}

								public void run() {
									setShowingManifestStyle(!isShowingManifestStyle());
									super.run();
								}

							})

			};
		}

		// add tool bar items
		if (toolBarManager != null) {
			// try to find the last known item
			IContributionItem lastKnownItem = null;
			// The last existing item is taken as the anchor, so our items go right after whatever
			// the base class contributed.
			IContributionItem[] items = toolBarManager.getItems();
			if (items.length > 0) {
				lastKnownItem = items[items.length - 1];
			}

			// add our items
			for (int i = 0; i < toolBarContributions.length; i++) {
				// if the last known item was found, add after that item instead
				// of to end of whole tool bar
				if (lastKnownItem != null && lastKnownItem.getId() != null) {
					toolBarManager.insertAfter(lastKnownItem.getId(),
							toolBarContributions[i]);
				} else {
					toolBarManager.add(toolBarContributions[i]);
				}

				lastKnownItem = toolBarContributions[i];
			}
		}
	}

	/**
	 * Removes only the items built in addContributions; if that was never called, both arrays are
	 * null and nothing is removed.
	 */
	public void removeContributions(IMenuManager menuManager,
			IToolBarManager toolBarManager,
			IStatusLineManager statusLineManager) {

		// remove menu items
		if ((menuManager != null) && (menuContributions != null)) {
			for (int i = 0; i < menuContributions.length; i++) {
				menuManager.remove(menuContributions[i]);
			}
		}

		// remove tool bar items
		if ((toolBarManager != null) && (toolBarContributions != null)) {
			for (int i = 0; i < toolBarContributions.length; i++) {
				toolBarManager.remove(toolBarContributions[i]);
			}
		}

	}

	public boolean isShowingManifestStyle() {
		return showingManifestStyle;
	}

	public void setShowingManifestStyle(boolean showingManifestStyle) {
		this.showingManifestStyle = showingManifestStyle;
	}
}
