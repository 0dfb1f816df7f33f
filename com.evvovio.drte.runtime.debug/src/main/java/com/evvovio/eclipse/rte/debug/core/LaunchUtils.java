package com.evvovio.eclipse.rte.debug.core;

import com.evvovio.eclipse.scorm.core.IContentPackageProject;

import org.eclipse.debug.core.DebugPlugin;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.debug.core.ILaunchConfigurationType;
import org.eclipse.debug.core.ILaunchConfigurationWorkingCopy;
import org.eclipse.debug.core.ILaunchManager;

/**
 * Utilities for content package launch configurations.
 */
public class LaunchUtils
{
    /**
     * Returns the default launch configuration, creating one if necessary.
     * 
     * @param contentPackageProject
     *        SCORM Content Package Project we are launching.
     * @return The default launch configuration.
     * @throws Exception
     *         If an error occurs.
     */
    public static ILaunchConfiguration getDefaultLaunchConfiguration(
            IContentPackageProject contentPackageProject ) throws Exception
    {
        ILaunchManager launchManager = DebugPlugin.getDefault().getLaunchManager();

        ILaunchConfigurationType type = launchManager
                .getLaunchConfigurationType( PackageLaunchConfigDelegate.LAUNCH_CONFIG_ID );

        ILaunchConfiguration defaultLaunchConfig = null;
        ILaunchConfiguration[] cfgs = launchManager.getLaunchConfigurations( type );
        for ( int index = 0; index < cfgs.length; ++index )
        {
            ILaunchConfiguration cfg = cfgs[index];
            // A configuration matches only if it belongs to this project and carries the default
            // flag; a missing project name compares as an empty string and never matches.
            if ( cfg.getAttribute( PackageLaunchConfigDelegate.ATTR_PROJECT_NAME, "" ).equals( //$NON-NLS-1$
                    contentPackageProject.getProject().getName() )
                    && cfg.getAttribute( PackageLaunchConfigDelegate.ATTR_DEFAULT, false ) )
            {
                defaultLaunchConfig = cfg;
                // If several configurations match, the first one returned by the launch manager
                // wins.
                break;
            }
        }

        // When no configuration matches, a new default one is created and saved, so repeated calls
        // reuse it afterwards.
        if ( defaultLaunchConfig == null )
        {
            defaultLaunchConfig = createDefaultLaunchConfiguration( contentPackageProject );
        }

        return defaultLaunchConfig;
    }

    /**
     * Creates a new default launch configuration.
     * 
     * @param contentPackageProject
     *        SCORM Content Package Project we are launching.
     * @return The new default launch configuration.
     * @throws Exception
     *         If an error occurs.
     */
    public static ILaunchConfigurationWorkingCopy createDefaultLaunchConfiguration(
            IContentPackageProject contentPackageProject ) throws Exception
    {
        ILaunchManager launchManager = DebugPlugin.getDefault().getLaunchManager();

        ILaunchConfigurationType type = launchManager
                .getLaunchConfigurationType( PackageLaunchConfigDelegate.LAUNCH_CONFIG_ID );

        // The null container stores the configuration in the workspace metadata, and its name is
        // the project display name followed by " (Default)".
        ILaunchConfigurationWorkingCopy launchConfig = type.newInstance( null, contentPackageProject
                .getDisplayName()
                + " (Default)" ); //$NON-NLS-1$

        launchConfig.setAttribute( PackageLaunchConfigDelegate.ATTR_DEFAULT, true );
        launchConfig.setAttribute( PackageLaunchConfigDelegate.ATTR_PROJECT_NAME,
                contentPackageProject.getProject().getName() );
        // As the Main tab's defaults: save on close, no reset on launch.
        launchConfig.setAttribute( PackageLaunchConfigDelegate.ATTR_SAVE_ON_CLOSE, Boolean.TRUE.toString() );
        launchConfig.setAttribute( PackageLaunchConfigDelegate.ATTR_RESET_ON_OPEN, Boolean.FALSE.toString() );
        // Saving the working copy persists it, so later lookups by getDefaultLaunchConfiguration
        // find it.
        launchConfig.doSave();

        return launchConfig;
    }
}
