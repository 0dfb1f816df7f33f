/*
 * Checks the two message tables through their singletons. Each listed run-time API error code must
 * map to a non-empty text distinct from the others, and each listed sequencing exception code must
 * map to a non-null text. The tests also pin a few exact texts, the answer each table gives for an
 * unknown code, and how SequencingException builds its message from code and text.
 */
package com.evvovio.scorm2004.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.evvovio.scorm2004.api.runtime.APIErrorMessages;
import com.evvovio.scorm2004.api.sequencing.SequencingException;
import com.evvovio.scorm2004.api.sequencing.process.SequencingExceptionMessages;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

/**
 * The message tables of the API: a text for every run-time API error code the implementation
 * raises and for every sequencing exception code its processes throw.
 */
public class MessagesTest {

    /**
     * The API error codes the table must cover; the distinct-text check compares against this
     * array's length, so adding a code here also needs a new, unique text.
     */
    static final String[] API_CODES = { "0", "101", "102", "103", "104", "111", "112", "113", "122", "123", "132",
	    "133", "142", "143", "201", "301", "351", "391", "401", "402", "403", "404", "405", "406", "407", "408" };

    static final String[] SEQUENCING_CODES = { "DB.1.1-1", "DB.1.1-2", "DB.1.1-3", "DB.2-1", "NB.2.1-1", "NB.2.1-2",
	    "NB.2.1-3", "NB.2.1-4", "NB.2.1-5", "NB.2.1-6", "NB.2.1-7", "NB.2.1-8", "NB.2.1-9", "NB.2.1-10",
	    "NB.2.1-11", "NB.2.1-12", "NB.2.1-13", "SB.2.1-2", "SB.2.1-3", "SB.2.1-4", "SB.2.2-1", "SB.2.2-2",
	    "SB.2.4-1", "SB.2.4-2", "SB.2.4-3", "SB.2.6-1", "SB.2.6-2", "SB.2.7-1", "SB.2.7-2", "SB.2.8-1",
	    "SB.2.8-2", "SB.2.9-1", "SB.2.9-2", "SB.2.9-3", "SB.2.9-4", "SB.2.9-5", "SB.2.9-6", "SB.2.9-7",
	    "SB.2.9-8", "SB.2.9-9", "SB.2.10-1", "SB.2.10-2", "SB.2.10-3", "SB.2.11-1", "SB.2.11-2", "SB.2.12-1",
	    "TB.2.3-1", "TB.2.3-2", "TB.2.3-3", "TB.2.3-4", "TB.2.3-5", "TB.2.3-6", "TB.2.3-7" };

    @Test
    public void apiErrorMessages() {
	APIErrorMessages messages = APIErrorMessages.getInstance();
	Set<String> texts = new HashSet<String>();
	for (String code : API_CODES) {
	    String text = messages.getMessage(code);
	    assertTrue("no text for " + code, text.length() > 0);
	    texts.add(text);
	}
	// A set drops duplicates, so if two of the 26 codes shared one text its size would fall to 25
	// and this fails.
	assertEquals("each code has its own text", API_CODES.length, texts.size());
	assertEquals("No error", messages.getMessage("0"));
	assertEquals("General exception", messages.getMessage("101"));
	assertEquals("Undefined data model element", messages.getMessage("401"));
	assertEquals("Data model element type mismatch", messages.getMessage("406"));
	// an unknown code gives ""
	assertEquals("", messages.getMessage("999"));
    }

    @Test
    public void sequencingExceptionMessages() {
	SequencingExceptionMessages messages = SequencingExceptionMessages.getInstance();
	// Pins the array's own length, so adding or dropping a code without updating the count fails
	// here first.
	assertEquals(53, SEQUENCING_CODES.length);
	for (String code : SEQUENCING_CODES) {
	    assertNotNull("no text for " + code, messages.getMessage(code));
	}
	assertEquals("The sequencing session has not begun: there is no current activity.",
		messages.getMessage("NB.2.1-2"));
	// Unlike the API table, which answers an unknown code with an empty string, this table gives
	// null.
	assertNull(messages.getMessage("XX.1-1"));
	// The exception's message is its code in parentheses, a space, then the table text for that
	// code.
	assertEquals("(NB.2.1-3) There is no suspended activity to resume.",
		new SequencingException("NB.2.1-3").getMessage());
    }

}
