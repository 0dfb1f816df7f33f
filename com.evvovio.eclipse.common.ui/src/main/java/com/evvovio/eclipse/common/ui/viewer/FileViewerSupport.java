/*
 * Declares a public class with no members.
 */
package com.evvovio.eclipse.common.ui.viewer;

public class FileViewerSupport {
}
