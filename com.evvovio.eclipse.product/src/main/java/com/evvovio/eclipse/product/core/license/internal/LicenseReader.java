package com.evvovio.eclipse.product.core.license.internal;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.cert.Certificate;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;

/**
 * Reads a license file. It decrypts the file, unzips the "data" and "sign" entries, checks the
 * signature against the certificate and returns the data as Properties.
 */
public class LicenseReader {

	private Certificate certificate = null;

	/**
	 * Constructor.
	 * 
	 * @param Certificate
	 *            certificate reference
	 */
	public LicenseReader(Certificate certificate) {
		this.certificate = certificate;
	}

	/**
	 * static instance creation method
	 * 
	 * @param File
	 *            - the certificate file
	 * @return LicenseReader instance
	 * @throws Exception
	 */
	public static LicenseReader getInstance(File certstore) throws Exception {
		Certificate cert = LicenseSupport.certificate(certstore);
		return new LicenseReader(cert);
	}

	/**
	 * static instance creation method
	 * 
	 * @param InputStream
	 *            stream - the certificate input stream
	 * @return LicenseReader instance
	 * @throws Exception
	 */
	public static LicenseReader getInstance(InputStream stream) throws Exception {
		Certificate cert = LicenseSupport.certificate(stream);
		return new LicenseReader(cert);
	}

	/**
	 * utility method for reading the license and returning a Properties object
	 * as instantiated from the internal "data" entry.
	 * 
	 * @param File
	 * @return Properties
	 * @throws Exception
	 */
	public Properties readLicense(File licfile) throws Exception {
		FileInputStream fis = null;
		CipherInputStream cis = null;
		ZipInputStream zis = null;
		try {
			/* get file stream */
			fis = new FileInputStream(licfile);

			/* get a cipher */
			Cipher cypher = LicenseSupport.cipher(Cipher.DECRYPT_MODE,
					certificate);

			/* get the cypher stream */
			cis = new CipherInputStream(fis, cypher);

			/* get a zip file stream */
			zis = new ZipInputStream(cis);
			// Both entries are required. Other entry names are ignored, and if a name repeats, the
			// last copy wins.
			byte[] data = null;
			byte[] sign = null;

			/* extract the zip entries */
			ZipEntry entry = null;
			// The decryption key and the signature key both come from the same certificate, so the
			// file must have been written against this certificate.
			for (; ((entry = zis.getNextEntry()) != null);) {
				if (entry.getName().equals(LicenseSupport.DATA_ENTRY)) {
					data = LicenseSupport.readAll(zis);
				} else if (entry.getName().equals(LicenseSupport.SIGN_ENTRY)) {
					sign = LicenseSupport.readAll(zis);
				}
			}
			if (data == null)
				throw new Exception(
						"License does not contain expected data (information).");
			if (sign == null)
				throw new Exception(
						"License does not contain expected data (signature).");

			/* try to verify the information */
			boolean verified = LicenseSupport.verify(certificate, data, sign);
			// Properties are parsed only after the signature over the exact data bytes checks out.
			if (!verified) {
				throw new Exception("License does not verify!");
			}
			return LicenseSupport.toProperties(data);
		} finally {
			// Streams are closed outermost first. Any close failure, including one for a stream
			// never opened, is ignored so it cannot replace the exception from the try block.
			try {
				zis.close();
			} catch (Exception ex) {
			}
			try {
				cis.close();
			} catch (Exception ex) {
			}
			try {
				fis.close();
			} catch (Exception ex) {
			}
		}
	}

}
