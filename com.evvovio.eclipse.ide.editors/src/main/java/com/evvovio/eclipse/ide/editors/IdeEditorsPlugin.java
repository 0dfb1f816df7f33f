package com.evvovio.eclipse.ide.editors;

import com.evvovio.eclipse.common.ui.AbstractCommonUIPlugin;
import com.evvovio.eclipse.ide.core.operations.IOperationSupport;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.eclipse.core.commands.operations.IOperationHistory;
import org.eclipse.core.commands.operations.IUndoContext;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.operations.IWorkbenchOperationSupport;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

public class IdeEditorsPlugin extends AbstractCommonUIPlugin {
	 
	 public static final String PLUGIN_ID = "com.evvovio.eclipse.ide.editors";
	 
	 public static final String CONTENT_TYPE_IMS_MANIFEST =	PLUGIN_ID + ".imsmanifest";
	 public static final String CONTENT_TYPE_LOM_METADATA =	PLUGIN_ID + ".lomMetadata";
	 public static final String MARKER_MANIFEST = PLUGIN_ID + ".manifestMarker";
	 public static final String MARKER_MANIFEST_PROBLEM = PLUGIN_ID + ".manifestProblem";
	 public static final String MARKER_MANIFEST_FILE_REFERENCE = PLUGIN_ID + ".manifestFileReference";
	 
	 private static IdeEditorsPlugin instance = null;
	 /**
	  * Keyed by ImageDescriptor, so two paths that resolve to equal descriptors share one Image.
	  * Images stay alive until clearImageCache is called.
	  */
	 private static Map imageCache = new HashMap();

	 /**
	  * The constructor.
	  */
	 public IdeEditorsPlugin() {
		 super();
		 // The workbench creates one instance per bundle activation; the static field is what
		 // getDefault hands back.
		 instance = this;
	 }
	 
