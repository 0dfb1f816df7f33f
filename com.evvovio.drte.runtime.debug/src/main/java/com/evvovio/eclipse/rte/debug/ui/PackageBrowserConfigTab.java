/*
 * Builds a launch tab labelled "Browser" whose control is a one-column composite holding a single
 * two-column group that has no child widgets yet. Its initialization, apply and default hooks are
 * empty, so the tab neither reads nor writes any launch configuration attribute.
 */
package com.evvovio.eclipse.rte.debug.ui;

import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.debug.core.ILaunchConfigurationWorkingCopy;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;

public class PackageBrowserConfigTab extends AbstractRuntimeLaunchConfigTab {

	/**
	 * No-argument constructor used by the tab group; it passes the fixed label to the named
	 * constructor.
	 */
	public PackageBrowserConfigTab() {
		this("Browser");
	}
	
	/**
	 * @param name The display name.
	 */
	public PackageBrowserConfigTab(String name) {
		super(name);		
	}

	/**
	 * @see org.eclipse.debug.ui.AbstractLaunchConfigurationTab#createControl(org.eclipse.swt.widgets.Composite)
	 */
	@Override
	public void createControl(Composite parent) {
		// This outer composite becomes the tab's control, so every widget of the tab has to be
		// parented under it.
		Composite mainComposite= new Composite(parent, SWT.NONE);
		GridLayout mainLayout= new GridLayout();
		mainLayout.numColumns = 1;
		mainComposite.setLayout(mainLayout);
		
		
		Composite controlComposite = null;
		Label controlLabel = null;
		
		// The group fills the full width but keeps its natural height, and its two-column layout
		// is set up for label and field pairs.
		Group urlGroup = new Group(mainComposite, SWT.NONE);
		urlGroup.setText("???");
		urlGroup.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));
		GridLayout urlLayout = new GridLayout();
		urlLayout.numColumns = 2;
		urlGroup.setLayout(urlLayout);
		
		// The composite must be registered here, because the inherited createControl never sets a
		// control.
		super.setControl(mainComposite);

	}

	/**
	 * @see org.eclipse.debug.ui.AbstractLaunchConfigurationTab#initializeFrom(org.eclipse.debug.core.ILaunchConfiguration)
	 */
	@Override
	public void initializeFrom(ILaunchConfiguration configuration) {

	}

	/**
	 * @see org.eclipse.debug.ui.AbstractLaunchConfigurationTab#performApply(org.eclipse.debug.core.ILaunchConfigurationWorkingCopy)
	 */
	@Override
	public void performApply(ILaunchConfigurationWorkingCopy configuration) {

	}

	/**
	 * @see org.eclipse.debug.ui.AbstractLaunchConfigurationTab#setDefaults(org.eclipse.debug.core.ILaunchConfigurationWorkingCopy)
	 */
	@Override
	public void setDefaults(ILaunchConfigurationWorkingCopy configuration) {

	}

}
