/*
 * Launches a content package project in the runtime. It reads the project, organization and
 * learner attributes from the launch configuration, builds an activity tree from the project's
 * manifest, creates a runtime context for the project, and then creates and opens a runtime client
 * for it on the UI thread. Debug and profile modes both turn on debugging in the context. Reset
 * and save behaviour come from two string attributes. Failures before the UI step are logged and
 * rethrown as CoreException; failures inside it are logged with an error dialog and not rethrown.
 */
package com.evvovio.eclipse.rte.debug.core;

import com.evvovio.eclipse.rte.core.IRuntimeContext;
import com.evvovio.eclipse.rte.core.RteCorePlugin;
import com.evvovio.eclipse.rte.core.RuntimeManager;
import com.evvovio.eclipse.rte.debug.RteDebugPlugin;
import com.evvovio.eclipse.rte.ui.RuntimeUI;
import com.evvovio.eclipse.scorm.core.LearnerManager;
import com.evvovio.eclipse.scorm.core.ResourceContentPackage;
import com.evvovio.scorm2004.api.content.ContentPackage;

import java.io.InputStream;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.debug.core.ILaunch;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.debug.core.ILaunchManager;
import org.eclipse.debug.core.model.ILaunchConfigurationDelegate;
import org.eclipse.swt.widgets.Display;

/**
 * Delegate responsible for running the Eclipse DRTE Debugger.
 */
public class PackageLaunchConfigDelegate implements ILaunchConfigurationDelegate
{
    /**
     * LaunchUtils looks up the launch configuration type by this id when it finds or creates a
     * project's default configuration.
     */
    public static final String LAUNCH_CONFIG_ID = "com.evvovio.drte.runtime.debug.core.PackageLaunchConfig"; //$NON-NLS-1$

    /**
     * Boolean attribute that LaunchUtils requires to be true, together with a matching project
     * name, to pick a project's default configuration.
     */
    public static final String ATTR_DEFAULT = "default"; //$NON-NLS-1$

    public static final String ATTR_PROJECT_NAME = "projectName"; //$NON-NLS-1$
    
    public static final String ATTR_ORGANIZATION_ID = "organizationId"; //$NON-NLS-1$
    
    public static final String ATTR_LEARNER_ID = "learnerId"; //$NON-NLS-1$
    
    /**
     * Stored as the string "true" or "false" rather than a boolean, because a missing attribute
     * has its own meaning of asking the user.
     */
    public static final String ATTR_SAVE_ON_CLOSE = "saveOnClose"; //$NON-NLS-1$
    
    public static final String ATTR_RESET_ON_OPEN = "resetOnOpen"; //$NON-NLS-1$

    /**
     * @see org.eclipse.debug.core.model.ILaunchConfigurationDelegate#launch(org.eclipse.debug.core.ILaunchConfiguration,
     *      java.lang.String, org.eclipse.debug.core.ILaunch,
     *      org.eclipse.core.runtime.IProgressMonitor)
     */
    public void launch( ILaunchConfiguration configuration, String mode, ILaunch launch,
            IProgressMonitor monitor ) throws CoreException
    {
        // Each of the three attributes reads as null when it is absent from the configuration.
        String projectName = configuration.getAttribute( ATTR_PROJECT_NAME, (String) null );        
        // A null organization identifier is passed unchanged to createActivityTree.
        String organizationIdentifier = configuration.getAttribute( ATTR_ORGANIZATION_ID, (String) null );
        String learnerId = configuration.getAttribute( ATTR_LEARNER_ID, (String) null );
        
        try
        {
            IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject( projectName );

            ResourceContentPackage contentPackage = new ResourceContentPackage( project );
            
            InputStream is = ( (ContentPackage)contentPackage ).getManifestEntry()
                    .getContentStream();
           
            // Always create a new activity tree for a launch
            RteCorePlugin.getDefault().getActivityTreeFactory().createActivityTree( is,
                    organizationIdentifier );
            
            //Use the selected learner if provided
            if ( learnerId != null ) 
            {
                LearnerManager.getInstance().getLearner( learnerId );
            }
            else //otherwise, fall back to the default learner
            {
                LearnerManager.getInstance().getDefaultLearner();
            }
            
            final IRuntimeContext runtimeContext = RuntimeManager.getInstance()
                    .createRuntimeContext( project );

            // In any mode other than debug or profile, setDebug is never called.
            if ( mode.equals( ILaunchManager.DEBUG_MODE )
                    || mode.equals( ILaunchManager.PROFILE_MODE ) )
            {
                runtimeContext.setDebug( true );
            }

            // The Main tab's choices: "true" is Yes (done without asking), "false" is No, and no
            // attribute is Ask.
            String resetOnOpen = configuration.getAttribute( ATTR_RESET_ON_OPEN, (String) null );
            // Example: "true" gives askReset false and autoReset true; "false" gives false and
            // false; with no attribute, askReset is true and autoReset is false, because
            // Boolean.parseBoolean(null) returns false.
            runtimeContext.setAskReset( resetOnOpen == null );
            runtimeContext.setAutoReset( Boolean.parseBoolean( resetOnOpen ) );

            String saveOnClose = configuration.getAttribute( ATTR_SAVE_ON_CLOSE, (String) null );
            // Same mapping as reset: no attribute means ask, and otherwise the string value
            // decides.
            runtimeContext.setAskSave( saveOnClose == null );
            runtimeContext.setAutoSave( Boolean.parseBoolean( saveOnClose ) );

            // syncExec blocks the launch until the runtime client has been created and opened on
            // the UI thread.
            Display.getDefault().syncExec( new Runnable()
            {
                public void run()
                {
                    try
                    {
                        RuntimeUI.getInstance().createRuntimeClient( runtimeContext );
                        runtimeContext.open();
                    }
                    catch ( Exception e )
                    {
                        // The exception is logged with a dialog but not rethrown, so launch
                        // returns normally once syncExec finishes.
                        RteDebugPlugin.logError( "Error launching Content Package.", e, true );
                    }
                }
            } );
        }
        catch ( CoreException e )
        {
            // A CoreException raised inside the try is rethrown unchanged and is not logged here.
            throw e;
        }
        catch ( Exception e )
        {
            // No dialog is shown here; the logged status is wrapped in the thrown CoreException,
            // so the caller sees the same message and cause.
            IStatus status = RteDebugPlugin.logError( "Error launching Content Package.", e, false );
            throw new CoreException( status );
        }
    }
}