	 /**
	 * Returns an instance of the plugin.
	 */
	public static IdeEditorsPlugin getDefault() {
		return instance;
	}

	
	/**
	 * Show the problems view in the current page.
	 */
	public static void showProblemsView() {
		// getActiveWorkbenchWindow can be null off the UI thread or with no open window; only a
		// null page is checked here.
		IWorkbenchPage page = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
		if (page == null)
			return;
		// Remembers the focused part so the Problems view can be opened without keeping the focus.
		IWorkbenchPart activePart = page.getActivePart();
		try {
			page.showView(IPageLayout.ID_PROBLEM_VIEW);
			// Gives focus back to the part that was active before the view was shown.
			page.activate(activePart);
		} catch (PartInitException e) {
			IdeEditorsPlugin.logWarning("Error showing the Problems View.", e);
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
		// Cleared before the superclass stop, so getDefault returns null from here on and the
		// static log helpers would then fail.
		instance = null;
		super.stop(context);
	}

	/**
	 * Get the plugin id of the current plugin.
	 * @return The plugin id.
	 */
	public String getPluginId() {
		return IdeEditorsPlugin.PLUGIN_ID;
	}

	public IOperationSupport getOperationSupport() {
		// An anonymous instance of the IOperationSupport interface.
		IOperationSupport operationSupport = new IOperationSupport() {
			// Resolved once per returned instance, when getOperationSupport is called, not on each
			// history or context lookup.
			IWorkbenchOperationSupport operationSupport = PlatformUI.getWorkbench().getOperationSupport();
			// (non-Javadoc)
			// @see com.evvovio.eclipse.ide.core.operations.IOperationSupport#getOperationHistory()
			public IOperationHistory getOperationHistory() {
				return operationSupport.getOperationHistory();
			}
			// (non-Javadoc)
			// @see com.evvovio.eclipse.ide.core.operations.IOperationSupport#getUndoContext()
			public IUndoContext getUndoContext() {
				return operationSupport.getUndoContext();
			}
		};
		return operationSupport;
	}

	//------------------------------------------------------------------------
	// UI Component Support
	//------------------------------------------------------------------------

	/**
	 * Make sure the returned image does NOT get disposed, as it is cached and may be shared.
	 * @param path The path to a plugin image.
	 * @return The shared image for the given path. 
	 */
	public static Image getImage(String path) {
		// Returns null when no descriptor is found for the path. The image is shared, so callers
		// must not dispose it.
		return getImage(getImageDescriptor(path));
	}

	/**
	 * @param path the path to the image
	 * @return the image descriptor for the given path.
	 */
	public static ImageDescriptor getImageDescriptor(String path) {
		return AbstractUIPlugin.imageDescriptorFromPlugin(IdeEditorsPlugin.PLUGIN_ID, path);
	}

	/**
	 * Make sure the returned image does NOT get disposed, as it is cached and may be shared.
	 * @param descriptor The image descriptor for the desired image. 
	 * @return The shared image descriptor.
	 */
	public static Image getImage(ImageDescriptor descriptor) {
		if (descriptor == null)
			return null;
		// A cache miss creates the image once and stores it. A failed createImage stores null, so
		// the next call tries again.
		Image image = (Image)imageCache.get(descriptor);
		if (image == null) {
			image = descriptor.createImage();
			imageCache.put(descriptor, image);
		}
		return image;
	}
	
	/**
	 * Clear the images cache and dispose of them.
	 */
	public static void clearImageCache() {
		// Disposes every cached image before clearing the map. Anything still holding one of these
		// images then holds a disposed resource.
		for (Iterator iter = imageCache.values().iterator(); iter.hasNext(); )
			((Image)iter.next()).dispose();
		imageCache.clear();
	}

	
	//------------------------------------------------------------------------
	// Exception handling and logging
	//------------------------------------------------------------------------


	/**
	 * Log a status.
	 * @param message
	 * @param throwable
	 * @return
	 */
	public static IStatus log(String message, Throwable throwable) {
		// A null throwable is logged at OK severity rather than as an error, and no dialog is
		// shown.
		if (throwable == null)
			return logOK(message);
		else
			return logError(message, throwable);
	}

	//
	// Simple Status Messages
	//

	/**
	 * Log an OK.
	 * @param message
	 * @return IStatus
	 */
	public static IStatus logOK(String message) {
		if (message == null)
			message = "(No message.)";
		IStatus status = new Status(IStatus.OK, PLUGIN_ID, IStatus.OK, message, null);
		getDefault().getLog().log(status);
		return status;
	}

	/**
	 * Log an Info.
	 * @param message
	 * @return IStatus
	 */
	public static IStatus logInfo(String message) {
		if (message == null)
			message = "(No message.)";
		IStatus status = new Status(IStatus.INFO, PLUGIN_ID, IStatus.INFO, message, null);
		getDefault().getLog().log(status);
		return status;
	}

	/**
	 * Log a Cancel.
	 * @param message
	 * @return IStatus
	 */
	public static IStatus logCancel(String message) {
		return logCancel(message, null);
	}

	/**
	 * Log a cancel message.
	 * @param message
	 * @param throwable
	 * @return IStatus
	 */
	public static IStatus logCancel(String message, Throwable throwable) {
		if (message == null)
			message = "(No message.)";
		IStatus status = new Status(IStatus.CANCEL, PLUGIN_ID, IStatus.CANCEL, message, throwable);
		getDefault().getLog().log(status);
		return status;
	}

	//
	// Exceptions
	//

	/**
	 * Log a warning.
	 * @param message
	 * @param throwable
	 * @return IStatus
	 */
	public static IStatus logWarning(String message, Throwable throwable) {
		if (message == null)
			message = "(No message.)";
		IStatus status = new Status(IStatus.WARNING, PLUGIN_ID, IStatus.WARNING, message, throwable);
		getDefault().getLog().log(status);
		return status;
	}

	/**
	 * Log an error.
	 * @param message
	 * @param throwable
	 * @return IStatus
	 */
	public static IStatus logError( String message, Throwable throwable ) {
		return logError(message, throwable, true);
	}

	/**
	 * Log an error.
	 * @param message
	 * @param throwable
	 * @param showDialog
	 * @return IStatus
	 */
	public static IStatus logError( String message, Throwable throwable, boolean showDialog ) {
		if (message == null)
			message = "(No message.)";
		IStatus status = null;
		// A CoreException's own status is logged in place of the message, so the message argument
		// is dropped in that case.
		if (throwable instanceof CoreException)
			status = ((CoreException)throwable).getStatus();
		else
			status = new Status(IStatus.ERROR, PLUGIN_ID, IStatus.ERROR, message, throwable );
		getDefault().getLog().log(status);
		// The dialog is queued with asyncExec, so logError returns before the user sees it.
		if (showDialog)
			showErrorDialog(status);
		return status;
	}

	/**
	 * Show a warning dialog.
	 * @param title
	 * @param message
	 */
	public static void showWarningDialog(String title, String message) {
		IStatus error = new Status(IStatus.WARNING, PLUGIN_ID, IStatus.ERROR, message, null);
		MessageDialog.openWarning(Display.getDefault().getActiveShell(), title, message);
	}

	/**
	 * Show an error dialog with a detailed message and stack trace.
	 * @param status
	 */
	public static void showErrorDialog(IStatus status) {
		// The shell is read on the UI thread. It may be null, and the dialog then opens
		// without a parent.
		final String message = status.getMessage();
		final IStatus fstatus = status;
		// asyncExec runs the dialog on the UI thread, so this method can be called from any
		// thread.
		Display.getDefault().asyncExec(new Runnable() {
			public void run() {
				Shell shell = Display.getDefault().getActiveShell();
				ErrorDialog.openError(shell, "Error", message, fstatus);
			}
		});
	}
}
