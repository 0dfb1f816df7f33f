/*
 * Runs as the product's UI plugin: it exposes itself as a shared instance, stores the launch code
 * at start, checks the product license for a workbench window, and logs statuses under its plugin
 * id. handleProductLicense loads and verifies the license through the license proxy and compares
 * its product code with the product definition. It closes the workbench when the license cannot be
 * used.
 */
package com.evvovio.eclipse.product;

import com.evvovio.eclipse.common.ui.AbstractCommonUIPlugin;
import com.evvovio.eclipse.product.core.license.AbstractLicenseProxy;
import com.evvovio.eclipse.product.core.license.ILicense;
import com.evvovio.eclipse.product.core.license.ILicenseProxy;
import com.evvovio.eclipse.product.core.license.LicenseException;
import com.evvovio.eclipse.product.ui.LicenseDialog;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchWindow;
import org.osgi.framework.BundleContext;

/**
 * The main plugin class to be used in the desktop.
 */
public class ProductPlugin extends AbstractCommonUIPlugin {

	public static final String PLUGIN_ID = "com.evvovio.eclipse.product"; //$NON-NLS-1$

	// The shared instance.
	private static ProductPlugin instance = null;

	// Default Constructor
	public ProductPlugin() {
		// The shared instance is set here; getDefault returns it until stop clears it.
		instance = this;
	}

	public static ProductPlugin getDefault() {
		return instance;
	}
	
	public static ILicenseProxy getLicenseProxy() {
		return AbstractLicenseProxy.getInstance();
	}
	
	public static void handleProductLicense(IWorkbenchWindow window) {
		// The window supplies both the shell for dialogs and the workbench that is closed on
		// failure.
		if (window==null) throw new IllegalArgumentException();
		IWorkbench workbench = window.getWorkbench();
		ILicense license = null;
		try {
			// Load current license
			license = getLicenseProxy().load();
			// Verify license
			license.verify();
			String productCode = ProductDefinition.getInstance().getProductCode(); 
			String licenseProductCode = license.getProductCode();
			// A missing code on either side counts as a mismatch and is handled like any other
			// LicenseException.
			if (productCode==null || licenseProductCode==null || !productCode.equals(licenseProductCode)) {
				throw new LicenseException("License product code does not match defined product code.");
			}
		}catch(LicenseException e) { // Error loading license
			IStatus status = new Status(IStatus.ERROR, ProductPlugin.PLUGIN_ID, IStatus.ERROR, e.getMessage(), e);
			String title = PluginMessages.getString("License_ErrorLoading_Title");
			String msg = PluginMessages.getString("License_ErrorLoading_Message");
			ErrorDialog.openError(window.getShell(), title, msg, status);
			// Only LicenseException is caught here; other exceptions from load or verify propagate
			// to the caller.
			workbench.close();
			return;
		}
		// Reached only with a verified license whose product code matches. Trial and expired
		// licenses both get the dialog, but the workbench is closed only if the license is still
		// expired once open returns.
		if (license.isTrial() || license.isExpired()) {
			// Show license unlock
			Shell parent = window.getShell();
			LicenseDialog dlg = new LicenseDialog(parent, license);
			dlg.open();
			if (license.isExpired()) {
				workbench.close();
				return;
			}
		}
	}

	@Override
	public void start(BundleContext context) throws Exception {
		super.start(context);
		// Runs after super.start so the plugin is already initialized; an exception here
		// propagates and fails the start.
		ProductLaunchCode.set();
	}

	@Override
	public void stop(BundleContext context) throws Exception {
		// Cleared before super.stop, so getDefault returns null once stopping begins.
		instance = null;
		super.stop(context);
	}

	@Override
	public String getPluginId() {
		return ProductPlugin.PLUGIN_ID;
	}

	// *****************************
	// Status Helper Methods
	// *****************************

	public static IStatus log(String msg, Throwable throwable) {
		// A null throwable is logged with OK severity and any other with ERROR severity.
		if (throwable == null) {
			return logOK(msg);
		}
		return logError(msg,throwable);
	}

	public static IStatus logOK(String msg) {
		IStatus status = new Status(IStatus.OK, ProductPlugin.PLUGIN_ID,
				IStatus.OK, msg, null);
		// Every log helper goes through getDefault, so it needs the plugin to be active.
		getDefault().getLog().log(status);
		return status;
	}

	public static IStatus logInfo(String msg) {
		IStatus status = new Status(IStatus.INFO, ProductPlugin.PLUGIN_ID,
				IStatus.INFO, msg, null);
		getDefault().getLog().log(status);
		return status;
	}
	
	public static IStatus logCancel(String msg) {
		return logCancel(msg,null);
	}

	public static IStatus logCancel(String msg, Throwable throwable) {
		IStatus status = new Status(IStatus.CANCEL, ProductPlugin.PLUGIN_ID,
				IStatus.CANCEL, msg, throwable);
		getDefault().getLog().log(status);
		return status;
	}

	public static IStatus logWarning(String msg, Throwable throwable) {
		IStatus status = new Status(IStatus.WARNING, ProductPlugin.PLUGIN_ID,
				IStatus.WARNING, msg, throwable);
		getDefault().getLog().log(status);
		return status;
	}

	public static IStatus logError(String msg, Throwable throwable) {
		IStatus status = new Status(IStatus.ERROR, ProductPlugin.PLUGIN_ID,
				IStatus.ERROR, msg, throwable);
		getDefault().getLog().log(status);
		return status;
	}

	// *****************************
	// Status Helper Methods - END
	// *****************************

}
