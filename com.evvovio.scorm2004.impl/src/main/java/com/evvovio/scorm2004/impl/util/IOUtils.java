package com.evvovio.scorm2004.impl.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stream helpers.
 */
public class IOUtils {

    private IOUtils() {
    }

    /**
     * Copies everything from in to out; neither stream is closed.
     */
    public static void copyStream(InputStream in, OutputStream out) throws IOException {
	// Copies in chunks of up to 8192 bytes. An empty input writes nothing but is still flushed.
	byte[] buffer = new byte[8192];
	int n;
	while ((n = in.read(buffer)) != -1) {
	    out.write(buffer, 0, n);
	}
	out.flush();
    }

}
