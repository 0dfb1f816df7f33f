package com.evvovio.eclipse.rte.debug;

import com.evvovio.eclipse.common.ui.AbstractCommonUIPlugin;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * Root plug-in class for the Eclipse DRTE Debugger plug-in.
 */
public class RteDebugPlugin extends AbstractCommonUIPlugin
{
    public static final String PLUGIN_ID = "com.evvovio.drte.runtime.debug"; //$NON-NLS-1$

    // The shared plug-in instance (set in the constructor, cleared in stop())
    private static RteDebugPlugin plugin = null;

    // Cache for reused images
    private static Map imageCache = new HashMap();

    /**
     * Constructor for the Eclipse DRTE Debugger.
     */
    public RteDebugPlugin()
    {
        super();
        // The static instance is published here, so getDefault() returns null before the platform
        // constructs the plug-in and again after stop().
        plugin = this;
    }

    /**
     * Returns the shared instance of this plug-in.
     * 
     * @return The shared plug-in instance
     */
    public static RteDebugPlugin getDefault()
    {
        return plugin;
    }

    /**
     * Initialize the plug-in.
     * 
     * @param context
     *        The plug-in run-time context
     * @throws Exception
     *         If the plug-in fails to startup
     */
    public void start( BundleContext context ) throws Exception
    {
        super.start( context );
    }

    /**
     * Shutdown the plug-in.
     * 
     * @param context
     *        The plug-in run-time context
     * @throws Exception
     *         If the plug-in fails to shutdown
     */
    public void stop( BundleContext context ) throws Exception
    {
        // Clearing the shared instance first means any later getDefault() call returns null, so
        // the static log methods throw if used after shutdown.
        plugin = null;
        super.stop( context );
    }

    public String getPluginId()
    {
        return PLUGIN_ID;
    }

    /**
     * Returns the image for the specified relative path.
     * 
     * @param relativeImagePath
     *        The Eclipse plug-in relative path
     * @return image The Image from the plug-in's image cache
     */
    public static Image getImage( String relativeImagePath )
    {
        return getImage( getImageDescriptor( relativeImagePath ) );
    }

    /**
     * Returns the image descriptor for the specified relative path.
     * 
     * @param relativeImagePath
     *        The Eclipse plug-in relative path
     * @return ImageDescriptor The image descriptor for the requested image
     */
    public static ImageDescriptor getImageDescriptor( String relativeImagePath )
    {
        return AbstractUIPlugin.imageDescriptorFromPlugin( PLUGIN_ID, relativeImagePath );
    }

    /**
     * Returns the image for the specified image descriptor.
     * 
     * @param imageDescriptor
     *        The image descriptor
     * @return image The Image from the plug-in's image cache
     */
    public static Image getImage( ImageDescriptor imageDescriptor )
    {
        // A path that resolves to no descriptor yields null here instead of an exception, so
        // callers must check the returned image.
        if ( imageDescriptor == null )
        {
            return null;
        }
        // Images are keyed by descriptor, so two equal descriptors for the same path share one
        // Image rather than allocating a second one.
        Image image = (Image)imageCache.get( imageDescriptor );
        if ( image == null )
        {
            // createImage() allocates a native SWT resource that lives until clearImageCache()
            // disposes it; callers must not dispose a cached image themselves.
            image = imageDescriptor.createImage();
            imageCache.put( imageDescriptor, image );
        }
        return image;
    }

    /**
     * Disposes all cached images and clears the image cache.
     */
    public static void clearImageCache()
    {
        // Every cached image is disposed before the map is emptied; clearing without disposing
        // would leave the native handles allocated.
        Iterator images = imageCache.values().iterator();
        while ( images.hasNext() )
        {
            ( (Image)images.next() ).dispose();
        }
        imageCache.clear();
    }

    /**
     * Log a message: as OK if there is no exception, otherwise as an error.
     * 
     * @param message
     *        The message
     * @param exception
     *        The original <code>Exception</code> that occurred
     */
    public static IStatus log( String message, Throwable exception )
    {
        // A null exception is treated as a success, so this method never reports an error status
        // without a throwable.
        if ( exception == null )
        {
            return logOK( message );
        }
        else
        {
            return logError( message, exception );
        }
    }

