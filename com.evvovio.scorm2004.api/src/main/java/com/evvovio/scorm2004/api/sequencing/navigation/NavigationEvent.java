/*
 * Holds one navigation event, made of a type and a source plus an optional target activity
 * identifier, and turns it into a NavigationRequest. The constructor sets the type and source, and
 * the identifier is set afterwards through its setter. toNavigationRequest maps the event type and
 * source to the matching request enums by switch, renaming CHOOSE to CHOICE and UNQUALIFIED_EXIT
 * to EXIT. It copies the identifier only when it is not null.
 */
package com.evvovio.scorm2004.api.sequencing.navigation;

public class NavigationEvent {

  //===================== DATA FIELDS ============================
  private NavigationEventType type = null;
  private NavigationEventSource source = null;
  /**
   * Optional target activity, null until setActivityIdentifier is called; toNavigationRequest
   * reads it.
   */
  private String activityIdentifier = null;

  //===================== CONSTRUCTOR ============================  
  public NavigationEvent(NavigationEventType type, NavigationEventSource source) {
     // Neither argument is checked, so a null type or source is stored and only fails later, in
     // isOfType, isFromSource or toNavigationRequest.
     setType(type);
     setSource(source);
  }     
  
  // ================== HELPER METHODS ============================
  public boolean isOfType (NavigationEventType type) {
    // Calls equals on the stored type, so a null field throws NullPointerException, while a null
    // argument simply yields false.
    return getType().equals(type);
  }
  
  /**
   * Takes a NavigationRequestSource while the field is a NavigationEventSource, so the two enum
   * values are compared by constant name.
   */
  public boolean isFromSource(NavigationRequestSource source) {
    // A null argument returns false before the name lookup; a null stored source still throws
    // NullPointerException.
    return source != null && getSource().name().equals(source.name());
  }
  
  public NavigationRequest toNavigationRequest () {
     NavigationEventType eventType = getType ();
     NavigationEventSource eventSource = getSource();     
     NavigationRequestType requestType = null;
     NavigationRequestSource requestSource = null; 
     
     // Switching on a null type throws NullPointerException. An event type with no case here
     // leaves requestType null, and the request is then built with a null type.
     switch (eventType) {
        case START:
            requestType = NavigationRequestType.START;
            break;
        case RESUME_ALL:
            requestType = NavigationRequestType.RESUME_ALL;
            break;
        case CONTINUE:
            requestType = NavigationRequestType.CONTINUE;
            break;
        case PREVIOUS:
            requestType = NavigationRequestType.PREVIOUS;
            break;
        // The event name CHOOSE becomes the request type CHOICE.
        case CHOOSE:
            requestType = NavigationRequestType.CHOICE;
            break;
        case ABANDON:
            requestType = NavigationRequestType.ABANDON;
            break;
        case ABANDON_ALL:
            requestType = NavigationRequestType.ABANDON_ALL;
            break;
        case SUSPEND_ALL:
            requestType = NavigationRequestType.SUSPEND_ALL;
            break;
        // UNQUALIFIED_EXIT becomes a plain EXIT request.
        case UNQUALIFIED_EXIT:
            requestType = NavigationRequestType.EXIT;
            break;
        case EXIT_ALL:
            requestType = NavigationRequestType.EXIT_ALL;
            break;
     }
     
     // Same pattern for the source: a null source throws, and LEARNER and LMS map to the request
     // constants of the same name.
     switch (eventSource) {
        case LEARNER:
           requestSource = NavigationRequestSource.LEARNER;
          break;
        case LMS:
           requestSource = NavigationRequestSource.LMS;
          break;
     }
     
     NavigationRequest navRequest = new NavigationRequest(requestType, requestSource);
     
     // For example, a CHOOSE event with an identifier set yields a CHOICE request targeting that
     // activity; with no identifier the setter is never called.
     if (getActivityIdentifier() != null) {
        navRequest.setActivityIdentifier(getActivityIdentifier());
     }     
     return navRequest;
  }


  //===================== GETTERS/SETTERS ====================

  public NavigationEventType getType() {
    return type;
  }

  public void setType(NavigationEventType type) {
    this.type = type;
  }

  public NavigationEventSource getSource() {
    return source;
  }

   public void setSource(NavigationEventSource source) {
      this.source = source;
   }

  /**
   * @return the activityIdentifier
   */
  public String getActivityIdentifier() {
    return activityIdentifier;
  }

  /**
   * @param activityIdentifier the activityIdentifier to set
   */
  public void setActivityIdentifier(String activityIdentifier) {
    this.activityIdentifier = activityIdentifier;
  }
}
