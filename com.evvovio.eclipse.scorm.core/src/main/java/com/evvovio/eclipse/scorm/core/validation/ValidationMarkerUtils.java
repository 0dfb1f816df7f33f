package com.evvovio.eclipse.scorm.core.validation;

import com.evvovio.scorm2004.conformance.validation.ValidationLocation;
import com.evvovio.scorm2004.conformance.validation.ValidationMessage;
import com.evvovio.scorm2004.conformance.validation.ValidationResult;

import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;

/**
 * Turns a validation result into package problem markers on the project's files.
 */
public class ValidationMarkerUtils {

	public static final String MARKER_ID = "com.evvovio.eclipse.scorm.core.packageProblemMarker";

	/**
	 * Replaces the project's package problem markers with one marker per markable warning or
	 * failure of the result: on the file the message names (the project if it names none or one
	 * that is not there), at its line.
	 */
	public static void updateMarkers(IProject project, ValidationResult result) throws CoreException {
		// Deleting subtypes too, at every depth, keeps markers from a previous run from piling up.
		project.deleteMarkers(MARKER_ID, true, IResource.DEPTH_INFINITE);

		ValidationMessage[] messages = result.getMessages();
		for (int i = 0; i < messages.length; i++) {
			ValidationMessage message = messages[i];
			// This skips messages that cannot be marked and those that are neither a warning nor a
			// failure.
			if (!message.isMarkable() || !(message.isWarning() || message.isFailure())) {
				continue;
			}

			IResource resource = project;
			int lineNumber = 0;
			ValidationLocation location = message.getLocation();
			if (location != null) {
				// The location's URI is looked up as a path relative to the project. If it is not
				// found, the marker stays on the project.
				if (location.getUri() != null && project.findMember(location.getUri()) != null) {
					resource = project.findMember(location.getUri());
				}
				// The line is kept even when the file was not found, so a marker on the project
				// can carry a line number.
				lineNumber = location.getLineNumber();
			}

			IMarker marker = resource.createMarker(MARKER_ID);
			marker.setAttribute(IMarker.MESSAGE, message.getDescription());
			// A message that is both a failure and a warning is marked as an error.
			marker.setAttribute(IMarker.SEVERITY, message.isFailure() ? IMarker.SEVERITY_ERROR : IMarker.SEVERITY_WARNING);
			// A zero or negative line leaves the marker without a line number.
			if (lineNumber > 0) {
				marker.setAttribute(IMarker.LINE_NUMBER, lineNumber);
			}
		}
	}
}
