package com.evvovio.eclipse.rte.debug.core;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.debug.core.ILaunchConfigurationWorkingCopy;

/**
 * Package Launch Configuration Wrapper.
 */
public class PackageLaunchConfigWrapper
{
    /**
     * Every accessor reads from or writes to this working copy; changes take effect only when the
     * caller saves it.
     */
    private ILaunchConfigurationWorkingCopy workingCopy = null;
    
    /**
     * Constructor for <code>PackageLaunchConfigWrapper</code>.
     * @param launchConfig Launch configuration to work with.
     * @throws CoreException If an error occurs.
     */
    public PackageLaunchConfigWrapper( ILaunchConfiguration launchConfig ) throws CoreException
    {
        // Wraps a new working copy of the configuration, so edits made through this wrapper leave
        // the original untouched until saved.
        setWorkingCopy( launchConfig.getWorkingCopy() );
    }
    
    /**
     * Constructor for <code>PackageLaunchConfigWrapper</code>.
     * @param workingCopy Working copy of launch configuration.
     */
    public PackageLaunchConfigWrapper( ILaunchConfigurationWorkingCopy workingCopy )
    {
        // Uses the given working copy directly, so edits are visible to anyone else holding it.
        setWorkingCopy( workingCopy );
    }

    /**
     * Returns if this launch configuration is the default for a project.
     * @param defaultValue Value returned if the attribute is not set.
     * @return boolean
     * @throws CoreException If an error occurs.
     */
    public boolean isDefault( boolean defaultValue ) throws CoreException
    {
        // Reads the same attribute that LaunchUtils uses to identify a project's default
        // configuration.
        return getWorkingCopy().getAttribute( PackageLaunchConfigDelegate.ATTR_DEFAULT, defaultValue );
    }
    
    /**
     * Sets if this launch configuration is the default for a project.
     * @param isDefault True if default value.
     * @throws CoreException If an error occurs.
     */
    public void setDefault( boolean isDefault ) throws CoreException
    {
        getWorkingCopy().setAttribute( PackageLaunchConfigDelegate.ATTR_DEFAULT, isDefault );
    }
    
    /**
     * Returns the project name associated with this launch configuration.
     * @param defaultValue Value returned if the attribute is not set.
     * @return String
     * @throws CoreException If an error occurs.
     */
    public String getProjectName( String defaultValue ) throws CoreException
    {
        return getWorkingCopy().getAttribute( PackageLaunchConfigDelegate.ATTR_PROJECT_NAME, defaultValue );
    }
    
    /**
     * Sets the project name associated with this launch configuration.
     * @param projectName Project name to associate with launch configuration.
     * @throws CoreException If an error occurs.
     */
    public void setProjectName( String projectName ) throws CoreException
    {
        // Changing the project name can stop this configuration from matching its old project in
        // the default lookup.
        getWorkingCopy().setAttribute( PackageLaunchConfigDelegate.ATTR_PROJECT_NAME, projectName );
    }

    /**
     * @return the workingCopy
     */
    public ILaunchConfigurationWorkingCopy getWorkingCopy()
    {
        return workingCopy;
    }

    /**
     * @param workingCopy the workingCopy to set
     */
    public void setWorkingCopy( ILaunchConfigurationWorkingCopy workingCopy )
    {
        this.workingCopy = workingCopy;
    }
}
