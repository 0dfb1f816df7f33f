/*
 * Supplies a named launch configuration tab whose control creation, initialization, apply and
 * default hooks all do nothing, so subclasses override only the hooks they need. The name given to
 * the constructor is stored and returned unchanged by getName, which the launch dialog shows as
 * the tab label. Because createControl here never calls setControl, a subclass that builds widgets
 * must register its control itself, as both tabs in this package do.
 */
package com.evvovio.eclipse.rte.debug.ui;

import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.debug.core.ILaunchConfigurationWorkingCopy;
import org.eclipse.debug.ui.AbstractLaunchConfigurationTab;
import org.eclipse.swt.widgets.Composite;

/**
 * Abstract base class for ConfigTabs.
 */
public class AbstractRuntimeLaunchConfigTab extends AbstractLaunchConfigurationTab {
	
    /** The display name */
    private String name = null;
    
    /**
     * Creates a new tab.
     * 
     * @param name The name.
     */
    public AbstractRuntimeLaunchConfigTab(String name) {
        
        // Stored exactly as given; a null name is kept and returned as null.
        this.name = name;
    }
    
    /**
     * @see org.eclipse.debug.ui.ILaunchConfigurationTab#getName()
     */
    public String getName() {
        // Returns the constructor argument; with no setter, the label is fixed for the tab's life.
        return name;
    }

    /**
     * @see org.eclipse.debug.ui.ILaunchConfigurationTab#createControl(org.eclipse.swt.widgets.Composite)
     */
    public void createControl(Composite parent) {

    }

    /**
     * @see org.eclipse.debug.ui.ILaunchConfigurationTab#initializeFrom(org.eclipse.debug.core.ILaunchConfiguration)
     */
    public void initializeFrom(ILaunchConfiguration configuration) {

    }

    /**
     * @see org.eclipse.debug.ui.ILaunchConfigurationTab#performApply(org.eclipse.debug.core.ILaunchConfigurationWorkingCopy)
     */
    public void performApply(ILaunchConfigurationWorkingCopy configuration) {

    }

    /**
     * @see org.eclipse.debug.ui.ILaunchConfigurationTab#setDefaults(org.eclipse.debug.core.ILaunchConfigurationWorkingCopy)
     */
    public void setDefaults(ILaunchConfigurationWorkingCopy configuration) {

    }
}
