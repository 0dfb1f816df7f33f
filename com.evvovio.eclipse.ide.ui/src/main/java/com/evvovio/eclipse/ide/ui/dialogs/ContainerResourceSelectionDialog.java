package com.evvovio.eclipse.ide.ui.dialogs;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.ui.dialogs.SelectionDialog;
import org.eclipse.ui.model.WorkbenchContentProvider;
import org.eclipse.ui.model.WorkbenchLabelProvider;
import org.eclipse.ui.views.navigator.ResourcePatternFilter;
import org.eclipse.ui.views.navigator.ResourceSorter;

/**
 * Resource Selection dialog. Presents a tree for file, folder and project location selection, and
 * optional filtering criteria (via the ResourcePatternFilter interface). To use this class, it is simply
 * instantiated with an IProject and then set the IResource location for selection via the setSelectedPath
 * method:
 * 
 * ContainerResourceSelectionDialog dlg = new ContainerResourceSelectionDialog(parentShell, iProject);
 * dlg.setSelectedPath(new Path("folder")); // selects the folder "folder" dlg.create(); if
 * (dlg.open()==ContainerResourceSelectionDialog.OK) { IPath folderPath = dlg.getSelectedPath(); }
 * 
 */
public class ContainerResourceSelectionDialog extends SelectionDialog {

	/** Desired dialog width */
	private static final int HINT_WIDTH = 300;

	/** Desired dialog height */
	private static final int HINT_HEIGHT = 300;

	/** Container that is searched for resources */
	private IContainer container = null;

	/** Selected resource */
	private IResource selected = null;

	/** Resource tree viewer. */
	private TreeViewer treeViewer = null;

	/** List of InclusiveResourceFilterCriteria, used as filter criteria for the tree viewing */
	private List filterCriteriaList = new ArrayList();

	/** Current inclusive resource pattern filter */
	private InclusiveResourcePatternFilter inclusiveFilter = null;

	/**
	 * Constructor. Initializes member variables.
	 * 
	 * @param parentShell -
	 *            Parent wizard window
	 * @param container -
	 *            Container that is searched for resources
	 */
	public ContainerResourceSelectionDialog(Shell parentShell, IContainer container) {
		super(parentShell);
		// The container must be set before the tree is created, because it is the tree input and
		// the root for relative paths.
		setContainer(container);
	}

	/*
	 * (non-Javadoc) Method declared on Dialog.
	 */
	public void create() {
		super.create();
		// Runs after super.create() has built the tree viewer, which initializeDialog needs.
		initializeDialog();
	}

	/**
	 * Selects and highlights the resource in the dialog resource tree which is located by the relative path.
	 * 
	 * @param selectedPath -
	 *            Path location of the resource, relative to the container. If no resource is found, then
	 *            no resource will be selected.
	 */
	public void setSelectedPath(IPath selectedPath) {
		// findMember returns null for a path that does not exist, which clears the selection.
		setSelected(getContainer().findMember(selectedPath));
	}

	/**
	 * Returns the path of the selected resource relative to the container.
	 * 
	 * @return Container relative path of the selection or null if nothing is selected.
	 */
	public IPath getSelectedPath() {
		IResource selected = getSelected();
		if (selected != null) {
			IPath projRelPath = getContainer().getProjectRelativePath();
			// Strips the container's own segments from the project-relative path; for a container
			// "a/b" and a file "a/b/c.xml", the result is "c.xml".
			return selected.getProjectRelativePath().removeFirstSegments(projRelPath.segmentCount());
		}
		return null;
	}

	/**
	 * Returns the selected file after the dialog has closed.
	 * 
	 * @return Selected file or null if selection was not a file.
	 */
	public IFile getSelectedFile() {
		return (getSelected() instanceof IFile) ? (IFile) getSelected() : null;
	}

	/**
	 * Returns the folder selected after the dialog has closed, null if not a folder.
	 * 
	 * @return Folder selected or null if selection was not a folder.
	 */
	public IFolder getSelectedFolder() {
		return (getSelected() instanceof IFolder) ? (IFolder) getSelected() : null;
	}

	/**
	 * Returns the project selected after the dialog has closed, null if not a project.
	 * 
	 * @return Project selected or null if selection was not a project.
	 */

	public IProject getSelectedProject() {
		return (getSelected() instanceof IProject) ? (IProject) getSelected() : null;
	}

