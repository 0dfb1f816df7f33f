package com.evvovio.eclipse.rte.ui.view;

import com.evvovio.eclipse.rte.core.IRuntimeContext;
import com.evvovio.eclipse.rte.ui.ImagesAndIcons;
import com.evvovio.scorm2004.api.runtime.LearnerAttempt;
import com.evvovio.scorm2004.api.runtime.RuntimeAPI;
import com.evvovio.scorm2004.api.runtime.RuntimeAPIListener;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.ui.PlatformUI;

/**
 * The <code>RuntimeAPIView</code> is a view that lists the calls made on the
 * <code>RuntimeAPI</code>.
 */
public class RuntimeAPIView extends AbstractRuntimeView implements
		IRuntimeLaunchView, RuntimeAPIListener {

	public static final String VIEW_ID = "com.evvovio.drte.runtime.ui.view.RuntimeAPIView"; //$NON-NLS-1$

	private Table table = null;

	/**
	 * Creates a new <code>RuntimeAPIView</code>.
	 */
	public RuntimeAPIView() {
		super();
	}

	/* (non-Javadoc)
	 * @see com.evvovio.eclipse.rte.ui.view.AbstractRuntimeView#createPartControl(org.eclipse.swt.widgets.Composite)
	 */
	public void createPartControl(Composite parent) {
		Table t = null;
		// Columns are Method, Param1, Param2 and Result, in that order; addTableItem writes text
		// by these indexes 0 to 3.
		t = new Table(parent, SWT.READ_ONLY | SWT.BORDER);

		t.setHeaderVisible(true);
		t.setLinesVisible(true);

		TableColumn methodColumn = new TableColumn(t, SWT.LEFT);
		methodColumn.setText("Method"); //$NON-NLS-1$
		methodColumn.setWidth(100);
		methodColumn.setResizable(true);

		TableColumn param1Column = new TableColumn(t, SWT.LEFT);
		param1Column.setText("Param1"); //$NON-NLS-1$
		param1Column.setWidth(100);
		param1Column.setResizable(true);

		TableColumn param2Column = new TableColumn(t, SWT.LEFT);
		param2Column.setText("Param2"); //$NON-NLS-1$
		param2Column.setWidth(100);
		param2Column.setResizable(true);

		TableColumn resultColumn = new TableColumn(t, SWT.LEFT);
		resultColumn.setText("Result"); //$NON-NLS-1$
		resultColumn.setWidth(50);
		resultColumn.setResizable(true);

		this.table = t;
	}

	/* (non-Javadoc)
	 * @see com.evvovio.eclipse.rte.ui.view.IRuntimeLaunchView#setRuntimeContext(com.evvovio.eclipse.rte.core.IRuntimeContext)
	 */
	public void setRuntimeContext(IRuntimeContext runtimeContext) {
	}

	/**
	 * Clears the table and registers this <code>RuntimeAPIView</code> as a
	 * <code>RuntimeAPIListener</code> for the given <code>LearnerAttempt</code>.
	 * 
	 * @see com.evvovio.scorm2004.api.runtime.RuntimeListener#onAttemptBegin(com.evvovio.scorm2004.api.runtime.LearnerAttempt)
	 */
	public void onAttemptBegin(final LearnerAttempt attempt) {
		// syncExec makes sure the table is cleared before the listener is added, so no stale rows
		// mix with the new attempt's calls.
		final Table tableToClear = table;
		final RuntimeAPIView self = this;
		// Clear the table
		PlatformUI.getWorkbench().getDisplay().syncExec(new Runnable() {
			public void run() {
				tableToClear.removeAll();
			}
		});

		// Register myself as a listener to the RuntimeAPI...
		RuntimeAPI runtimeAPI = attempt.getActivityLauncher().getRuntimeAPI();
		if (runtimeAPI != null) {
			// With no RuntimeAPI for this attempt, nothing is registered and the table stays
			// empty.
			runtimeAPI.addListener(self);
		}
	}

	/**
	 * Unregisters this <code>RuntimeAPIView</code> as a
	 * <code>RuntimeAPIListener</code> for the given <code>LearnerAttempt</code>
	 * and clears out the table.
	 * 
	 * @see com.evvovio.scorm2004.api.runtime.RuntimeListener#onAttemptEnd(com.evvovio.scorm2004.api.runtime.LearnerAttempt)
	 */
	public void onAttemptEnd(LearnerAttempt attempt) {

		final RuntimeAPIView self = this;
		// Unregister myself as a listener to the RuntimeAPI...
		RuntimeAPI runtimeAPI = attempt.getActivityLauncher().getRuntimeAPI();
		if (runtimeAPI != null) {
			// The listener is removed before the clear is queued, so later API calls do not add
			// rows after the reset.
			runtimeAPI.removeListener(self);
		}

		final Table tableToClear = table;
		// Clear the table
		PlatformUI.getWorkbench().getDisplay().asyncExec(new Runnable() {
			public void run() {
				tableToClear.removeAll();
			}
		});
	}

	/* (non-Javadoc)
	 * @see com.evvovio.scorm2004.api.runtime.RuntimeAPIListener#onInitialize(java.lang.String, java.lang.String)
	 */
	public void onInitialize(String param, String returnValue) {
		addTableItem("Initialize", param, "", returnValue); //$NON-NLS-1$ //$NON-NLS-2$
	}

	/* (non-Javadoc)
	 * @see com.evvovio.scorm2004.api.runtime.RuntimeAPIListener#onTerminate(java.lang.String, java.lang.String)
	 */
	public void onTerminate(String param, String returnValue) {
		addTableItem("Terminate", param, "", returnValue); //$NON-NLS-1$ //$NON-NLS-2$
	}

	/* (non-Javadoc)
	 * @see com.evvovio.scorm2004.api.runtime.RuntimeAPIListener#onCommit(java.lang.String, java.lang.String)
	 */
	public void onCommit(String param, String returnValue) {
		addTableItem("Commit", param, "", returnValue); //$NON-NLS-1$ //$NON-NLS-2$
	}

	/* (non-Javadoc)
	 * @see com.evvovio.scorm2004.api.runtime.RuntimeAPIListener#onGetValue(java.lang.String, java.lang.String)
	 */
	public void onGetValue(String element, String returnValue) {
		addTableItem("GetValue", element, "", returnValue); //$NON-NLS-1$ //$NON-NLS-2$
	}

	/* (non-Javadoc)
	 * @see com.evvovio.scorm2004.api.runtime.RuntimeAPIListener#onSetValue(java.lang.String, java.lang.String, java.lang.String)
	 */
	public void onSetValue(String element, String value, String returnValue) {
		addTableItem("SetValue", element, value, returnValue); //$NON-NLS-1$
	}

	/* (non-Javadoc)
	 * @see com.evvovio.scorm2004.api.runtime.RuntimeAPIListener#onGetLastError(java.lang.String)
	 */
	public void onGetLastError(String returnValue) {
		addTableItem("GetLastError", "", "", returnValue); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	}

	/* (non-Javadoc)
	 * @see com.evvovio.scorm2004.api.runtime.RuntimeAPIListener#onGetErrorString(java.lang.String, java.lang.String)
	 */
	public void onGetErrorString(String param, String returnValue) {
		addTableItem("GetErrorString", param, "", returnValue); //$NON-NLS-1$ //$NON-NLS-2$
	}

	/* (non-Javadoc)
	 * @see com.evvovio.scorm2004.api.runtime.RuntimeAPIListener#onGetDiagnostic(java.lang.String, java.lang.String)
	 */
	public void onGetDiagnostic(String param, String returnValue) {
		addTableItem("GetDiagnostic", param, "", returnValue); //$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * Adds the specified <code>TableItem</code> in a thread safe manner.
	 * 
	 * @param method
	 *            <code>String</code>
	 * @param param1
	 *            <code>String</code>
	 * @param param2
	 *            <code>String</code>
	 * @param returnValue
	 *            <code>String</code>
	 */
	protected void addTableItem(final String method, final String param1,
			final String param2, final String returnValue) {
		// Rows are added on the UI thread in posting order, so the table lists API calls in the
		// order they were made.
		final Table tableToAdd = table;

		PlatformUI.getWorkbench().getDisplay().asyncExec(new Runnable() {
			public void run() {

				TableItem item = new TableItem(tableToAdd, SWT.NONE);
				item.setText(0, method);
				item.setText(1, param1);
				item.setText(2, param2);
				item.setText(3, returnValue);

				// A method name without a match gets no image; three of the error calls share one
				// icon.
				Image methodImage = getMethodImage(method);
				if (methodImage != null) {
					item.setImage(methodImage);
				}
			}
		});
	}

	/**
	 * Returns the specific <code>Image</code> for the given
	 * <code>RuntimeAPIListener</code> Method.
	 * 
	 * @param method
	 *            <code>String</code>
	 * @return <code>Image</code>
	 */
	protected Image getMethodImage(String method) {
		// Names must match the strings passed to addTableItem exactly, because the comparison is
		// case-sensitive.
		Image methodImage = null;
		if (method.equals("Initialize")) { //$NON-NLS-1$
			methodImage = ImagesAndIcons
					.getImage("icons/scorm/runtime/api_Initialize.png"); //$NON-NLS-1$
		} else if (method.equals("Terminate")) { //$NON-NLS-1$
			methodImage = ImagesAndIcons
					.getImage("icons/scorm/runtime/api_Terminate.png"); //$NON-NLS-1$
		} else if (method.equals("GetValue")) { //$NON-NLS-1$
			methodImage = ImagesAndIcons
					.getImage("icons/scorm/runtime/api_GetValue.png"); //$NON-NLS-1$
		} else if (method.equals("SetValue")) { //$NON-NLS-1$
			methodImage = ImagesAndIcons
					.getImage("icons/scorm/runtime/api_SetValue.png"); //$NON-NLS-1$
		} else if (method.equals("Commit")) { //$NON-NLS-1$
			methodImage = ImagesAndIcons
					.getImage("icons/scorm/runtime/api_Commit.png"); //$NON-NLS-1$
		} else if (method.equals("GetLastError")) { //$NON-NLS-1$
			methodImage = ImagesAndIcons
					.getImage("icons/scorm/runtime/api_GetLastError.png"); //$NON-NLS-1$
		} else if (method.equals("GetErrorString")) { //$NON-NLS-1$
			methodImage = ImagesAndIcons
					.getImage("icons/scorm/runtime/api_GetLastError.png"); //$NON-NLS-1$
		} else if (method.equals("GetDiagnostic")) { //$NON-NLS-1$
			methodImage = ImagesAndIcons
					.getImage("icons/scorm/runtime/api_GetLastError.png"); //$NON-NLS-1$
		}
		return methodImage;
	}
}
