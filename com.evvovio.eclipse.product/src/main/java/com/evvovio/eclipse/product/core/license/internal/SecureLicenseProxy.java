package com.evvovio.eclipse.product.core.license.internal;

import com.evvovio.eclipse.product.ProductPlugin;
import com.evvovio.eclipse.product.core.license.AbstractLicenseProxy;
import com.evvovio.eclipse.product.core.license.ILicense;
import com.evvovio.eclipse.product.core.license.LicenseException;

import java.io.File;
import java.io.InputStream;
import java.util.Calendar;
import java.util.Date;
import java.util.Properties;

import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.QualifiedName;

/**
 * Loads the encrypted, signed license with the certificate resource "licensekey.cer", which is
 * looked up relative to this class's package. It gives trial and pre-release licenses an expiry
 * when the file has none.
 */
public class SecureLicenseProxy extends AbstractLicenseProxy {
	/** default trial length in days **/
	protected static final int DEFAULT_TRIAL_DAYS = 31;

	private File licenseFile = null;
	private ILicense license = null;

	public SecureLicenseProxy(File file) {
		setLicenseFile(file);
	}

	/**
	 * Loads and creates a valid ILicense instance based on the current license
	 * file.
	 * 
	 * @return ILicense instance
	 * @throws LicenseException
	 */
	public synchronized ILicense load() throws LicenseException {
		try {
			/* get a reference to the license file */
			File licfile = getLicenseFile();
			// Checked first so a missing file is reported with its absolute path rather than as a
			// stream error.
			if (!licfile.exists()) {
				throw new LicenseException("License file does not exist: "
						+ licfile.getAbsolutePath());
			}

			/* read the license */
			InputStream certstore = getClass().getResourceAsStream(
					"licensekey.cer");
			LicenseReader reader = LicenseReader.getInstance(certstore);

			/* get the incoming license bytes */
			Properties props = reader.readLicense(licfile);

			/* audit the trial length, if necessary */
			ILicense license = new PropertiesLicense(props);
			// Expiry is filled in before the license is stored and listeners are told, so everyone
			// sees the same expiry.
			if (license.isTrial() || license.isPreRelease()) {
				applyTrialExpiry(license);
			}

			/* set the actual license reference simply for interface queries */
			setLicense(license);
			/* fire the load */
			this.fireLicenseLoaded(license);
			/* return the reference */
			return license;
		} catch (LicenseException e) {
			// On any failure the previously loaded license, if any, stays in place. Listeners are
			// told, and the exception still reaches the caller.
			fireLicenseException(e);
			throw e;
		} catch (Exception ex) {
			// Other failures, such as a signature that does not verify, are wrapped with the file
			// path and keep the original as cause.
			String msg = "Error loading License file: "
					+ licenseFile.getAbsolutePath();
			LicenseException e = new LicenseException(msg, ex);
			fireLicenseException(e);
			throw e;
		}
	}

	/**
	 * Unloads the loaded ILicense instance
	 * 
	 * @throws LicenseException
	 */
	public synchronized void unload() throws LicenseException {
		try {
			setLicense(null);
		} catch (Exception ex) {
			String msg = "Error unloading License file: "
					+ licenseFile.getAbsolutePath();
			LicenseException e = new LicenseException(msg, ex);
			fireLicenseException(e);
			throw e;
		}
	}

	public boolean isLoaded() {
		if (license != null)
			return true;
		return false;
	}

	public ILicense getLicense() {
		return this.license;
	}

	/**
	 * applies a trial expiry automatically to the given license instance, if
	 * necessary. A trial expiry is only applied if the license does not
	 * explicitly have an expires date; in that case the trial length is
	 * counted from the workspace timestamp. If the license already has an
	 * expiry date set, then that is honored.
	 * 
	 * @param license
	 * @throws LicenseException
	 */
	private void applyTrialExpiry(ILicense license) throws LicenseException {
		/* get an instance of the underlying license's base class */
		PropertiesLicense holder = (PropertiesLicense) license;
		// This is the only caller of computeExpiresDate, so that method always starts without an
		// expiry.
		if (license.getExpiresDate() == null) {
			/* apply the desired expires date */
			holder.setExpiresDate(computeExpiresDate(license));
		}
	}

	/**
	 * computes the expires date to use for this license. If the expires date is
	 * set, then it is honored. If no expires date is set, then the expires date
	 * is computed using the workspace timestamp and the active length from the
	 * license. If no active length is given, the default trial length is used:
	 * 31 days;
	 * 
	 * @param license
	 * @return java.util.Date
	 */
	private Date computeExpiresDate(ILicense license) {
		Date expires = license.getExpiresDate();
		if (expires == null) {
			/* no expires date given, first get the workspace timestamp */
			long time = workspaceTimestamp(true);
			/* second get the trial length */
			int trial = DEFAULT_TRIAL_DAYS;
			// A missing, zero or negative activeLength falls back to 31 days.
			Integer length = license.getActiveLength();
			if (length != null && length.intValue() > 0)
				trial = length.intValue();
			/* create a date using the start time and the trial length */
			Calendar temp = Calendar.getInstance();
			Date basetime = new Date(time);
			temp.setTime(basetime);
			// Example: a workspace stamp at noon on day D with activeLength 14 gives noon on D+14.
			// Only the date is stored, so the license expires at midnight starting D+14. Adding
			// days carries correctly across a year boundary.
			temp.add(Calendar.DAY_OF_YEAR, trial);
			expires = temp.getTime();
		}
		return expires;
	}

	/**
	 * returns a timestamp for the current workspace. (This is used for a trial
	 * license type. The timestamp is used for computing a trial expiry time.)
	 * The timestamp is retrieved as a persistent property on the workspace
	 * resource. If it has not been previously set, it is set to the current
	 * time and returned.
	 * 
	 * @return long
	 */
	private long workspaceTimestamp(boolean create) {
		// If the stored stamp cannot be read, parsed or written, the current time is used, so the
		// trial is counted from now on that load.
		long time = System.currentTimeMillis();
		/* first try to access a previously saved timestamp */
		try {
			// The stamp is a persistent property on the workspace root, so each workspace has its
			// own trial start and it survives restarts.
			String qualifier = "com.evvovio.eclipse.product";
			String name = ".timestamp";
			QualifiedName qname = new QualifiedName(qualifier, name);
			/* try to get the previously set persistent timestamp property */
			String timestamp = ResourcesPlugin.getWorkspace().getRoot()
					.getPersistentProperty(qname);
			// The stamp is written only once, as decimal milliseconds since the epoch. Later loads
			// read it back, so the trial start does not move.
			if (timestamp == null && create) {
				/* no timestamp set, set one */
				time = System.currentTimeMillis();
				timestamp = Long.toString(time);
				ResourcesPlugin.getWorkspace().getRoot()
						.setPersistentProperty(qname, timestamp);
			} else {
				/*
				 * it appears we have a timestamp from last (first) try, use
				 * that
				 */
				time = Long.parseLong(timestamp);
			}
		} catch (Exception ex) {
			/* log this, but take no other action */
			String msg = "Problem getting workspace timestamp.";
			ProductPlugin.logWarning(msg, ex);
		}
		return time;
	}

	/* accessors */

	public File getLicenseFile() {
		return licenseFile;
	}

	public void setLicenseFile(File licenseFile) {
		this.licenseFile = licenseFile;
	}

	public void setLicense(ILicense license) {
		this.license = license;
	}

}