    /**
     * Write out an okay status message to the log.
     * 
     * @param message
     *        The debug message
     */
    public static IStatus logOK( String message )
    {
        if ( message == null )
        {
            message = "(No message.)";
        }
        IStatus status = new Status( IStatus.OK, PLUGIN_ID, IStatus.OK, message, null );
        // Requires the plug-in to be started, because getDefault() is null before construction and
        // after stop().
        getDefault().getLog().log( status );
        return status;
    }

    /**
     * Write out an informational message to the log.
     * 
     * @param message
     *        The debug message
     */
    public static IStatus logInfo( String message )
    {
        if ( message == null )
        {
            message = "(No message.)";
        }
        IStatus status = new Status( IStatus.INFO, PLUGIN_ID, IStatus.INFO, message, null );
        getDefault().getLog().log( status );
        return status;
    }

    /**
     * Write out a cancel status message to the log.
     * 
     * @param message
     *        The cancel message
     */
    public static IStatus logCancel( String message )
    {
        return logCancel( message, null );
    }

    /**
     * Write out a cancel status message to the log.
     * 
     * @param message
     *        The cancel message
     * @param exception
     *        Any exception that occurred
     */
    public static IStatus logCancel( String message, Throwable exception )
    {
        if ( message == null )
        {
            message = "(No message.)";
        }
        IStatus status = new Status( IStatus.CANCEL, PLUGIN_ID, IStatus.CANCEL, message,
                exception );
        getDefault().getLog().log( status );
        return status;
    }

    /**
     * Write out a warning message to the log.
     * 
     * @param message
     *        The warning message
     */
    public static IStatus logWarning( String message, Throwable exception )
    {
        if ( message == null )
        {
            message = "(No message.)";
        }
        IStatus status = new Status( IStatus.WARNING, PLUGIN_ID, IStatus.WARNING, message,
                exception );
        getDefault().getLog().log( status );
        return status;
    }

    /**
     * Write out an error message to the log.
     * 
     * @param message
     *        The error message
     */
    public static IStatus logError( String message, Throwable exception )
    {
        // This overload always opens an error dialog in addition to logging.
        return logError( message, exception, true );
    }

    /**
     * Write out an error message to the log.
     * 
     * @param message
     *        The error message
     * @param exception
     *        The original <code>Exception</code> that occurred
     * @param showDialog
     *        Show error dialog box?
     */
    public static IStatus logError( String message, Throwable exception, boolean showDialog )
    {
        if ( message == null )
        {
            message = "(No message.)";
        }
        IStatus status = new Status( IStatus.ERROR, PLUGIN_ID, IStatus.ERROR, message, exception );
        getDefault().getLog().log( status );

        if ( showDialog )
        {
            showErrorDialog( status );
        }
        return status;
    }

    /**
     * Show a warning dialog.
     * 
     * @param title
     *        The warning dialog title
     * @param message
     *        The warning dialog message
     */
    public static void showWarningDialog( final String title, final String message )
    {
        // The status built here is never used; only the message dialog is shown.
        Status status = new Status( IStatus.WARNING, PLUGIN_ID, IStatus.ERROR, message, null );
        MessageDialog.openWarning( Display.getDefault().getActiveShell(), title, message );
    }

    /**
     * Show an error dialog.
     * 
     * @param status
     *        The error status
     */
    public static void showErrorDialog( final IStatus status )
    {
        // The shell is read and the dialog itself opens on the UI thread, so this method returns
        // before the dialog appears.
        final String message = status.getMessage();

        // asyncExec lets this be called from non-UI threads, such as a launch job, without
        // blocking them or causing an SWT thread-access error.
        Display.getDefault().asyncExec( new Runnable()
        {
            public void run()
            {
                Shell shell = Display.getDefault().getActiveShell();
                ErrorDialog.openError( shell, "Error", message, status );
            }
        } );
    }

}
