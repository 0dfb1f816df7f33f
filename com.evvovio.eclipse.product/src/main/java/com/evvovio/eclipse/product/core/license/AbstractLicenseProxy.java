package com.evvovio.eclipse.product.core.license;

import com.evvovio.eclipse.product.ProductDefinition;
import com.evvovio.eclipse.product.ProductPlugin;
import com.evvovio.eclipse.product.core.license.internal.SecureLicenseProxy;

import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.Platform;

/**
 * Base for license proxies. It keeps the listener list and finds the license file, while
 * subclasses hold and load the license itself.
 */
public abstract class AbstractLicenseProxy implements ILicenseProxy {
	/* singleton instance */
	private static AbstractLicenseProxy instance = null;
	/* list of listeners interested in the license */
	private List listeners = new ArrayList();

	/**
	 * Singleton accessor
	 * 
	 * @return instance of this proxy
	 */
	public static AbstractLicenseProxy getInstance() {
		// The first call fixes both the license file and the proxy type. Later calls return that
		// same SecureLicenseProxy even if the product's license name changes.
		if (instance == null) {
			File licenseFile = getLicenseFile(ProductDefinition.getInstance().getLicenseName());
			instance = new SecureLicenseProxy(licenseFile);
		}
		return instance;
	}

	/**
	 * This implementation simply maintains the list of listeners.
	 */
	public void addLicenseListener(ILicenseListener listener) {
		getListenerList().add(listener);
	}

	/**
	 * This implementation simply maintains the list of listeners
	 */
	public void removeLicenseListener(ILicenseListener listener) {
		getListenerList().remove(listener);
	}

	/**
	 * for allowing the field here to remain true to the interface
	 */
	public abstract ILicense getLicense();

	/**
	 * for allowing the field here to remain true to the interface
	 */
	public abstract boolean isLoaded();

	/**
	 * for allowing the field here to remain true to the interface
	 */
	public abstract ILicense load() throws LicenseException;

	/**
	 * for allowing the field here to remain true to the interface
	 */
	public abstract void unload() throws LicenseException;

	/**
	 * inform all registered listeners that the license was loaded
	 */
	protected void fireLicenseLoaded(ILicense license) {
		/* use this array to avoid concurrency issues */
		ILicenseListener[] listeners = new ILicenseListener[getListenerList().size()];
		// Listeners are copied to an array first, so a listener that adds or removes listeners
		// inside its callback does not disturb this loop.
		listeners = (ILicenseListener[]) getListenerList().toArray(listeners);
		for (int i = 0; i < listeners.length; i++) {
			listeners[i].onLicenseLoaded(license);
		}
	}

	/**
	 * inform all registered listeners that an exception occurred in trying to
	 * load the license
	 */
	protected void fireLicenseException(LicenseException e) {
		// The error is logged here once, even when no listener is registered.
		ProductPlugin.logError(e.getMessage(), e);
		/* use this array structure to avoid concurrency issues */
		ILicenseListener[] listeners = new ILicenseListener[getListenerList().size()];
		listeners = (ILicenseListener[]) getListenerList().toArray(listeners);
		for (int i = 0; i < listeners.length; i++) {
			listeners[i].onLicenseException(e);
		}
	}

	/**
	 * for trying to find a license, given a name.
	 * 
	 * @param name
	 *            - the name of the license file
	 * @return java.io.File - the license file
	 */
	protected static File getLicenseFile(String name) {
		// Lookup order is the name as given (absolute or relative to the working directory), then
		// the workspace root, then the user location, then the install location. The first
		// existing file wins. If none exists, the last candidate tried is returned, so callers
		// must check exists() themselves.
		File file = null;
		boolean useWorkspace = true;
		if (useWorkspace) {
			if (file == null || !file.exists()) {
				// first try the given filename as is
				file = new File(name);
			}
			if (file == null || !file.exists()) {
				// next try the workspace root location
				File workspace = new File(Platform.getLocation().toOSString());
				file = new File(workspace, name);
			}
			if (file == null || !file.exists()) {
				// next try the user location
				try {
					URI uri = Platform.getUserLocation().getURL().toURI();
					File userhome = new File(uri);
					file = new File(userhome, name);
				} catch (Exception ex) {
					// If the user location cannot be turned into a file, fall back to the bare
					// name so the next check still has a file to test.
					file = new File(name);
				}
			}
		}
		if (file == null || !file.exists()) {
			// try the given filename against the install location
			try {
				URI uri = Platform.getInstallLocation().getURL().toURI();
				File pluginhome = new File(uri);
				file = new File(pluginhome, name);
			} catch (Exception ex) {
				file = new File(name);
			}
		}
		return file;
	}

	/**
	 * returns the list of listeners
	 */
	public List getListenerList() {
		return listeners;
	}

	/**
	 * sets the list of listeners
	 */
	public void setListenerList(List listeners) {
		// This replaces the list outright, so listeners registered earlier are dropped.
		this.listeners = listeners;
	}
}
