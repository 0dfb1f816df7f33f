package com.evvovio.eclipse.rte.ui.view;

import com.evvovio.eclipse.rte.core.IRuntimeContext;
import com.evvovio.eclipse.rte.ui.viewer.SequencingLogContentProvider;
import com.evvovio.eclipse.rte.ui.viewer.SequencingLogLabelProvider;
import com.evvovio.scorm2004.api.sequencing.navigation.NavigationRequest;
import com.evvovio.scorm2004.api.sequencing.navigation.NavigationResult;

import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.ui.PlatformUI;

/**
 * View for displaying the sequencing log records and dynamics of the
 * sequencing process.
 */
public class SequencingProcessView extends AbstractRuntimeView implements
		IRuntimeLaunchView {

	/**
	 * ID of this view
	 */
	public final static String VIEW_ID = "com.evvovio.drte.runtime.ui.view.SequencingProcessView";

	/** tree viewer to show the sequencing results */
	private TreeViewer treeViewer = null;

	/**
	 * Create the part control objects
	 * (non-Javadoc)
	 * @see com.evvovio.eclipse.rte.ui.view.AbstractRuntimeView#createPartControl(org.eclipse.swt.widgets.Composite)
	 */
	public void createPartControl( Composite parent ) {

		// Single selection, so the selection provider registered below never reports more than one
		// log record at a time.
		Tree tree = new Tree( parent, SWT.SINGLE );

		Menu menu = new Menu( tree );
		tree.setMenu( menu );

		// The viewer wraps the tree created above, so the context menu set on that tree stays
		// attached to the viewer's control.
		treeViewer = new TreeViewer( tree );
		initializeTreeViewer();
		// Registered after the providers are set so workbench selection listeners only see a fully
		// configured viewer.
		getSite().setSelectionProvider( treeViewer );

	}

	/**
	 * Interface method implementation, this view doesn't use the runtime context
	 *
	 * @see com.evvovio.eclipse.rte.ui.view.IRuntimeLaunchView#setRuntimeContext(com.evvovio.eclipse.rte.core.IRuntimeContext)
	 */
	public void setRuntimeContext( IRuntimeContext context ) {
	}

	/**
	 * Called to inform this view that a learner navigation request has taken place and what
	 * the result of the request was.  This method informs the sequencing process view of
	 * changes and should display this additional information.
	 *
	 * @param request	learner navigation request
	 * @param result	results of navigation request handling
	 */
	public void onNavigationRequest( final NavigationRequest request,
			final NavigationResult result ) {

		// Update all UI elements with the navigation result data
		final SequencingProcessView view = this;
		// Callers may run off the UI thread; SWT widgets may only be touched on the display
		// thread, so the update is queued with asyncExec instead of run directly.
		Display display = PlatformUI.getWorkbench().getDisplay();
		display.asyncExec( new Runnable() {

			public void run() {

				// Display elements here
				view.getTreeViewer().setInput( result.getSequencingLogRecord() );
				// Each new record replaces the whole input and collapses the tree, so it is
				// expanded again to show the full sequencing trace.
				view.getTreeViewer().expandAll();

			}

		});

	}

	/**
	 * Helper method to configure the tree viewer
	 */
	protected void initializeTreeViewer() {

		getTreeViewer().setContentProvider( new SequencingLogContentProvider() );
		getTreeViewer().setLabelProvider( new SequencingLogLabelProvider() );

		// The listener does nothing; double clicks currently have no effect.
		getTreeViewer().addDoubleClickListener( new IDoubleClickListener() {
			public void doubleClick( DoubleClickEvent event ) {
			}
		});

	}

	/**
	 * @return the treeViewer
	 */
	public TreeViewer getTreeViewer() {
		return treeViewer;
	}

	/**
	 * @param treeViewer the treeViewer to set
	 */
	public void setTreeViewer( TreeViewer treeViewer ) {
		this.treeViewer = treeViewer;
	}

}
