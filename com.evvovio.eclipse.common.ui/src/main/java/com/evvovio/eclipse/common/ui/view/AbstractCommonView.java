package com.evvovio.eclipse.common.ui.view;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.part.ViewPart;

/**
 * Base for the plugin's views: hook methods default to no-ops, so subclasses override only the
 * parts they need. Only createPartControl must be supplied.
 */
abstract public class AbstractCommonView extends ViewPart {

	/**
	 * Does nothing beyond the ViewPart constructor; the view is set up later through init and
	 * createPartControl.
	 */
	public AbstractCommonView() {
		super();
	}

	/**
	 * @see org.eclipse.ui.part.WorkbenchPart#setFocus()
	 */
	@Override
	public void setFocus() {
		// nothing
	}

	/**
	 * @see org.eclipse.ui.part.ViewPart#createPartControl(org.eclipse.swt.widgets.Composite)
	 */
	abstract public void createPartControl(Composite parent);
	
	/**
	 * Create actions associated with this view
	 */
	protected void createActions() {
		// nothing
	}

	/**
	 * Create menu for this view
	 */
	protected void createMenu() {
		// nothing
	}

	/**
	 * Create toolbar for this view
	 */
	protected void createToolbar() {
		// nothing
	}

	/**
	 * Create context menu for this view
	 */
	protected void createContextMenu() {
		// nothing
	}

	/**
	 * Hook the global actions into this view control
	 */
	protected void hookGlobalActions() {
		// nothing
	}

}