	/**
	 * Adds a filter criteria to the filter list.
	 * 
	 * @param pattern -
	 *            Pattern for filtering criteria
	 * @param inclusive -
	 *            Flag specifying false if patterns are exclusions (case insensitive, true otherwise).
	 */
	public void addFilterCriteria(String pattern, boolean inclusive) {
		// A single pattern becomes one filter entry in the combo.
		addFilterCriteria(new String[] { pattern }, inclusive);
	}

	/**
	 * Adds a filter criteria to the filter list.
	 * 
	 * @param patterns -
	 *            Array of patterns for filtering criteria
	 * @param inclusive -
	 *            Flag specifying false if patterns are exclusions (case insensitive, true otherwise).
	 */
	public void addFilterCriteria(String[] patterns, boolean inclusive) {
		InclusiveResourceFilterCriteria filterCriteria = new InclusiveResourceFilterCriteria(patterns, inclusive);
		filterCriteriaList.add(filterCriteria);
	}

	/**
	 * Returns a String array of the resource file patterns currently registered with the dialog.
	 * 
	 * @return String array of resource file pattern expressions.
	 */
	public String[] getFilterPatterns() {
		// One string per criteria object, in the order added, so combo indexes match
		// filterCriteriaList indexes.
		InclusiveResourceFilterCriteria[] filterCriterias = new InclusiveResourceFilterCriteria[filterCriteriaList
				.size()];
		filterCriteriaList.toArray(filterCriterias);

		String[] patterns = new String[filterCriterias.length];
		for (int i = 0; i < patterns.length; i++) {
			patterns[i] = filterCriterias[i].getPatternsString();
		}
		return patterns;
	}

