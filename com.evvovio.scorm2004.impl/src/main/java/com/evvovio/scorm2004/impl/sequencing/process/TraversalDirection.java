/*
 * Defines the two traversal directions, forward and backward, for sequencing processes.
 */
package com.evvovio.scorm2004.impl.sequencing.process;

public enum TraversalDirection {
	FORWARD,
	BACKWARD
}
