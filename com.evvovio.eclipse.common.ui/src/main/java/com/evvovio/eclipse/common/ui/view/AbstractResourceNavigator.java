package com.evvovio.eclipse.common.ui.view;

import com.evvovio.eclipse.common.ui.action.group.CommonActionGroup;

import java.util.ArrayList;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.viewers.DecoratingLabelProvider;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IContentProvider;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.IOpenListener;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.OpenEvent;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.ViewerSorter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.FileTransfer;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.ui.IMemento;
import org.eclipse.ui.IViewSite;
import org.eclipse.ui.IWorkingSet;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.actions.ActionContext;
import org.eclipse.ui.actions.ActionGroup;
import org.eclipse.ui.model.WorkbenchContentProvider;
import org.eclipse.ui.model.WorkbenchLabelProvider;
import org.eclipse.ui.part.PluginTransfer;
import org.eclipse.ui.part.ResourceTransfer;
import org.eclipse.ui.views.framelist.FrameList;
import org.eclipse.ui.views.navigator.IResourceNavigator;
import org.eclipse.ui.views.navigator.LocalSelectionTransfer;
import org.eclipse.ui.views.navigator.NavigatorDragAdapter;
import org.eclipse.ui.views.navigator.NavigatorDropAdapter;
import org.eclipse.ui.views.navigator.ResourceNavigator;
import org.eclipse.ui.views.navigator.ResourcePatternFilter;
import org.eclipse.ui.views.navigator.ResourceSorter;

/**
 * Abstract resource navigator view.
 * 
 */
