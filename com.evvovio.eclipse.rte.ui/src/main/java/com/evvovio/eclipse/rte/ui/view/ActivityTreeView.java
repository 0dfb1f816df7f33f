package com.evvovio.eclipse.rte.ui.view;

import com.evvovio.eclipse.rte.core.IRuntimeContext;
import com.evvovio.eclipse.rte.ui.RuntimeUI;
import com.evvovio.eclipse.rte.ui.viewer.ActivityTreeContentProvider;
import com.evvovio.eclipse.rte.ui.viewer.ActivityTreeLabelFontProvider;
import com.evvovio.scorm2004.api.activity.Activity;
import com.evvovio.scorm2004.api.runtime.LearnerAttempt;
import com.evvovio.scorm2004.api.sequencing.navigation.NavigationRequest;
import com.evvovio.scorm2004.api.sequencing.navigation.NavigationRequestSource;
import com.evvovio.scorm2004.api.sequencing.navigation.NavigationRequestType;
import com.evvovio.scorm2004.api.sequencing.navigation.NavigationResult;

import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.ui.IViewSite;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;

/**
 * The <code>ActivityTreeView</code> allows the user to view the
 * <code>Activity</code> tree and double-click an <code>Activity</code> to trigger
 * a launch attempt.
 */
public class ActivityTreeView extends AbstractRuntimeView implements
		IRuntimeLaunchView {

	/**
	 * This id has to match the view id the workbench registers, so renaming it breaks lookups of
	 * this view.
	 */
	public static final String VIEW_ID = "com.evvovio.drte.runtime.ui.view.ActivityTreeView"; //$NON-NLS-1$

	private TreeViewer treeViewer = null;
	private IRuntimeContext runtimeContext = null;

	public ActivityTreeView() {
		super();
	}

	/* (non-Javadoc)
	 * @see org.eclipse.ui.part.WorkbenchPart#init(org.eclipse.ui.IViewSite)
	 */
	public void init(IViewSite site) throws PartInitException {
		super.init(site);
	}

	/* (non-Javadoc)
	 * @see org.eclipse.ui.part.ViewPart#createPartControl(org.eclipse.swt.widgets.Composite)
	 */
	public void createPartControl(Composite parent) {

		Composite treeContainer = new Composite(parent, SWT.NONE);
		GridLayout gridLayout = new GridLayout();
		// The tree spans both columns below, so the second column stays empty unless another
		// control is added beside it.
		gridLayout.numColumns = 2;
		gridLayout.marginWidth = 0;
		gridLayout.marginHeight = 0;
		gridLayout.marginTop = 0;
		gridLayout.marginBottom = 0;
		gridLayout.marginLeft = 0;
		gridLayout.marginRight = 0;
		treeContainer.setLayout(gridLayout);

		Tree treeControl = null;

		// Create the tree widget
		treeControl = new Tree(treeContainer, SWT.SINGLE);
		GridData gridData = new GridData(SWT.FILL, SWT.FILL, true, true);
		// The span follows numColumns, so changing the column count keeps the tree filling the
		// full width.
		gridData.horizontalSpan = gridLayout.numColumns;
		treeControl.setLayoutData(gridData);
		treeControl
				.setToolTipText("Double-click Activity for Choice Navigation Request.");
		// An empty menu is installed so the tree has its own context menu instead of none.
		Menu menu = new Menu(treeControl);
		treeControl.setMenu(menu);

		// Create the tree viewer.
		treeViewer = new TreeViewer(treeControl);

		// Initialize the tree viewer.
		initializeTreeViewer();

		// Make the tree viewer the selection provider for this view.
		getSite().setSelectionProvider(treeViewer);
	}

	/**
	 * Sets the <code>IRuntimeContext</code> associated with this
	 * <code>IRuntimeLaunchView</code>.
	 * 
	 * @param runtimeContext
	 *            <code>IRuntimeContext</code>
	 */
	public void setRuntimeContext(IRuntimeContext runtimeContext) {
		// Passing null clears the tree input, and that works only after createPartControl has
		// built the viewer.
		this.runtimeContext = runtimeContext;
		if (this.runtimeContext != null) {
			// The whole activity tree is the input, and expanding it shows every activity before
			// the root is selected.
			getTreeViewer().setInput(
					runtimeContext.getRuntimeSession().getActivityTree());
			getTreeViewer().expandAll();

			// Select Root Activity
			Activity rootActivity = runtimeContext.getRuntimeSession()
					.getActivityTree().getRootActivity();
			// Selecting the root sends it to the site's selection provider, so listening views see
			// it at once.
			getTreeViewer().setSelection(new StructuredSelection(rootActivity));

		} else {
			getTreeViewer().setInput(null);
		}

	}

	/* (non-Javadoc)
	 * @see com.evvovio.scorm2004.api.runtime.RuntimeListener#onNavigationRequest(com.evvovio.scorm2004.api.sequencing.navigation.NavigationRequest, com.evvovio.scorm2004.api.sequencing.navigation.NavigationResult)
	 */
	public void onNavigationRequest(NavigationRequest navigationRequest,
			NavigationResult navigationResult) {
		// Refresh the tree
		final ActivityTreeView self = this;
		// Listener callbacks may arrive off the UI thread, so the refresh is posted to the display
		// thread.
		PlatformUI.getWorkbench().getDisplay().asyncExec(new Runnable() {
			public void run() {
				self.getTreeViewer().refresh();
			}
		});
	}

	/* (non-Javadoc)
	 * @see com.evvovio.scorm2004.api.runtime.RuntimeListener#onAttemptBegin(com.evvovio.scorm2004.api.runtime.LearnerAttempt)
	 */
	public void onAttemptBegin(LearnerAttempt attempt) {
		// Do nothing here...
	}

	/* (non-Javadoc)
	 * @see com.evvovio.scorm2004.api.runtime.RuntimeListener#onAttemptEnd(com.evvovio.scorm2004.api.runtime.LearnerAttempt)
	 */
	public void onAttemptEnd(LearnerAttempt attempt) {
		// Do nothing here...
	}

	/**
	 * Initializes this <code>ActivityTreeView</code>'s <code>TreeViewer</code>
	 */
	protected void initializeTreeViewer() {
		// Assign the Content Provider
		getTreeViewer().setContentProvider(
				new ActivityTreeContentProvider(true));

		// Assign the Label Provider
		Font defaultFont = getTreeViewer().getTree().getFont();
		getTreeViewer()
				.setLabelProvider(new ActivityTreeLabelFontProvider(defaultFont));

		// Double-click sends a Choice navigation request for the Activity.
		getTreeViewer().addDoubleClickListener(new IDoubleClickListener() {
			public void doubleClick(DoubleClickEvent event) {

				// The tree is SWT.SINGLE, so the first element is the only selected activity; this
				// is null if the selection is not structured.
				Activity activity = getSelectedActivity(event.getSelection());
				NavigationRequest navRequest = new NavigationRequest(
						NavigationRequestType.CHOICE,
						NavigationRequestSource.LMS);
				navRequest.setActivityIdentifier(activity.getIdentifier());

				try {
					// Only a Choice request is built here, and it is sent only when a browser view
					// is open in the same window; any failure is logged rather than thrown.
					LaunchBrowserView browserView = RuntimeUI
							.getBrowserView(getViewSite()
									.getWorkbenchWindow());
					if (browserView != null) {
						browserView.triggerNavigationRequest(navRequest);
					}
				} catch (Exception e) {
					handleException(e);
				}
			}

		});
	}

	/**
	 * Returns the <code>Activity</code> from the specified
	 * <code>ISelection</code>.
	 * 
	 * @param selection
	 *            <code>ISelection</code>
	 * @return <code>Activity</code>
	 */
	protected Activity getSelectedActivity(ISelection selection) {
		if (selection instanceof IStructuredSelection) {
			IStructuredSelection sselection = (IStructuredSelection) selection;
			// This cast assumes the content provider supplies only Activity elements.
			return (Activity) sselection.getFirstElement();
		} else {
			return null;
		}
	}

	/**
	 * Returns the tree viewer for this <code>ActivityTreeView</code>.
	 * 
	 * @return <code>TreeViewer</code>
	 */
	public TreeViewer getTreeViewer() {
		return treeViewer;
	}

	/**
	 * Sets the tree viewer for this <code>ActivityTreeView</code>.
	 * 
	 * @param treeViewer
	 *            <code>TreeViewer</code>
	 */
	public void setTreeViewer(TreeViewer treeViewer) {
		this.treeViewer = treeViewer;
	}

	/**
	 * Returns the runtime context associated with this
	 * <code>ActivityTreeView</code>.
	 * 
	 * @return <code>IRuntimeContext</code>
	 */
	public IRuntimeContext getRuntimeContext() {
		return runtimeContext;
	}

}
