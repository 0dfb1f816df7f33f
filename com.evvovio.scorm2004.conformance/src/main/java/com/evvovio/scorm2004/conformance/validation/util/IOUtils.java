package com.evvovio.scorm2004.conformance.validation.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class IOUtils {
	
	private static final int BUFFER_SIZE = 8192;

	/**
	 * Copies everything left in the input to the output; neither stream is closed, which is left
	 * to the caller.
	 */
	public static void copyStream(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[BUFFER_SIZE];
		int count = 0;
		// read returns -1 only at end of stream, so this loop keeps reading, and blocking, until
		// the input is used up.
		while ((count = in.read(buffer)) != -1) {
			out.write(buffer, 0, count);
		}
		out.flush();
	}
}
