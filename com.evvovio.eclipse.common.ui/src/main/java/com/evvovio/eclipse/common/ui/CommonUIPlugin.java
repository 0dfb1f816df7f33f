/*
 * Activator for this bundle that keeps the running instance in a static field and offers static
 * helpers for images, logging and error dialogs. The constructor publishes the instance and stop
 * clears it. The logging helpers go through getDefault().getLog(), so they work only between
 * construction and stop. Images come from descriptors resolved against PLUGIN_ID and sit in one
 * static cache shared by every caller until clearImageCache disposes them. Every log helper builds
 * an IStatus whose severity and code are the same constant, logs it and returns it. By default,
 * error logging also queues an error dialog on the UI thread.
 */
package com.evvovio.eclipse.common.ui;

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

public class CommonUIPlugin extends AbstractCommonUIPlugin {

    public static final String PLUGIN_ID = "com.evvovio.eclipse.common.ui";

    // The shared instance.
    private static CommonUIPlugin plugin;

    /**
     * Static, so it is shared across callers and outlives any single instance; stop does not clear
     * it, and entries stay until clearImageCache.
     */
    private static Map imageCache = new HashMap();
    
    /**
     * The constructor.
     */
    public CommonUIPlugin()
    {
        super();
        // Set in the constructor, before start runs, so getDefault returns this instance as soon
        // as the framework creates the activator.
        plugin = this;
    }

    /**
     * This method is called upon plug-in activation
     */
    public void start(BundleContext context) throws Exception {
        super.start(context);
    }

    /**
     * This method is called when the plug-in is stopped
     */
    public void stop(BundleContext context) throws Exception {
        // After this, getDefault returns null, so the static log helpers, which need a live
        // instance, must not be called once the plug-in has stopped.
        plugin = null;
        super.stop(context);
    }

    /**
     * Returns the shared instance.
     */
    public static CommonUIPlugin getDefault() {
        return plugin;
    }

    /**
     * @see com.evvovio.eclipse.common.ui.AbstractCommonUIPlugin#getPluginId()
     */
    public String getPluginId() {
        return PLUGIN_ID;
    }

    public static Image getImage(String path)
    {
        // When no descriptor is found for the path, the null check in the descriptor overload
        // makes this return null.
        return getImage(getImageDescriptor(path));
    }
    
    public static ImageDescriptor getImageDescriptor(String path)
    {
        return AbstractUIPlugin.imageDescriptorFromPlugin(PLUGIN_ID, path);
    }
    
    /**
     * Return the image for the given image descriptor
     * 
     * @param imageDescriptor
     * @return Image
     */
    public static Image getImage(ImageDescriptor imageDescriptor)
    {
        if (imageDescriptor == null) return null;
        
        // Descriptors are the map keys, so equal descriptors share one Image: the first request
        // creates it and later requests reuse it.
        Image image = (Image) imageCache.get(imageDescriptor);
        if (image == null)
        {
            image = imageDescriptor.createImage();
            imageCache.put(imageDescriptor, image);
        }
        return image;
    }

    public static void clearImageCache()
    {
        // Disposes each cached Image before emptying the map. An Image handed out earlier must not
        // be used after this call.
        for (Iterator it = imageCache.values().iterator(); it.hasNext();)
        {
            Image image = (Image) it.next();
            image.dispose();
        }
        imageCache.clear();
    }

    public static IStatus log(String message, Throwable exception)
    {
        // A null exception is treated as success and logged at OK severity. Any exception is
        // logged as an error and, through logError, also shown in a dialog.
        if (exception == null)
        {
            return logOK(message);
        }
        else
        {
            return logError(message, exception);
        }
    }

    public static IStatus logOK(String message)
    {
        // The exception slot is null, so only the message is recorded.
        IStatus status = new Status(IStatus.OK, PLUGIN_ID, IStatus.OK, message, null);
        getDefault().getLog().log(status);
        return status;
    }

    public static IStatus logInfo(String message)
    {
        IStatus status = new Status(IStatus.INFO, PLUGIN_ID, IStatus.INFO, message, null);
        getDefault().getLog().log(status);
        return status;
    }

    public static IStatus logCancel(String message)
    {
        return logCancel(message, null);
    }
    
    public static IStatus logCancel(String message, Throwable exception)
    {
        // The exception, when given, is attached to the logged status.
        IStatus status = new Status(IStatus.CANCEL, PLUGIN_ID, IStatus.CANCEL, message, exception);
        getDefault().getLog().log(status);
        return status;
    }
    
    public static IStatus logWarning(String message, Throwable exception)
    {
        IStatus status = new Status(IStatus.WARNING, PLUGIN_ID, IStatus.WARNING, message, exception);
        getDefault().getLog().log(status);
        return status;
    }

    public static IStatus logError(String message, Throwable exception)
    {
        // Defaults showError to true, so every two-argument error log also opens a dialog.
        return logError(message, exception, true);
    }

    public static IStatus logError(String message, Throwable exception, boolean showError)
    {
        IStatus status = new Status(IStatus.ERROR, PLUGIN_ID, IStatus.ERROR, message, exception);
        getDefault().getLog().log(status);
        // The dialog is queued with asyncExec, so this returns before the user sees it and can be
        // called from a non-UI thread.
        if (showError) showErrorDialog(status);
        return status;
    }

    // ------------------------------------------------------------------------
    // --- STATIC DIALOG METHODS
    // ------------------------------------------------------------------------

    public static void showWarningDialog(String title, String message) {
        IStatus status = new Status(IStatus.WARNING, PLUGIN_ID, IStatus.ERROR, message, null);
        // Opens at once, so unlike showErrorDialog it must be called on the UI thread.
        MessageDialog.openWarning(Display.getDefault().getActiveShell(), title, message);
    }

    public static void showErrorDialog(final IStatus status) {
        // The active shell is read on the UI thread when the dialog opens; it may be null, and the
        // dialog then opens without a parent.
        final String message = status.getMessage();
        // Posts the dialog to the UI thread's queue; the anonymous Runnable captures the status
        // and its message for when it runs.
        Display.getDefault().asyncExec(new Runnable() {
            public void run() {
                Shell shell = Display.getDefault().getActiveShell();
                // The title is always "Error", and the status's message is shown as the main text.
                ErrorDialog.openError(shell, "Error", message, status);
            }
        });
    }
    
}
