package com.evvovio.eclipse.ide.core.util;

import java.util.UUID;

/**
 * Random GUIDs for the identifiers of new manifest elements.
 */
public class RandomGUID {

	/**
	 * Returns the prefix followed by the 32 hex digits of a new random GUID in upper case, for
	 * example "ACT-3F2504E04F8911D39A0C0305E82C3301". The prefix lets the id start with a letter,
	 * as an XML ID must.
	 */
	public static String getShortId(String prefix) {
		// randomUUID gives 36 characters; dropping its four hyphens leaves the 32 hex digits.
		return prefix + UUID.randomUUID().toString().replace("-", "").toUpperCase();
	}
}
