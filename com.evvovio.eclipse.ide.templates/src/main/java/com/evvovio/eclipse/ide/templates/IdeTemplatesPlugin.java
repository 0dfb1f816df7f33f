package com.evvovio.eclipse.ide.templates;

import com.evvovio.eclipse.common.ui.AbstractCommonUIPlugin;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.eclipse.core.runtime.CoreException;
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
 * The main plugin class to be used in the desktop.
 */
public class IdeTemplatesPlugin extends AbstractCommonUIPlugin {

	/** The plugin id. */
    public static final String PLUGIN_ID = "com.evvovio.eclipse.ide.templates";

	/** The shared instance plugin. */
	private static IdeTemplatesPlugin plugin = null;

	/** Map of images for reuse. */
    private static Map imageCache = new HashMap();

	/**
	 * The constructor.
	 */
	public IdeTemplatesPlugin() {
		super();
		// Every construction overwrites the shared instance, so getDefault returns the most
		// recently constructed plugin.
		plugin = this;
	}

	/**
	 * Get the templates plugin.
	 * 
	 * @return the plugin instance
	 */
	public static IdeTemplatesPlugin getDefault() {
		return plugin;
	}

    public void start(BundleContext context) throws Exception {
        super.start(context);
    }

    public void stop(BundleContext context) throws Exception {
        // Cleared before super.stop, so logging calls after this point fail on getDefault()
        // returning null.
        plugin = null;
        super.stop(context);
    }

    public String getPluginId() {
        return PLUGIN_ID;
    }

    /**
     * Returns the image associated with the given key in this plugin's image
     * registry.
     * 
     * @param key
     *            the key
     * @see ImagesAndIcons
     * @return an image, or <code>null</code> if none
     */
    public static Image getImage(String key) {
        // An unknown key gives a null descriptor, which the overload below turns into a null
        // image.
        return getImage(getImageDescriptor(key));
    }

    /**
     * Returns the image descriptor associated with the given key in this
     * plugin's image registry.
     * 
     * @param key
     *            the key
     * @see ImagesAndIcons
     * @return an image descriptor, or <code>null</code> if none
     */
    public static ImageDescriptor getImageDescriptor(String key) {
        return AbstractUIPlugin.imageDescriptorFromPlugin(PLUGIN_ID, key);
    }

    /**
     * Get an image for the plugin
     * 
     * @param imageDescriptor
     *            descriptor of the image
     * @return Returns the image
     */
    public static Image getImage(ImageDescriptor imageDescriptor) {
        if (null == imageDescriptor) {
            return null;
        }

        // Keyed by descriptor, so equal descriptors share one Image; images stay alive until
        // clearImageCache disposes them.
        Image image = (Image) imageCache.get(imageDescriptor);
        if (null == image) {
            // createImage allocates an SWT resource that must be disposed; the cache owns it from
            // here on.
            image = imageDescriptor.createImage();
            imageCache.put(imageDescriptor, image);
        }
        return image;
    }

    /**
     * Dispose of all of the image resources associated with the plugin. This is
     * called during shutdown.
     */
    public static void clearImageCache() {
        // Disposes every cached image, so callers must not keep using images obtained earlier.
        Iterator iterator = imageCache.values().iterator();
        while (iterator.hasNext()) {
            Image image = (Image) iterator.next();
            image.dispose();
        }
        // After clearing, the next getImage call creates a fresh image for the same descriptor.
        imageCache.clear();
    }

    /**
     * Log the error. If the exception exists, use it, or just log the message.
     * 
     * @param message
     *            message to log
     * @param e
     *            exception to log.
     */
    public static IStatus log(String message, Throwable e) {
        // A null throwable is logged as OK rather than as an error, and no dialog is shown.
        if (e == null) {
            return logOK(message);
        }
        return logError(message, e);
    }

    /**
     * Log an OK status.
     * 
     * @param message
     *            The message to log.
     */
    public static IStatus logOK(String message) {
        if (message == null) {
            // Substitutes a placeholder so the Status always carries a non-null message.
            message = "(No message.)";
        }

        // The status code repeats the severity constant.
        IStatus status = new Status(IStatus.OK, PLUGIN_ID, IStatus.OK,
            message, null);

        // Log to the appropriate place (status bar/workspace log/error dialog).
        getDefault().getLog().log(status);
        return status;
    }

