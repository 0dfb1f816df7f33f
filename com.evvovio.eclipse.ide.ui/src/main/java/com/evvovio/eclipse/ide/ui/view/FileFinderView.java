/*
 * Shows a multi-select tree of the local file system and ties one copy action to it.
 * createPartControl builds the viewer first, then the action, then the toolbar and context menu.
 * The order matters: the action reads the viewer's selection when it is created, and the toolbar
 * and menu both add copyAction, so the viewer and the action must already exist. The viewer is
 * also the site's selection provider, so the rest of the workbench sees what is selected here.
 */
package com.evvovio.eclipse.ide.ui.view;

import com.evvovio.eclipse.common.ui.view.AbstractCommonView;
import com.evvovio.eclipse.common.ui.viewer.FileSystemContentProvider;
import com.evvovio.eclipse.common.ui.viewer.FileSystemLabelProvider;
import com.evvovio.eclipse.common.ui.viewer.FileSystemSorter;
import com.evvovio.eclipse.ide.ui.action.CopyFileStoresToProjectAction;

import org.eclipse.core.filesystem.EFS;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

/**
 * The File Finder: a tree of the local file system whose selected files and folders can be copied
 * into a project folder.
 */
public class FileFinderView extends AbstractCommonView {

	/** The id of this view. */
	public static final String VIEW_ID = "com.evvovio.eclipse.ide.ui.view.FileFinderView";

	private TreeViewer treeViewer = null;

	private CopyFileStoresToProjectAction copyAction = null;

	public void createPartControl(Composite parent) {
		treeViewer = new TreeViewer(parent, SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL);
		treeViewer.setContentProvider(new FileSystemContentProvider());
		treeViewer.setLabelProvider(new FileSystemLabelProvider());
		treeViewer.setSorter(new FileSystemSorter());
		treeViewer.setInput(EFS.getLocalFileSystem());
		getSite().setSelectionProvider(treeViewer);
		createActions();
		createToolbar();
		createContextMenu();
	}

	protected void createActions() {
		copyAction = new CopyFileStoresToProjectAction();
		copyAction.init(this);
		// The action gets the current selection once here, because the listener below reports only
		// later changes; this keeps it in step with the viewer from the start.
		copyAction.updateSelection(treeViewer.getSelection());
		treeViewer.addSelectionChangedListener(new ISelectionChangedListener() {
			public void selectionChanged(SelectionChangedEvent event) {
				copyAction.updateSelection(event.getSelection());
			}
		});
	}

	protected void createToolbar() {
		getViewSite().getActionBars().getToolBarManager().add(copyAction);
	}

	protected void createContextMenu() {
		MenuManager manager = new MenuManager("#PopupMenu");//$NON-NLS-1$
		manager.add(copyAction);
		// The menu goes on the SWT tree control behind the viewer, so right-clicking a file or
		// folder offers the copy action.
		treeViewer.getTree().setMenu(manager.createContextMenu(treeViewer.getTree()));
	}

	/**
	 * treeViewer stays null until createPartControl runs, so this relies on the workbench creating
	 * the part before it gives it focus.
	 */
	public void setFocus() {
		treeViewer.getControl().setFocus();
	}
}
