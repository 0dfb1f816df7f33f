package com.evvovio.eclipse.ide.core.manifest.xml;

/**
 * Simple class for storing resource IDs and their line in the text manifest.
 */
public class ResourceDefinition {

	/**
	 * lineNumber -1 means the line is not set.
	 */
	private String resourceId = null;
	private int lineNumber = -1;

	// --------------------------------
	// CONSTRUCTORS
	// --------------------------------
	public ResourceDefinition() {
	}

	public ResourceDefinition(String resolvedId, int line) {
		setResourceId(resolvedId);
		setLineNumber(line);
	}

	// --------------------------------
	// get/set methods
	// --------------------------------
	public int getLineNumber() {
		return lineNumber;
	}

	public void setLineNumber(int lineNumber) {
		this.lineNumber = lineNumber;
	}

	public String getResourceId() {
		return resourceId;
	}

	public void setResourceId(String resourceId) {
		this.resourceId = resourceId;
	}
}