    /**
     * Log an information message.
     * 
     * @param message
     *            The message to log.
     */
    public static IStatus logInfo(String message) {
        if (message == null) {
            message = "(No message.)";
        }

        IStatus status = new Status(IStatus.INFO, PLUGIN_ID, IStatus.INFO,
            message, null);

        // Log to the appropriate place (status bar/workspace log/error dialog).
        getDefault().getLog().log(status);
        return status;
    }

    /**
     * Log an IStatus.CANCEL.
     * 
     * @param message
     *            message
     */
    public static IStatus logCancel(String message) {
        return logCancel(message, null);
    }

    /**
     * Log a cancelled error.
     * 
     * @param message
     *            message to log
     * @param e
     *            exception to log
     */
    public static IStatus logCancel(String message, Throwable e) {
        if (message == null) {
            message = "(No message.)";
        }

        // The throwable may be null; the status then has no exception attached.
        IStatus status = new Status(IStatus.CANCEL, PLUGIN_ID, IStatus.CANCEL,
            message, e);

        // Log to the appropriate place (status bar/workspace log/error dialog).
        getDefault().getLog().log(status);
        return status;
    }

    /**
     * Log an IStatus.WARNING.
     * 
     * @param message
     *            The message to show.
     * @param e
     *            The exception to display.
     */
    public static IStatus logWarning(String message, Throwable e) {
        if (message == null) {
            message = "(No message.)";
        }

        IStatus status = new Status(IStatus.WARNING, PLUGIN_ID, IStatus.WARNING,
            message, e);

        // Log to the appropriate place (status bar/workspace log/error dialog).
        getDefault().getLog().log(status);
        return status;
    }

    /**
     * Log an IStatus.Error. Shows an error dialog.
     * 
     * @param message
     *            The message to show.
     * @param t
     *            The exception to display.
     */
    public static IStatus logError(String message, Throwable t) {
        // Always requests the error dialog; use the three-argument form to log quietly.
        return logError(message, t, true);
    }

    /**
     * Log an IStatus.Error.
     * 
     * @param message
     *            A message to display, if any.
     * @param t
     *            A throwable to display, if any.
     * @param showDialog
     *            True if we should show a dialog.
     */
    public static IStatus logError(String message, Throwable t,
        boolean showDialog) {
        if (message == null) {
            message = "(No message.)";
        }

        // If this is a core exception, get its status.
        IStatus status;
        if (t instanceof CoreException) {
            CoreException ce = (CoreException) t;
            // The CoreException's own status is logged as is, so the message argument is dropped
            // in this branch.
            status = ce.getStatus();
        } else {
            status = new Status(IStatus.ERROR, PLUGIN_ID, IStatus.ERROR,
                message, t);
        }

        // Log to the appropriate place (status bar/workspace log/error dialog).
        getDefault().getLog().log(status);

        // Show the error dialog, if requested.
        if (showDialog) {
            // The dialog is queued on the UI thread, so this method returns before it appears.
            showErrorDialog(status);
        }
        return (status);
    }

    /**
     * Show a warning dialog box
     * 
     * @param title
     *            title of the dialog box
     * @param message
     *            body of the dialog box
     * 
     */
    public static void showWarningDialog(String title, String message) {

        // This status is built but never passed to the dialog.
        Status status = new Status(IStatus.WARNING, PLUGIN_ID, IStatus.ERROR,
            message, null);

        MessageDialog.openWarning(Display.getDefault().getActiveShell(), title,
            message);
    }

    /**
     * Show an IStatus.ERROR dialog box. Schedule it to run asynchronously on
     * the UI thread.
     * 
     * @param status
     */
    public static void showErrorDialog(final IStatus status) {
        // The shell is read on the UI thread when the dialog opens; it may be null, which
        // ErrorDialog accepts.
        final String message = status.getMessage();

        // Schedule this dialog to come up later on the UI thread.
        Display.getDefault().asyncExec(new Runnable() {
            public void run() {
                Shell shell = Display.getDefault().getActiveShell();
                ErrorDialog.openError(shell, "Error", message, status);
            }
        });
    }
}
