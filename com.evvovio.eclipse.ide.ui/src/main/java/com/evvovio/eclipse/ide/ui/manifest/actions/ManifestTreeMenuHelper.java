/*
 * Rebuilds the tree's context menu each time it is shown. onShowMenu clears the old items, reads
 * the first selected tree item's data as a DOM element and asks the provider for a factory for it.
 * It then fills the menu with arguments carrying that element, the project and a view callback.
 * The callback later refreshes and selects nodes in the same viewer, which the provider also holds
 * from construction.
 */
package com.evvovio.eclipse.ide.ui.manifest.actions;

import com.evvovio.eclipse.ide.core.operations.ElementOperationArguments;
import com.evvovio.eclipse.ide.core.operations.IElementOperationViewCallback;
import com.evvovio.eclipse.ide.core.operations.OperationContext;
import com.evvovio.eclipse.ide.ui.IdeUIPlugin;

import org.eclipse.core.resources.IProject;
import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.TreeItem;
import org.w3c.dom.Element;

/**
 * Methods used to provide context menu actions in the Manifest Information Tree View
 *
 */
public class ManifestTreeMenuHelper {
	
	/** Member variables */

	private TreeViewer treeViewer = null;
	private MenuManager menuManager = null;
	private ElementActionFactoryProvider actionFactoryProvider = null;
	/**
	 * Copied into every operation's arguments; stays null unless setProject is called.
	 */
	private IProject project = null;


	/** Constructors */

	public ManifestTreeMenuHelper(TreeViewer treeViewer) {
		// Leaves the provider without a context; one can be supplied later through the provider's
		// setter.
		this(treeViewer, null);
	}
	
	public ManifestTreeMenuHelper(TreeViewer treeViewer, OperationContext context) {
		this.setTreeViewer(treeViewer);
		// The provider gets the same viewer this helper uses, so actions and the callback see one
		// tree.
		this.setActionFactoryProvider(new ElementActionFactoryProvider(context, treeViewer));
	}


	public void onShowMenu(Menu menu) {
		// Dispose of any old items
		this.disposeOfMenuItems(menu);

		// Get the current selected tree item
		Element element = null;
		TreeItem[] selectedItems = this.getTreeViewer().getTree().getSelection();
		if (selectedItems != null && selectedItems.length > 0) {
			// Only the first selected item counts, and its data is cast to Element, so tree data
			// of any other type throws ClassCastException here.
			element = (Element) selectedItems[0].getData();
		}
		if (element == null) {
			// An empty selection or an item without data leaves the menu empty.
			return;
		}
		
		// Get the operation factory
		BaseElementActionFactory factory = this.getActionFactoryProvider().getActionFactory(element);
		if (factory == null) {
			// Node names the provider does not know also leave the menu empty.
			return;
		}

		// Fill the menu with actions
		ElementOperationArguments args = new ElementOperationArguments();
		args.setElement(element);
		args.setSourceProject(this.getProject());
		// A new callback is created each time the menu is shown; it reads the viewer when called,
		// not when created.
		args.setViewCallback(this.getViewCallback());
		factory.fillMenu(menu, args);
	}

	
	/**
	 * No work is needed on hide, since the next show clears the menu anyway.
	 */
	public void onHideMenu(Menu menu) {
		// Nothing done onHide
	}


	/*
	 * Helper methods
	 */

	/**
	 * Add new actions to the menu
	 * @param menu
	 * @param actions
	 */
	protected void addMenuActions(Menu menu, IAction[] actions) {
		// Appends each action in array order at the end of the menu; a null array would throw.
		for (int i = 0; i < actions.length; i++) {
			ActionContributionItem item = new ActionContributionItem(actions[i]);
			item.fill(menu, -1);
		}
	}

	/**
	 * Dispose of all old menu items
	 * @param menu
	 */
	protected void disposeOfMenuItems(Menu menu) {
		MenuItem[] items = menu.getItems();
		for (int i = 0; i < items.length; i++) {
			items[i].dispose();
		}
	}


	/*
	 * Operational callbacks 
	 */

	/**
	 * Return a view callback
	 * @return
	 */
	protected IElementOperationViewCallback getViewCallback() {
		// Operations call this after they change the DOM, passing what to refresh and what to
		// select; either may be null and is then skipped.
		return new IElementOperationViewCallback() {

			public void refreshAndSelect(Element elementToRefresh, Element elementToSelect) {
				// Make it so
				try {
					// Refresh comes first so that a newly added element has a tree item before the
					// selection tries to reveal it.
					if (elementToRefresh != null && getTreeViewer() != null) {
						getTreeViewer().refresh(elementToRefresh);
					}
					
					if (elementToSelect != null && getTreeViewer() != null) {
						StructuredSelection selection = new StructuredSelection(elementToSelect);

						// ...Select the tree item
						getTreeViewer().setSelection(selection);
					}
				}
				catch (Exception e) {
					// Failures are logged as a warning and not rethrown, so a viewer problem does
					// not reach the caller of the callback.
					IdeUIPlugin.logWarning("Error 'refreshing and selecting' after element operation.", e);
				}
			}
		};
	}
	
	
	/** Accessors */
	public TreeViewer getTreeViewer() {
		return treeViewer;
	}


	public void setTreeViewer(TreeViewer viewer) {
		this.treeViewer = viewer;
	}

	public IProject getProject() {
		return this.project;
	}

	public void setProject(IProject sourceProject) {
		this.project = sourceProject;
	}

	public ElementActionFactoryProvider getActionFactoryProvider() {
		return actionFactoryProvider;
	}

	public void setActionFactoryProvider(ElementActionFactoryProvider actionFactoryProvider) {
		this.actionFactoryProvider = actionFactoryProvider;
	}

}