abstract public class AbstractResourceNavigator extends AbstractCommonView
		implements IResourceNavigator {

	public static final String TAG_FILTERS = "filters";//$NON-NLS-1$

	public static final String TAG_FILTER = "filter";//$NON-NLS-1$

	public static final String TAG_EXPANDED = "expanded";//$NON-NLS-1$

	public static final String TAG_ELEMENT = "element";//$NON-NLS-1$

	public static final String TAG_PATH = "path";//$NON-NLS-1$

	/**
	 * The viewer for this navigator
	 */
	private TreeViewer treeViewer = null;

	/**
	 * Memento for this navigator
	 */
	private IMemento memento = null;

	/**
	 * The action group for this navigator.
	 */
	private CommonActionGroup actionGroup = null;

	/**
	 * The frame list for this navigator.
	 */
	private FrameList frameList = null;

	private ResourcePatternFilter patternFilter = new ResourcePatternFilter();

	private IWorkingSet workingSet = null;

	private boolean linkingEnabled = false;

	/**
	 * The listener for drag detection events on the tree control.
	 */
	private Listener eventListener = null;

	ResourceNavigator navigator = null;

	/*
	 * @see IResourceNavigator#getViewer()
	 */
	public TreeViewer getViewer() {
		return getTreeViewer();
	}

	/**
	 * Returns the frame list for this navigator.
	 */
	public FrameList getFrameList() {
		return frameList;
	}

	/**
	 * Convenience method to get the preference store. May return null.
	 */
	abstract public IPreferenceStore getPreferenceStore();

	/**
	 * Returns the resource pattern filter for this navigator.
	 */
	public ResourcePatternFilter getPatternFilter() {
		return patternFilter;
	}

	/**
	 * Joins patterns with commas, e.g. {"*.class", ".*"} becomes "*.class,.*". An empty array
	 * stores "". Nothing is saved when getPreferenceStore returns null.
	 */
	public void setFiltersPreference(String[] patterns) {
		StringBuffer res = new StringBuffer();
		for (int i = 0; i < patterns.length; i++) {
			if (i != 0)
				res.append(",");//$NON-NLS-1$
			res.append(patterns[i]);
		}
		IPreferenceStore store = getPreferenceStore();
		if (store != null)
			store.setValue("resourceFilters", res.toString());//$NON-NLS-1$
	}

	/**
	 * Returns the primary sort criterion for this navigator.
	 */
	public ResourceSorter getSorter() {
		// The cast fails if a sorter other than a ResourceSorter was set on the viewer.
		return (ResourceSorter) getViewer().getSorter();
	}

	/**
	 * Sets the sort criterion for this navigator. Also activates that sorter.
	 */
	public void setSorter(ResourceSorter sorter) {
		TreeViewer viewer = getViewer();
		ViewerSorter oldSorter = viewer.getSorter();
		// Turn redraw off and then switch back on when we're done.
		viewer.getControl().setRedraw(false);
		// Setting the same sorter again would not re-sort, so refresh instead to apply any changed
		// criteria.
		if (oldSorter == sorter) {
			viewer.refresh();
		} else {
			viewer.setSorter(sorter);
		}
		viewer.getControl().setRedraw(true);
		// Passing null makes updateActionBars use the viewer's current selection.
		updateActionBars(null);
	}

	/*
	 * (non-Javadoc) Method declared on IResourceNavigator.
	 */
	public IWorkingSet getWorkingSet() {
		return workingSet;
	}

	/*
	 * (non-Javadoc) Method declared on IResourceNavigator.
	 */
	public void setWorkingSet(IWorkingSet workingSet) {
		this.workingSet = workingSet;
	}

	/*
	 * (non-Javadoc) Method declared on IResourceNavigator.
	 */
	public boolean isLinkingEnabled() {
		return linkingEnabled;
	}

	/*
	 * (non-Javadoc) Method declared on IResourceNavigator.
	 */
	public void setLinkingEnabled(boolean enabled) {
		linkingEnabled = enabled;
	}

	/**
	 * Initializes the view and keeps the memento for restoring the state later.
	 */
	@Override
	public void init(IViewSite site, IMemento memento) throws PartInitException {
		super.init(site, memento);
		// Kept until createPartControl runs, because the viewer does not exist yet when init is
		// called.
		setMemento(memento);
	}

	/**
	 * Creates the tree viewer, its actions, context menu and drag and drop support, then restores the saved state.
	 */
	@Override
	public void createPartControl(Composite parent) {
		// Order matters below: the viewer must be set before initTreeViewer, and restoreState
		// comes last so filters and expansion apply to a viewer that already has its input.
		TreeViewer viewer = new TreeViewer(parent, SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL);
		this.setTreeViewer(viewer);
		initTreeViewer();
		getSite().setSelectionProvider(viewer);
		createActions();
		createContextMenu();
		initDragAndDrop();
		// persist the view state
		restoreState();
	}

	/**
	 * Writes a "filters" child holding one "filter" per pattern. An "expanded" child is written
	 * only when at least one element is expanded, and it records only IResource elements, by full
	 * workspace path.
	 */
	public void saveState(IMemento memento) {
		// Save Filters
		String filters[] = getPatternFilter().getPatterns();
		IMemento filtersMemento = memento.createChild(TAG_FILTERS);
		for (int i = 0; i < filters.length; i++) {
			IMemento child = filtersMemento.createChild(TAG_FILTER);
			child.putString(TAG_ELEMENT, filters[i]);
		}
		// Save Expanded elements
		Object elements[] = getViewer().getVisibleExpandedElements();
		if (elements.length > 0) {
			IMemento expandedMem = memento.createChild(TAG_EXPANDED);
			for (int i = 0; i < elements.length; i++) {
				if (elements[i] instanceof IResource) {
					IResource resource = (IResource) elements[i];
					IMemento elementMem = expandedMem.createChild(TAG_ELEMENT);
					elementMem.putString(TAG_PATH, resource.getFullPath().toString());
				}
			}
		}
	}

	/**
	 * Does nothing when no memento was passed to init. Saved paths that no longer exist in the
	 * workspace are skipped, not reported.
	 */
	public void restoreState() {
		IMemento memento = getMemento();
		if (memento == null)
			return;
		// Restore Filters //
		IMemento filtersMemento = memento.getChild(TAG_FILTERS);
		if (filtersMemento != null) {
			IMemento filters[] = filtersMemento.getChildren(TAG_FILTER);
			String patterns[] = new String[filters.length];
			for (int i = 0; i < filters.length; i++)
				patterns[i] = filters[i].getString(TAG_ELEMENT);
			// An empty "filters" child clears all patterns. A filter child with no element string
			// gives a null pattern.
			getPatternFilter().setPatterns(patterns);
		}
		// Restore expanded elements.
		IContainer root = ResourcesPlugin.getWorkspace().getRoot();
		IMemento expandedMem = memento.getChild(TAG_EXPANDED);
		if (expandedMem != null) {
			ArrayList elements = new ArrayList();
			IMemento elementMem[] = expandedMem.getChildren(TAG_ELEMENT);
			for (int i = 0; i < elementMem.length; i++) {
				IResource res = root.findMember(elementMem[i].getString(TAG_PATH));
				if (res != null)
					elements.add(res);
			}
			getViewer().setExpandedElements(elements.toArray());
		}
	}

	/**
	 * Creates the action group for this navigator.
	 */
	abstract protected CommonActionGroup createActionGroup();

	/**
	 * Extend AbstractCommonView.
	 */
	@Override
	protected void createActions() {
		// The action group must exist before the context menu or key and open handlers run, since
		// they call getActionGroup without a null check.
		setActionGroup(createActionGroup());
		getActionGroup().fillActionBars(getViewSite().getActionBars());

		updateActionBars((IStructuredSelection) getViewer().getSelection());
	}

	/**
	 * Extend AbstractCommonView.
	 */
	@Override
	protected void createContextMenu() {
		MenuManager manager = new MenuManager("#PopupMenu");//$NON-NLS-1$
		// The menu is emptied before each show and rebuilt by fillContextMenu, so entries always
		// match the current selection.
		manager.setRemoveAllWhenShown(true);
		manager.addMenuListener(new IMenuListener() {
			public void menuAboutToShow(IMenuManager m) {
				fillContextMenu(m);
			}
		});

		TreeViewer tree = getTreeViewer();
		Menu menu = manager.createContextMenu(tree.getTree());
		tree.getTree().setMenu(menu);
		// Registering lets other plugins contribute entries to this popup menu.
		getSite().registerContextMenu(manager, tree);
	}

	/**
	 * Fills the context menu by delegating to the action group.
	 */
	protected void fillContextMenu(IMenuManager menu) {
		IStructuredSelection selection = (IStructuredSelection) getViewer().getSelection();
		getActionGroup().setContext(new ActionContext(selection));
		getActionGroup().fillContextMenu(menu);
	}

	/**
	 * Precondition: setTreeViewer has been called. Throws IllegalStateException otherwise.
	 */
	protected void initTreeViewer() {
		if (getTreeViewer() == null)
			throw new IllegalStateException(
					"Create the Tree Viewer and call setTreeViewer() before calling initTreeViewer()."); //$NON-NLS-1$

		getTreeViewer().setContentProvider(createTreeContentProvider());
		getTreeViewer().setLabelProvider(createTreeLabelProvider());
		getTreeViewer().addFilter(getPatternFilter());
		initTreeListeners();
		// setSorter also refreshes the action bars; the action group is still null here, so that
		// step is skipped.
		setSorter(new ResourceSorter(ResourceSorter.NAME));
		// Input is set after the providers, filter and sorter so the first population is already
		// filtered and sorted.
		setTreeInitialInput();
	}

	protected IContentProvider createTreeContentProvider() {
		return new WorkbenchContentProvider();
	}

	protected DecoratingLabelProvider createTreeLabelProvider() {
		return new DecoratingLabelProvider(new WorkbenchLabelProvider(), PlatformUI.getWorkbench().getDecoratorManager()
				.getLabelDecorator());
	}

	/**
	 * Initializes the listeners for the tree in this tab.
	 */
	protected void initTreeListeners() {
		getTreeViewer().addSelectionChangedListener(new ISelectionChangedListener() {
			public void selectionChanged(SelectionChangedEvent event) {
				AbstractResourceNavigator.this.handleSelectionChanged(event);
			}
		});

		getTreeViewer().addDoubleClickListener(new IDoubleClickListener() {
			public void doubleClick(DoubleClickEvent event) {
				AbstractResourceNavigator.this.handleDoubleClick(event);
			}
		});

		getTreeViewer().addOpenListener(new IOpenListener() {
			public void open(OpenEvent event) {
				AbstractResourceNavigator.this.handleOpen(event);
			}
		});

		getTreeViewer().getControl().addKeyListener(new KeyListener() {
			public void keyPressed(KeyEvent event) {
				AbstractResourceNavigator.this.handleKeyPressed(event);
			}

			public void keyReleased(KeyEvent event) {
				AbstractResourceNavigator.this.handleKeyReleased(event);
			}
		});
	}

	/**
	 * Sets the initial input for the viewer.
	 */
	abstract protected void setTreeInitialInput();

	/**
	 * Initializes drag and drop for the tree viewer.
	 */
	protected void initDragAndDrop() {
		// Drop also accepts DND.DROP_DEFAULT so a drop without modifier keys lets the adapter pick
		// the operation.
		int ops = DND.DROP_COPY | DND.DROP_MOVE;
		Transfer[] transfers = new Transfer[] { LocalSelectionTransfer.getInstance(), ResourceTransfer.getInstance(),
				FileTransfer.getInstance(), PluginTransfer.getInstance() };
		TreeViewer viewer = getViewer();
		viewer.addDragSupport(ops, transfers, new NavigatorDragAdapter(viewer));

		NavigatorDropAdapter adapter = new NavigatorDropAdapter(viewer);
		// Drop feedback such as auto-scroll and insert marks is turned off for this tree.
		adapter.setFeedbackEnabled(false);
		viewer.addDropSupport(ops | DND.DROP_DEFAULT, transfers, adapter);
		eventListener = new Listener() {
			public void handleEvent(Event event) {
			}
		};
		// The listener registered for drag detection takes no action.
		getViewer().getControl().addListener(SWT.DragDetect, eventListener);
	}

	/**
	 * Updates the enabled state of the actions shown in the menu and toolbar.
	 */
	protected void updateActionBars(IStructuredSelection selection) {
		// A null selection means use the viewer's current one. Before the action group exists,
		// this method does nothing.
		if (selection == null)
			selection = (IStructuredSelection) getViewer().getSelection();
		ActionGroup actionGroup = getActionGroup();
		if (actionGroup != null) {
			actionGroup.setContext(new ActionContext(selection));
			actionGroup.updateActionBars();
		}
	}

	/**
	 * Updates the action bars for the new selection.
	 */
	protected void handleSelectionChanged(SelectionChangedEvent event) {
		updateActionBars((IStructuredSelection) event.getSelection());
	}

	/**
	 * Toggles the expansion of the double-clicked element.
	 */
	protected void handleDoubleClick(DoubleClickEvent event) {
		// Only the first selected element is toggled. Elements that cannot expand are ignored.
		Object element = ((IStructuredSelection) event.getSelection()).getFirstElement();
		if (getTreeViewer().isExpandable(element)) {
			boolean expanded = getTreeViewer().getExpandedState(element);
			getTreeViewer().setExpandedState(element, !expanded);
		}
	}

	/**
	 * Delegates key presses to the action group.
	 */
	protected void handleKeyPressed(KeyEvent event) {
		getActionGroup().handleKeyPressed(event);
	}

	/**
	 * Does nothing by default.
	 */
	protected void handleKeyReleased(KeyEvent event) {
	}

	/**
	 * Runs the default action of the action group for the opened selection.
	 */
	protected void handleOpen(OpenEvent event) {
		IStructuredSelection selection = (IStructuredSelection) event.getSelection();
		getActionGroup().runDefaultAction(selection);
	}

	public TreeViewer getTreeViewer() {
		return treeViewer;
	}

	public void setTreeViewer(TreeViewer treeViewer) {
		this.treeViewer = treeViewer;
	}

	public CommonActionGroup getActionGroup() {
		return actionGroup;
	}

	public void setActionGroup(CommonActionGroup actionGroup) {
		this.actionGroup = actionGroup;
	}

	public IMemento getMemento() {
		return memento;
	}

	public void setMemento(IMemento memento) {
		this.memento = memento;
	}

	public void setFrameList(FrameList frameList) {
		this.frameList = frameList;
	}

}
