package com.evvovio.eclipse.rte.ui.view;

import com.evvovio.eclipse.rte.core.IRuntimeContext;
import com.evvovio.eclipse.rte.ui.viewer.RuntimeDataContentProvider;
import com.evvovio.eclipse.rte.ui.viewer.RuntimeDataTableLabelProvider;
import com.evvovio.scorm2004.api.runtime.LearnerAttempt;
import com.evvovio.scorm2004.api.runtime.RuntimeAPI;
import com.evvovio.scorm2004.api.runtime.RuntimeAPIListener;
import com.evvovio.scorm2004.api.runtime.RuntimeData;

import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.ui.IViewSite;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;

/**
 * The <code>RuntimeDataView</code> displays the current
 * <code>LearnerAttempt</code>'s <code>RuntimeData</code>.
 */
public class RuntimeDataView extends AbstractRuntimeView implements
		IRuntimeLaunchView, RuntimeAPIListener {

	public static final String VIEW_ID = "com.evvovio.drte.runtime.ui.view.RuntimeDataView"; //$NON-NLS-1$

	private Table table = null;
	private TableViewer tableViewer = null;
	private RuntimeData currentRuntimeData = null;

	/**
	 * Constructs this <code>RuntimeDataView</code>.
	 */
	public RuntimeDataView() {
		super();
	}

	/* (non-Javadoc)
	 * @see org.eclipse.ui.part.WorkbenchPart#init(org.eclipse.ui.IViewSite)
	 */
	public void init(IViewSite site) throws PartInitException {
		super.init(site);
	}

	/* (non-Javadoc)
	 * @see com.evvovio.eclipse.rte.ui.view.AbstractRuntimeView#createPartControl(org.eclipse.swt.widgets.Composite)
	 */
	public void createPartControl(Composite parent) {

		Composite tableContainer = new Composite(parent, SWT.NONE);
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 2;
		tableContainer.setLayout(gridLayout);

		Table tableControl = null;

		// Create the table widget
		tableControl = new Table(tableContainer, SWT.SINGLE | SWT.READ_ONLY
				| SWT.BORDER);
		GridData gridData = new GridData(SWT.FILL, SWT.FILL, true, true);
		gridData.horizontalSpan = gridLayout.numColumns;
		tableControl.setLayoutData(gridData);
		tableControl.setHeaderVisible(true);
		tableControl.setLinesVisible(true);
		table = tableControl;

		// Init Columns
		TableColumn tc1 = new TableColumn(tableControl, SWT.LEFT);
		tc1.setText("Name"); //$NON-NLS-1$
		tc1.setWidth(150);
		tc1.setResizable(true);
		TableColumn tc2 = new TableColumn(tableControl, SWT.LEFT);
		tc2.setText("Value"); //$NON-NLS-1$
		tc2.setWidth(150);
		tc2.setResizable(true);

		// Create the table viewer.
		tableViewer = new TableViewer(tableControl);

		// Initialize the table viewer.
		initializeTableViewer();

		// Make the table viewer the selection provider for this view.
		getSite().setSelectionProvider(tableViewer);

	}

	/* (non-Javadoc)
	 * @see com.evvovio.eclipse.rte.ui.view.IRuntimeLaunchView#setRuntimeContext(com.evvovio.eclipse.rte.core.IRuntimeContext)
	 */
	public void setRuntimeContext(IRuntimeContext runtimeContext) {

	}

	/**
	 * Sets the current <code>RuntimeData</code> for this
	 * <code>RuntimeDataView</code>.
	 * 
	 * @see com.evvovio.scorm2004.api.runtime.RuntimeListener#onAttemptBegin(com.evvovio.scorm2004.api.runtime.LearnerAttempt)
	 */
	public void onAttemptBegin(final LearnerAttempt attempt) {

		// Set the table...
		PlatformUI.getWorkbench().getDisplay().asyncExec(new Runnable() {
			public void run() {
				// The input is replaced on the UI thread, because TableViewer must be touched only
				// there.
				setCurrentRuntimeData(attempt.getRuntimeData());
				refreshRuntimeData();
			}
		});

		// Register myself as a listener to the RuntimeAPI...
		RuntimeAPI runtimeAPI = attempt.getActivityLauncher().getRuntimeAPI();
		if (runtimeAPI != null) {
			// Registration happens after posting the input change, so early commit refreshes may
			// run before the input is set; refreshRuntimeData skips them while the data is null.
			runtimeAPI.addListener(this);
		}
	}

	/**
	 * Unregisters this <code>RuntimeDataView</code> as a
	 * <code>RuntimeAPIListener</code> for the given <code>LearnerAttempt</code>
	 * and clears out the table.
	 * 
	 * @see com.evvovio.scorm2004.api.runtime.RuntimeListener#onAttemptEnd(com.evvovio.scorm2004.api.runtime.LearnerAttempt)
	 */
	public void onAttemptEnd(LearnerAttempt attempt) {

		// Clear the table...
		PlatformUI.getWorkbench().getDisplay().asyncExec(new Runnable() {
			public void run() {
				// Clearing the input to null empties the table, and then refreshRuntimeData does
				// nothing.
				setCurrentRuntimeData(null);
				refreshRuntimeData();
			}
		});

		// Unregister myself as a listener to the RuntimeAPI...
		RuntimeAPI runtimeAPI = attempt.getActivityLauncher().getRuntimeAPI();
		if (runtimeAPI != null) {
			runtimeAPI.removeListener(this);
		}
	}

	/* (non-Javadoc)
	 * @see com.evvovio.scorm2004.api.runtime.RuntimeAPIListener#onCommit(java.lang.String, java.lang.String)
	 */
	public void onCommit(String param, String returnValue) {
		// On Commit - Refresh the RDV Table
		PlatformUI.getWorkbench().getDisplay().asyncExec(new Runnable() {
			public void run() {
				// The table is refreshed only on commit and terminate; values set between them
				// stay hidden until then.
				refreshRuntimeData();
			}
		});
	}

	/* (non-Javadoc)
	 * @see com.evvovio.scorm2004.api.runtime.RuntimeAPIListener#onTerminate(java.lang.String, java.lang.String)
	 */
	public void onTerminate(String param, String returnValue) {
		// On Terminate - Refresh the RDV Table
		PlatformUI.getWorkbench().getDisplay().asyncExec(new Runnable() {
			public void run() {
				refreshRuntimeData();
			}
		});
	}

	/* (non-Javadoc)
	 * @see com.evvovio.scorm2004.api.runtime.RuntimeAPIListener#onGetDiagnostic(java.lang.String, java.lang.String)
	 */
	public void onGetDiagnostic(String param, String returnValue) {
		// DO NOTHING
	}

	/* (non-Javadoc)
	 * @see com.evvovio.scorm2004.api.runtime.RuntimeAPIListener#onGetErrorString(java.lang.String, java.lang.String)
	 */
	public void onGetErrorString(String param, String returnValue) {
		// DO NOTHING
	}

	/* (non-Javadoc)
	 * @see com.evvovio.scorm2004.api.runtime.RuntimeAPIListener#onGetLastError(java.lang.String)
	 */
	public void onGetLastError(String returnValue) {
		// DO NOTHING
	}

	/* (non-Javadoc)
	 * @see com.evvovio.scorm2004.api.runtime.RuntimeAPIListener#onGetValue(java.lang.String, java.lang.String)
	 */
	public void onGetValue(String param, String returnValue) {
		// DO NOTHING
	}

	/* (non-Javadoc)
	 * @see com.evvovio.scorm2004.api.runtime.RuntimeAPIListener#onInitialize(java.lang.String, java.lang.String)
	 */
	public void onInitialize(String param, String returnValue) {
		// DO NOTHING
	}

	/* (non-Javadoc)
	 * @see com.evvovio.scorm2004.api.runtime.RuntimeAPIListener#onSetValue(java.lang.String, java.lang.String, java.lang.String)
	 */
	public void onSetValue(String element, String value, String returnValue) {
		// DO NOTHING
	}

	/**
	 * Sets the specified <code>RuntimeData</code> for this
	 * <code>RuntimeDataView</code>.
	 * 
	 * @param runtimeData
	 *            <code>RuntimeData</code>
	 */
	public void setCurrentRuntimeData(RuntimeData runtimeData) {
		this.currentRuntimeData = runtimeData;
		getTableViewer().setInput(runtimeData);
	}

	/**
	 * Refreshes this <code>RuntimeDataView</code>'s table.
	 */
	public void refreshRuntimeData() {
		// A refresh is skipped while no attempt is active.
		if (getCurrentRuntimeData() != null) {
			getTableViewer().refresh();
		}
	}

	/**
	 * Initializes this <code>RuntimeDataView</code>'s <code>TableViewer</code>
	 */
	protected void initializeTableViewer() {

		// Assign the Content Provider
		getTableViewer().setContentProvider(new RuntimeDataContentProvider());

		// Assign the Label Provider
		getTableViewer().setLabelProvider(new RuntimeDataTableLabelProvider());

		// Add DoubleClick -- Does Nothing
		getTableViewer().addDoubleClickListener(new IDoubleClickListener() {
			public void doubleClick(DoubleClickEvent event) {
				// Do Nothing
			}
		});
	}

	/**
	 * Returns the current <code>RuntimeData</code> for this
	 * <code>RuntimeDataView</code>.
	 * 
	 * @return <code>RuntimeData</code>
	 */
	public RuntimeData getCurrentRuntimeData() {
		return currentRuntimeData;
	}

	/**
	 * Returns the table viewer for this <code>RuntimeDataView</code>.
	 * 
	 * @return <code>TableViewer</code>
	 */
	public TableViewer getTableViewer() {
		return tableViewer;
	}

	/**
	 * Sets the table viewer for this <code>RuntimeDataView</code>.
	 * 
	 * @param tableViewer
	 *            <code>TableViewer</code>
	 */
	public void setTableViewer(TableViewer tableViewer) {
		this.tableViewer = tableViewer;
	}

}
