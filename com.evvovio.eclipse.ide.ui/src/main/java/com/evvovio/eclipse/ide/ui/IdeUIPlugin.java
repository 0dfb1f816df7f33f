package com.evvovio.eclipse.ide.ui;

import com.evvovio.eclipse.common.ui.AbstractCommonUIPlugin;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.QualifiedName;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * This is the main IDE plugin class that supports the IDE views and actions. 
 * 
 */
public class IdeUIPlugin extends AbstractCommonUIPlugin  {

	/** The plugin id */
	public static final String PLUGIN_ID = "com.evvovio.eclipse.ide.ui";
	
	/** The qualified name of the manifest reference property. */
	public static final QualifiedName QNAME_MANIFEST_REFERENCE = 
		new QualifiedName(PLUGIN_ID,"manifestReference");
	
	/** The plugin singleton instance. */
	private static IdeUIPlugin instance = null;
	
	/** An image cache to store images. */
	private static Map imageCache = new HashMap();
	
	
	/**
	 * Constructor for IdeUIPlugin. 
	 */
	public IdeUIPlugin() {
		super();
		// Static logging and getDefault rely on this field, which is set when the platform builds
		// the plugin and cleared in stop.
		instance = this;
	}

	/**
	 * Returns the shared instance.
	 */
	public static IdeUIPlugin getDefault() {
		// This is null before construction and after stop, and every log method dereferences it
		// without a check.
		return instance;
	}
  
	/** Shows the Problems View */
	public static void showProblemsView() {
		try {
			// The active workbench window can be null when called off the UI thread; that case is
			// not caught here.
			IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
		    IWorkbenchPage activepage = window.getActivePage();
		    if (activepage != null) {
		    	// The previously active part is remembered so focus goes back to it after the
		    	// Problems view is opened.
		    	IWorkbenchPart activepart = activepage.getActivePart();
		    	activepage.showView("org.eclipse.ui.views.ProblemView");
		    	activepage.activate(activepart);
		    }
		} catch (PartInitException e) {
			logWarning("Error showing the Problems View.", e);
		}
	}

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.core.runtime.Plugin#start(org.osgi.framework.BundleContext)
	 */
	public void start(BundleContext context) throws Exception {
		super.start(context);
	}

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.core.runtime.Plugin#stop(org.osgi.framework.BundleContext)
	 */
	public void stop(BundleContext context) throws Exception {
		// The field is cleared before super.stop, so any log call made during shutdown gets a null
		// plugin.
		instance = null;
		super.stop(context);
	}

	/**
	 * Returns this plugin's id string.
	 */
	public String getPluginId() {
		return PLUGIN_ID;
	}
	
	/**
	 * Returns the image for the path relative to the plugin filesystem.
	 * 
	 * @param path
	 *            The image path, relative to the plugin.
	 * @return The image or null if not found.
	 */
	public static Image getImage(String path) {
		// Images come from the shared cache, so callers must not dispose them; clearImageCache
		// disposes them all.
		return getImage(getImageDescriptor(path));
	}

	/**
	 * Returns the image descriptor for the path relative to the plugin filesystem.
	 * 
	 * @param path
	 *            The image path, relative to the plugin.
	 * @return The image descriptor, or null if not found.
	 */
	public static ImageDescriptor getImageDescriptor(String path) {
		return AbstractUIPlugin.imageDescriptorFromPlugin(PLUGIN_ID, path);
	}

	/**
	 * @param descriptor The image descripor
	 * @return A cached image created from the descriptor.
	 */
	public static Image getImage(ImageDescriptor descriptor) {
		if (descriptor == null) {
			return null;
		}
		// The cache is keyed by descriptor and relies on descriptor equals and hashCode; the map
		// has no synchronization.
		Image result = (Image) imageCache.get(descriptor);
		if (result == null) {
			result = descriptor.createImage();
			imageCache.put(descriptor, result);
		}
		return result;
	}

	/** Clears the image cache. */
	public static void clearImageCache() {
		// Each cached Image holds an OS handle, so it is disposed before the map is emptied.
		Iterator i = imageCache.values().iterator();
		while (i.hasNext()) {
			((Image) i.next()).dispose();
		}
		imageCache.clear();
	}


