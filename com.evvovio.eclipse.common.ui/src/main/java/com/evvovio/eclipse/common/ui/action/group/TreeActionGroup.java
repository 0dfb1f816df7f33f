package com.evvovio.eclipse.common.ui.action.group;

import com.evvovio.eclipse.common.ui.action.TreeCollapseAllAction;
import com.evvovio.eclipse.common.ui.action.TreeExpandAllAction;
import com.evvovio.eclipse.common.ui.action.TreeRefreshAction;

import java.util.Iterator;

import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.ui.IActionBars;

/**
 * Provides tree actions. The default behavior is to provide an Expand All,
 * Collapse All, and Refresh.
 * 
 */
public class TreeActionGroup extends CommonActionGroup {

	private TreeRefreshAction refreshAction = null;

	private TreeExpandAllAction expandAllAction = null;

	private TreeCollapseAllAction collapseAllAction = null;

	private TreeViewer treeViewer = null;

	/**
	 * Constructor
	 * 
	 * @param treeViewer
	 *            TreeViewer
	 */
	public TreeActionGroup(TreeViewer treeViewer) {

		this(treeViewer, true);

	}

	/**
	 * Constructor and used in situations where it is not acceptable to Expand
	 * All.
	 * 
	 * @param treeViewer
	 *            TreeViewer
	 * @param expandAll
	 *            boolean
	 */
	public TreeActionGroup(TreeViewer treeViewer, boolean expandAll) {

		setTreeViewer(treeViewer);

		this.refreshAction = new TreeRefreshAction(treeViewer);
		addAction(this.refreshAction);

		// The Expand All action is created only when expandAll is true; refresh and collapse are
		// always added, and refresh goes in first.
		if (expandAll) {
			this.expandAllAction = new TreeExpandAllAction(treeViewer);
			addAction(this.expandAllAction);
		}

		this.collapseAllAction = new TreeCollapseAllAction(treeViewer);
		addAction(this.collapseAllAction);

	}

	/**
	 * The context menu stays empty unless at least one selected element can be expanded, so none
	 * of the tree actions appear for leaves or an empty selection.
	 */
	public void fillContextMenu(IMenuManager menu) {

		if (isSelectionEmpty()) {
			return;
		}

		if (!isSelectionExpandable()) {
			return;
		}

		super.fillContextMenu(menu);

	}

	/**
	 * Contributes nothing to the action bars.
	 */
	public void fillActionBars(IActionBars actionBars) {
	}

	/**
	 * Returns true on the first selected element that the viewer reports as expandable, and false
	 * for an empty selection.
	 */
	protected boolean isSelectionExpandable() {

		boolean result = false;

		IStructuredSelection selection = getStructuredSelection();
		Iterator iterator = selection.iterator();

		while (iterator.hasNext()) {
			if (getTreeViewer().isExpandable(iterator.next())) {
				return true;
			}
		}

		return result;

	}

	public TreeViewer getTreeViewer() {
		return this.treeViewer;
	}

	public void setTreeViewer(TreeViewer treeViewer) {
		this.treeViewer = treeViewer;
	}

}
