package com.evvovio.eclipse.ide.ui.view;

import com.evvovio.eclipse.common.ui.action.group.CommonActionGroup;
import com.evvovio.eclipse.common.ui.action.group.ImportExportActionGroup;
import com.evvovio.eclipse.common.ui.action.group.NewWizardsActionGroup;
import com.evvovio.eclipse.common.ui.action.group.OpenEditorActionGroup;
import com.evvovio.eclipse.common.ui.view.AbstractResourceNavigator;
import com.evvovio.eclipse.ide.ui.IdeUIPlugin;
import com.evvovio.eclipse.ide.ui.action.ContentPackageProjectActionGroup;

import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ViewerComparator;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.views.navigator.ResourceComparator;

/**
 * The package navigator: the workspace's projects and files, with the New, Open and Import/Export
 * menus and, on a project, the content package actions (validate, launch, save).
 */
public class ContentPackageResourceNavigator extends AbstractResourceNavigator {

	/** The id of this view. */
	public static final String VIEW_ID = "com.evvovio.eclipse.ide.ui.view.ContentPackageResourceNavigator";

	public IPreferenceStore getPreferenceStore() {
		// The navigator's settings are kept in this plug-in's preference store.
		return IdeUIPlugin.getDefault().getPreferenceStore();
	}

	protected CommonActionGroup createActionGroup() {
		IWorkbenchWindow window = getSite().getWorkbenchWindow();
		// Declared final so the anonymous group can forward the default action to it. It is also
		// added below for its menu items.
		final OpenEditorActionGroup openGroup = new OpenEditorActionGroup(getSite().getPage());
		CommonActionGroup group = new CommonActionGroup(window) {
			// A double click or Enter opens the selected file.
			public void runDefaultAction(IStructuredSelection selection) {
				openGroup.runDefaultAction(selection);
			}
		};
		// The groups contribute in the order they are added: New, Open, Import/Export, then the
		// project actions.
		group.addGroup(new NewWizardsActionGroup(window));
		group.addGroup(openGroup);
		group.addGroup(new ImportExportActionGroup(window));
		group.addGroup(new ContentPackageProjectActionGroup("contentPackage"));
		return group;
	}

	/*
	 * IResourceNavigator's comparator methods (since Eclipse 3.3), which the base class predates.
	 */
	public ResourceComparator getComparator() {
		ViewerComparator comparator = getViewer().getComparator();
		// Any other comparator, or none, is reported as null.
		return comparator instanceof ResourceComparator ? (ResourceComparator) comparator : null;
	}

	public void setComparator(ResourceComparator comparator) {
		getViewer().setComparator(comparator);
	}

	protected void setTreeInitialInput() {
		// The input is the workspace root, so the top-level items are the projects.
		getTreeViewer().setInput(ResourcesPlugin.getWorkspace().getRoot());
	}
}
