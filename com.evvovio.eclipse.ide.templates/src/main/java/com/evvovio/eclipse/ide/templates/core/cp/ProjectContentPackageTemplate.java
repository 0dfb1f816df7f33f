/*
 * Declares a public class with no members of its own, so it carries only what every Java object
 * inherits.
 */
package com.evvovio.eclipse.ide.templates.core.cp;

public class ProjectContentPackageTemplate {
}
