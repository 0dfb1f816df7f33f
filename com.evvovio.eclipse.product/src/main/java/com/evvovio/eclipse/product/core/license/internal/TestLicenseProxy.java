package com.evvovio.eclipse.product.core.license.internal;

import com.evvovio.eclipse.product.core.license.AbstractLicenseProxy;
import com.evvovio.eclipse.product.core.license.ILicense;
import com.evvovio.eclipse.product.core.license.LicenseException;

import java.io.File;
import java.io.FileInputStream;
import java.util.Calendar;
import java.util.Date;
import java.util.Properties;

/**
 * Reads a plain properties file with no decryption or signature check. getInstance never creates
 * this proxy; it must be constructed directly.
 */
public class TestLicenseProxy extends AbstractLicenseProxy {
	private File licenseFile = null;
	private ILicense license = null;

	/**
	 * Constructor
	 * 
	 * @param licenseFile
	 *            - license file
	 */
	public TestLicenseProxy(File licenseFile) {
		super();
		setLicenseFile(licenseFile);
	}

	/**
	 * loads the current license file
	 * 
	 * @throws LicenseException
	 */
	public ILicense load() throws LicenseException {
		try {
			/* get a reference to the license file */
			File licfile = getLicenseFile();
			if (!licfile.exists()) {
				throw new LicenseException("License file does not exist: "
						+ licfile.getAbsolutePath());
			}
			/* read the file info in raw */
			Properties props = new Properties();
			props.load(new FileInputStream(licfile));
			ILicense license = new PropertiesLicense(props);
			// Unlike SecureLicenseProxy, the expiry is counted from now on every load, and
			// pre-release licenses get none. A trial whose file already has an expiry, or has no
			// numeric activeLength, fails to load.
			if (license.isTrial()) {
				Calendar cal = Calendar.getInstance();
				cal.add(Calendar.DAY_OF_YEAR, license.getActiveLength().intValue());
				Date expires = cal.getTime();
				((PropertiesLicense) license).setExpiresDate(expires);
			}
			setLicense(license);
			System.out
					.println("TestLicenseProxy.load(): License loaded: "
							+ getLicenseFile());
			this.fireLicenseLoaded(license);
			return license;
		} catch (LicenseException e) {
			fireLicenseException(e);
			throw e;
		} catch (Exception ex) {
			LicenseException e = new LicenseException(
					"Could not load license file: " + getLicenseFile());
			fireLicenseException(e);
			throw e;
		}
	}

	/**
	 * unloads the current license
	 */
	public void unload() throws LicenseException {
		// Listeners are not told of the unload.
		this.license = null;
	}

	/**
	 * @return Returns the currently loaded ILicense instance.
	 */
	public ILicense getLicense() {
		return license;
	}

	/**
	 * @return Returns the licenseFile.
	 */
	public File getLicenseFile() {
		return licenseFile;
	}

	/**
	 * @param licenseFile
	 *            The licenseFile to set.
	 */
	public void setLicenseFile(File licenseFile) {
		this.licenseFile = licenseFile;
	}

	public boolean isLoaded() {
		if (this.license != null)
			return true;
		return false;
	}

	/**
	 * @param license
	 *            The license to set.
	 */
	public void setLicense(ILicense license) {
		this.license = license;
	}
}
