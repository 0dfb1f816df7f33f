/*
 * Acts as the bundle's activator and as a static helper for images, logging and error dialogs for
 * the rest of the plug-in. The constructor publishes the instance for getDefault and stop clears
 * it, so the logging methods, which write through getDefault().getLog(), need the plug-in to be
 * started. Images are created once per descriptor and kept in a static map until clearImageCache
 * disposes them. Every log method replaces a null message with a fixed placeholder and returns the
 * status it logged.
 */
package com.evvovio.eclipse.rte.ui;

import com.evvovio.eclipse.common.ui.AbstractCommonUIPlugin;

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
 * The activator class controls the plug-in life cycle
 */
public class RteUIPlugin extends AbstractCommonUIPlugin {

	public static final String PLUGIN_ID = "com.evvovio.eclipse.rte.ui";

	// ================================================================================
	// Class Members ...
	// ================================================================================
	
	private static RteUIPlugin plugin = null;
	private static Map imageCache = new HashMap();
	
	// ================================================================================
	// Construction ...
	// ================================================================================
	
	public RteUIPlugin() {
		
		super();
		
		// The framework creates the activator, so the static reference is set here. getDefault
		// returns null before construction and after stop.
		plugin = this;

	}

	// ================================================================================
	// Static Methods ...
	// ================================================================================
	
	public static RteUIPlugin getDefault() {

		return plugin;
		
	}

	// ================================================================================
	// Methods Overridden from Plug-Ins ...
	// ================================================================================
	
	public void start (BundleContext context) throws Exception {

		super.start(context);
		
	}

	public void stop (BundleContext context) throws Exception {

		// The reference is cleared before super.stop, so getDefault returns null from the start of
		// shutdown onward.
		plugin = null;
		
		super.stop(context);
		
	}
	
	// ================================================================================
	// Overridden Methods from 'AbstractCommonUIPlugin' ...
	// ================================================================================

	public String getPluginId() {
		
		return PLUGIN_ID;
		
	}
	
	// ================================================================================
	// Image Methods ...
	// ================================================================================

	public static Image getImage (String imagePath) {

		// A null descriptor, which imageDescriptorFromPlugin returns for a path it cannot resolve,
		// gives a null image.
		return getImage(RteUIPlugin.getImageDescriptor(imagePath));
		
	}
	
	public static ImageDescriptor getImageDescriptor (String imagePath) {

		return AbstractUIPlugin.imageDescriptorFromPlugin(PLUGIN_ID, imagePath);
		
	}
 
	public static Image getImage (ImageDescriptor imageResource) {

		Image image = null;
		
		if (imageResource == null) return null;
			
		// The map is keyed by descriptor, so descriptors that compare equal share one Image. It is
		// created on the first request and returned as is afterwards, which makes the cache its
		// owner.
		image = (Image)imageCache.get(imageResource);
		
		if (image == null) {
		
			image = imageResource.createImage();
			imageCache.put(imageResource, image);
			
		}
		
		return image;
		
	}
 
	public static void clearImageCache () {

		// Each cached image is disposed before the map is emptied, so images handed out earlier
		// are unusable after this call.
		Iterator iter = imageCache.values().iterator();
		
		while (iter.hasNext()) ((Image)iter.next()).dispose();
		
		imageCache.clear();
		
	}

    // ================================================================================
    // Logging ...
    // ================================================================================

	public static IStatus log (String message, Throwable t) {
		
		// A null throwable counts as success: log("saved", null) records an OK status, while
		// log("failed", e) records an ERROR and opens a dialog through logError.
		if (t == null) return logOK(message);
		
		return logError(message, t);
		
	}
	
    public static IStatus logOK (String message) {

        if (message == null) message = "(No message.)";

        IStatus status = new Status(IStatus.OK, RteUIPlugin.PLUGIN_ID, IStatus.OK, message, null);
        
        RteUIPlugin.getDefault().getLog().log(status);
        
        return status;
        
    }

    public static IStatus logInfo (String message) {

        if (message == null) message = "(No message.)";

        IStatus status = new Status(IStatus.INFO, RteUIPlugin.PLUGIN_ID, IStatus.INFO, message, null);
        
        RteUIPlugin.getDefault().getLog().log(status);
        
        return status;
        
    }

    public static IStatus logCancel (String message) {

        return logCancel(message, null);
        
    }
        
    public static IStatus logCancel (String message, Throwable t) {
        
        if (message == null) message = "(No message.)";
        
        IStatus status = new Status(IStatus.CANCEL, RteUIPlugin.PLUGIN_ID, IStatus.CANCEL, message, t);
        
        RteUIPlugin.getDefault().getLog().log(status);

        return status;
        
    }

    public static IStatus logWarning (String message, Throwable t) {

        if (message == null) message = "(No message.)";
        
        IStatus status = new Status(IStatus.WARNING, RteUIPlugin.PLUGIN_ID, IStatus.WARNING, message, t);
        
        RteUIPlugin.getDefault().getLog().log(status);

        return status;
        
    }

    public static IStatus logError (String message, Throwable t) {
    
        // Shows the dialog by default; pass false to the three-argument form to log only.
        return logError(message, t, true);
        
    }
    
    public static IStatus logError (String message, Throwable t, boolean launchDialog) {

        if (message == null) message = "(No message.)";

        IStatus status = new Status(IStatus.ERROR, RteUIPlugin.PLUGIN_ID, IStatus.ERROR, message, t);
        
        RteUIPlugin.getDefault().getLog().log(status);

        // The dialog opens asynchronously, so logError returns before the user sees it.
        if (launchDialog) showErrorDialog(status);

        return status;
        
    }

    public static void showWarningDialog (final String title, final String message) {

        IStatus status = new Status(IStatus.WARNING, RteUIPlugin.PLUGIN_ID, IStatus.ERROR, message, null);
        
        // This dialog opens synchronously on the calling thread, reading the active shell there,
        // so this method must run on the UI thread.
        MessageDialog.openWarning(Display.getDefault().getActiveShell(), title, message);

    }
    
    public static void showErrorDialog (final IStatus status) {

        // The message is taken on the calling thread; the shell is read and the dialog opens later
        // on the UI thread.
        final String message = status.getMessage();

        // Because the dialog is queued rather than opened here, callers on worker threads can
        // report errors without touching widgets themselves.
        Display.getDefault().asyncExec(new Runnable() { 

            public void run() {
                
                Shell shell = Display.getDefault().getActiveShell();
                ErrorDialog.openError(shell, "Error", message, status);
                               
            }   
            
        });
        
    }
    
}
