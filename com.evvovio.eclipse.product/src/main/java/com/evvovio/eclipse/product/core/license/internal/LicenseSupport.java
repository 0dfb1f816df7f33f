package com.evvovio.eclipse.product.core.license.internal;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Properties;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * Helpers shared by the license reader and writer. DATA_ENTRY and SIGN_ENTRY must match on both
 * sides.
 */
class LicenseSupport {

	protected static final String DATA_ENTRY = "data";
	protected static final String SIGN_ENTRY = "sign";

	/**
	 * @param storeFile
	 *            - File for the key store
	 * @param storePass
	 *            - String for the key store's password
	 * @throws Exception
	 */
	static KeyStore keyStore(File storeFile, String storePass) throws Exception {
		return keyStore(new FileInputStream(storeFile), storePass);
	}

	/**
	 * Convenience method for accessing the private key and certificate for
	 * signing.
	 */
	static KeyStore keyStore(InputStream input, String storePass)
			throws Exception {
		try {
			// The "jks" type is the Java keystore format. The input stream is closed here whatever
			// happens, so callers must not reuse it.
			KeyStore store = KeyStore.getInstance("jks");
			store.load(input, storePass.toCharArray());
			return store;
		} finally {
			try {
				input.close();
			} catch (Exception ex) {
			}
		}
	}

	/**
	 * reads a certificate from the given file
	 */
	static Certificate certificate(File certfile) throws Exception {
		return certificate(new FileInputStream(certfile));
	}

	static Certificate certificate(InputStream input) throws Exception {
		try {
			// Only the first certificate in the stream is read, and the stream is closed
			// afterwards, also on failure.
			return CertificateFactory.getInstance("X.509").generateCertificate(
					input);
		} finally {
			try {
				input.close();
			} catch (Exception ex) {
			}
		}
	}

	/**
	 * Convenience method to access the private key
	 */
	static PrivateKey privateKey(KeyStore store, String alias, String password)
			throws Exception {
		// KeyStore.getKey returns null for an unknown alias. A key entry that is not a private key
		// fails the cast.
		return (PrivateKey) store.getKey(alias, password.toCharArray());
	}

	/**
	 * @param mode
	 *            Cipher.(DE/EN)CRYPT_MODE
	 * @param cert
	 * @throws Exception
	 */
	static Cipher cipher(int mode, Certificate cert) throws Exception {
		// The key material is the decimal text of the certificate's serial number. DESKeySpec uses
		// its first 8 bytes, so the serial needs at least 8 digits or key creation fails.
		// Encryption and decryption must use the same certificate.
		byte[] raw = ((X509Certificate) cert).getSerialNumber().toString()
				.getBytes();
		SecretKey skey = SecretKeyFactory.getInstance("DES").generateSecret(
				new DESKeySpec(raw));
		// The writer must use this same transformation, or the reader gets garbage or a padding
		// error.
		Cipher des = Cipher.getInstance("DES/ECB/PKCS5Padding");
		des.init(mode, skey);
		return des;
	}

	/**
	 * internal method for verifying a signature against the public key of the
	 * given certificate
	 * 
	 * @param Certificate
	 *            Certificate instance
	 * @param data
	 *            Byte of the format data
	 * @param sign
	 *            Byte of the signature data for the format data
	 * @throws Exception
	 */
	static boolean verify(Certificate cert, byte[] data, byte[] sign)
			throws Exception {
		// The key algorithm name is used directly as the signature algorithm name. Signer and
		// verifier must therefore use keys of the same algorithm, and a provider must offer a
		// Signature under that name.
		String alg = cert.getPublicKey().getAlgorithm();
		Signature sig = Signature.getInstance(alg);
		sig.initVerify(cert);
		sig.update(data);
		return sig.verify(sign);
	}

	/**
	 * Signs the format information with the given PrivateKey.
	 * 
	 * @param key
	 * @param data
	 */
	static byte[] sign(PrivateKey key, byte[] data) throws Exception {
		String alg = key.getAlgorithm();
		Signature sig = Signature.getInstance(alg);
		sig.initSign(key);
		sig.update(data);
		return sig.sign();
	}

	/**
	 * returns the byte data for the given properties
	 */
	static byte[] toBytes(Properties source) throws Exception {
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		// Properties.store always writes a timestamp comment line, so the same properties give
		// different bytes, and a different signature, on each call.
		source.store(stream, "");
		return stream.toByteArray();
	}

	/**
	 * returns a properties instance from byte data
	 */
	static Properties toProperties(byte[] source) throws Exception {
		ByteArrayInputStream stream = new ByteArrayInputStream(source);
		Properties props = new Properties();
		props.load(stream);
		return props;
	}

	/**
	 * Utility method for reading all bytes from a stream.
	 * 
	 * @param stream
	 * @return byte array
	 */
	static byte[] readAll(InputStream source) throws Exception {
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		try {
			byte[] bytes = new byte[1024];
			// On a ZipInputStream this stops at the end of the current entry. Any read returning
			// no bytes ends the loop.
			for (int read = 0; ((read = source.read(bytes)) > 0);) {
				buffer.write(bytes, 0, read);
			}
			return buffer.toByteArray();
		} finally {
			try {
				buffer.close();
			} catch (Exception ex) {
			}
		}
	}

	static OutputStream openOutput(byte[] uid) throws Exception {
		return null;
	}

	/**
	 * @param uid
	 * @param stream
	 */
	static void writeTo(byte[] uid, OutputStream stream) throws Exception {
	}

}
