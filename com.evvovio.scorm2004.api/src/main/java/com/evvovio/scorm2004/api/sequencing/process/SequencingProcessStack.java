/*
 * Keeps a raw, untyped Stack field that starts as null.
 */
package com.evvovio.scorm2004.api.sequencing.process;

import java.util.Stack;

public class SequencingProcessStack {

	private Stack processStack = null;
	
}
