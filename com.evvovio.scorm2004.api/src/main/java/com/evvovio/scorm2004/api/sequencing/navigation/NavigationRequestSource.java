package com.evvovio.scorm2004.api.sequencing.navigation;

/**
 * Where a navigation request comes from. A pending request is replaced only by one whose priority
 * is not lower.
 */
public enum NavigationRequestSource {
    /**
     * A higher number ranks higher: LMS 3 over LEARNER 2 over SCO 1, as NavigationTest checks.
     */
    LMS(3),         //=> a request from the Learning Management System
    LEARNER(2),     //=> a request from the learner
    SCO(1);         //=> a request from the content (adl.nav.request)

  private int priority = 0;

  private NavigationRequestSource(int priority) {
    this.priority = priority;
  }

  public int getPriority() {
    return priority;
  }
}
