/*
 * Checked navigation exception whose one constructor takes no message or cause.
 */
package com.evvovio.scorm2004.api.sequencing.navigation;

public class NavigationException extends Exception {
  
  public NavigationException () {}
}