	/**
	 * Convenience method to create an Status object
	 */
	public static IStatus log(String msg, Throwable throwable) {
		// A null throwable is logged at OK severity with no dialog; any throwable is logged as an
		// error and opens a dialog.
		if (throwable == null) {
			return logOK(msg);
		} else {
			return logError(msg, throwable);
		}
	}
	/**
	 * Convenience method to create an OK Status object
	 */
	public static IStatus logOK(String msg) {
		if (msg == null) msg = "(No message.)";
		Status status = new Status(Status.OK,
				                   PLUGIN_ID,
					               Status.OK,
					               msg,
					               null);
		getDefault().getLog().log(status);
		return status; 
	}
	
	/**
	 * Convenience method to create a INFO Status object
	 */
	public static IStatus logInfo(String msg) {
		if (msg == null) msg = "(No message.)";
		Status status = new Status(Status.INFO,
				                   PLUGIN_ID,
					               Status.INFO,
					               msg,
					               null);
		getDefault().getLog().log(status);
		return status; 
	}
	
	/**
	 * Convenience method to create a CANCEL Status object
	 */
	public static IStatus logCancel(String msg) {
		return logCancel(msg, null);
	}

	/**
	 * Convenience method to create a CANCEL Status object
	 */
	public static IStatus logCancel(String msg, Throwable throwable) {
		if (msg == null) msg = "(No message.)";
		Status status = new Status(Status.CANCEL,
				                   PLUGIN_ID,
					               Status.CANCEL,
					               msg,
					               throwable);
		getDefault().getLog().log(status);
		return status; 
	}
	
	
	/**
	 * Convenience method to create a WARNING Status object
	 */
	public static IStatus logWarning(String msg, Throwable throwable) {
		if (msg == null) msg = "(No message.)";
		Status status = new Status(Status.WARNING,
				                   PLUGIN_ID,
					               Status.WARNING,
					               msg,
					               throwable);
		getDefault().getLog().log(status);
		return status; 
	}
	
	/**
	 * Convenience method to create a ERROR Status object
	 */
	public static IStatus logError(String msg, Throwable throwable) {
		return logError(msg, throwable, true);
	}
	

	/**
	 * Convenience method to create a ERROR Status object
	 */
	public static IStatus logError(String msg, Throwable throwable, boolean alert) {
		if (msg == null) msg = "(No message.)";
		IStatus status = null;
		
		// A CoreException's own status is logged as is, so msg is dropped in that case.
		if (throwable instanceof CoreException) {
			status = ((CoreException) throwable).getStatus(); 
		} else {
			status = new Status(Status.ERROR,
	                   PLUGIN_ID,
		               Status.ERROR,
		               msg,
		               throwable);
		}
		getDefault().getLog().log(status);
		if (alert) {
			// The dialog is queued asynchronously, so this call returns before the user sees it.
			showErrorDialog(status);
		}
		return status; 
	}
	

	/**
	 * Show a warning dialog with the given message.
	 */
	public static void showWarningDialog(String title, String msg) {
		Status status = new Status(Status.WARNING,
	                   PLUGIN_ID,
		               Status.ERROR,
		               msg,
		               null);

		// Only the dialog uses msg; the Status built above is never logged or shown.
		MessageDialog.openWarning(Display.getDefault().getActiveShell(),
	                                  title,
	                                  msg);
	}
	

	
	/**
	 * Show an error dialog with the StatusInfo object.
	 * 
	 * @param status A status object with information
	 *        about the error.
	 */
	public static void showErrorDialog(final IStatus status) {
		// The shell is read on the UI thread when the dialog runs; it may be null and the
		// dialog then opens unparented.
		final String msg = status.getMessage();
		Display.getDefault().asyncExec(new Runnable() {
			public void run() {
				Shell shell = Display.getDefault().getActiveShell();
				ErrorDialog.openError(shell,
		                                  "Error",
		                                  msg,
		                                  status);
			}
		});
	}
}