	/*
	 * (non-Javadoc) Method declared on Dialog.
	 */
	protected Control createDialogArea(Composite parent) {

		Composite composite = (Composite) super.createDialogArea(parent);

		// Set layout for parent container...
		GridLayout layout = new GridLayout();
		// Two columns hold the "Show Files" label and the combo; the message and tree span both.
		layout.numColumns = 2;
		GridData data = null;

		composite.setLayout(layout);

		// Create dialog message
		Label messageLabel = createMessageArea(composite);

		// Set dialog message layout properties and add to container
		data = new GridData();
		data.horizontalSpan = layout.numColumns;
		messageLabel.setLayoutData(data);

		// Create Filter pattern combo box ( if any patterns )
		String[] patterns = getFilterPatterns();
		if (patterns != null && patterns.length > 0) {

			// Create label
			Label label = new Label(composite, SWT.NONE);
			label.setText("Show Files: ");
			label.setLayoutData(new GridData());

			// Create combo
			final Combo filterCombo = new Combo(composite, SWT.READ_ONLY);
			filterCombo.setLayoutData(new GridData());

			// Add items (filter patterns) to combo box
			for (int i = 0; i < patterns.length; i++) {
				filterCombo.add(patterns[i]);
			}
			// Register listener to set patterns on viewer on item selected (filter selected)
			filterCombo.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					onFilterSelected(filterCombo.getSelectionIndex());
				}
			});

			// Initially select first pattern
			filterCombo.select(0);
		}

		// Create tree container
		Tree tree = new Tree(composite, SWT.SINGLE | SWT.BORDER);

		// Initialize the tree container layout properties and set container size
		data = new GridData(GridData.FILL_BOTH);
		data.horizontalSpan = layout.numColumns;
		data.widthHint = ContainerResourceSelectionDialog.HINT_WIDTH;
		data.heightHint = ContainerResourceSelectionDialog.HINT_HEIGHT;
		tree.setLayoutData(data);

		// Initialize Content provider and label provider for tree viewer
		treeViewer = new TreeViewer(tree);
		ITreeContentProvider contentProvider = getResourceProvider();
		treeViewer.setContentProvider(contentProvider);
		ILabelProvider labelProvider = WorkbenchLabelProvider.getDecoratingWorkbenchLabelProvider();
		treeViewer.setLabelProvider(labelProvider);

		// Set default sort and filter properties on tree viewer
		treeViewer.setSorter(new ResourceSorter(ResourceSorter.NAME));

		// Register tree viewer to use a resource pattern filter for .project files
		ResourcePatternFilter filter = new ResourcePatternFilter();
		// ResourcePatternFilter excludes matches, so the .project file is hidden from the tree.
		filter.setPatterns(new String[] { ".project" });
		treeViewer.addFilter(filter);

		// Apply the initially selected pattern; a programmatic combo select fires no event.
		if (patterns != null && patterns.length > 0) {
			onFilterSelected(0);
		}

		// Do not auto-expand the tree
		treeViewer.setAutoExpandLevel(0);

		// Finally, set the tree's starting input.
		treeViewer.setInput(this.getContainer());

		return composite;
	}

	/**
	 * Initializes dialog properties and input. Typically called after createContents, before the dialog is
	 * opened.
	 */
	protected void initializeDialog() {
		if (getInitialSelection() != null) {
			// The second argument reveals the initially selected resource by expanding its
			// ancestors.
			treeViewer.setSelection(getInitialSelection(), true);
		}
	}

	/*
	 * (non-Javadoc) Method declared on Dialog.
	 */
	protected void okPressed() {

		// Return current tree viewer selection on OK press...
		IResource selected = getCurrentSelected();
		setSelected(selected);

		// Update returned result list...
		ArrayList result = new ArrayList();
		// The result list gets one entry even when nothing is selected, in which case it holds
		// null.
		result.add(selected);
		setResult(result);

		super.okPressed();
	}

	/**
	 * Initialized the resource content provider provide tree resource structures. Returns containers and
	 * files as objects.
	 * 
	 * @return Resource tree content provider.
	 */
	protected ITreeContentProvider getResourceProvider() {
		return new WorkbenchContentProvider() {
			public Object[] getChildren(Object o) {

				if (o instanceof IContainer) {
					IResource[] members = null;
					try {
						members = ((IContainer) o).members();
					} catch (CoreException e) {
						return new Object[0];
					}
					// Return only Project, Folder, or File Resources
					ArrayList list = new ArrayList();
					for (int i = 0; i < members.length; i++)
						if ((members[i].getType() & (IResource.PROJECT | IResource.FOLDER | IResource.FILE)) > 0) {
							list.add(members[i]);
						}
					return list.toArray();
				}

				// Lets an ArrayList be used as tree input, showing its elements as the roots.
				if (o instanceof ArrayList) {
					return ((ArrayList) o).toArray();
				}

				return new Object[0];
			}
		};
	}

	/**
	 * Extracts selected tree object from event and returns as a IResource. If selection is not a resource,
	 * returns null
	 * 
	 * @return Currently selected object as an IResource or null if not a resource.
	 */
	protected IResource getCurrentSelected() {
		IResource result = null;
		ISelection currentSelection = treeViewer.getSelection();

		if (!currentSelection.isEmpty()) {
			Object selection = null;
			if (currentSelection instanceof IStructuredSelection) {
				IStructuredSelection ss = (IStructuredSelection) currentSelection;
				// The cast assumes every tree element is an IResource, which the content provider
				// above ensures.
				result = (IResource) ss.getFirstElement();
			}
		}
		return result;
	}

	/**
	 * Returns the tree container selection property via an IResource type ISelection object.
	 * 
	 * @return Tree container selection as ISelection.
	 */
	protected ISelection getInitialSelection() {
		if (getSelected() != null) {
			return new StructuredSelection(getSelected());
		}
		return null;
	}

	/**
	 * Event handler for the File Filter combo box. Accepts the selected criteria index and then sets the
	 * filtering criteria for the tree container.
	 * 
	 * @param selectionIndex -
	 *            Index into the filter criteria list indicating the chosen filter.
	 */
	protected void onFilterSelected(int selectionIndex) {

		// One filter instance is reused; later selections replace its criteria.
		if (inclusiveFilter == null) {
			inclusiveFilter = new InclusiveResourcePatternFilter();
		}
		InclusiveResourceFilterCriteria filterCriteria = (InclusiveResourceFilterCriteria) filterCriteriaList
				.get(selectionIndex);
		inclusiveFilter.setCriteria(filterCriteria);

		// The same filter is added again on each selection; the viewer refilters with the new
		// criteria.
		treeViewer.addFilter(inclusiveFilter);
	}

	/**
	 * @return Returns the container.
	 */
	public IContainer getContainer() {
		return container;
	}

	/**
	 * @param container
	 *            The container to set.
	 */
	public void setContainer(IContainer container) {
		this.container = container;
	}

	/**
	 * @return Returns the selected.
	 */
	public IResource getSelected() {
		return selected;
	}

	/**
	 * @param selected
	 *            The selected to set.
	 */
	public void setSelected(IResource selected) {
		this.selected = selected;
	}
}
