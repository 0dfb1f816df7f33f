/*
 * Represents a navigation request with a type, a source and an optional target activity
 * identifier, and derives further requests from it. toSequencingRequest maps the type to a
 * sequencing type and passes the identifier on as the target. toTerminationRequest maps the types
 * that leave the current activity to a termination type. getPriority reads the priority from the
 * source.
 */
package com.evvovio.scorm2004.api.sequencing.navigation;

import com.evvovio.scorm2004.api.sequencing.SequencingRequest;
import com.evvovio.scorm2004.api.sequencing.SequencingRequestType;
import com.evvovio.scorm2004.api.sequencing.TerminationRequest;
import com.evvovio.scorm2004.api.sequencing.TerminationRequestType;

public class NavigationRequest {

  //===================== DATA FIELDS ============================
  private NavigationRequestType type = null;
  /**
   * Target activity, copied into the sequencing request as its target identifier when not null.
   */
  private String activityIdentifier = null;
  private NavigationRequestSource source = null;


  //===================== CONSTRUCTOR ============================  
  public NavigationRequest (NavigationRequestType type, NavigationRequestSource source) {
     setType(type);
     setSource(source);
  }   
  
  /**
   * Both checks call equals on the stored field, so a null type or source throws
   * NullPointerException, while a null argument yields false.
   */
  public boolean isOfType (NavigationRequestType type) {
    return getType().equals(type);
  }
  
  public boolean isFromSource (NavigationRequestSource source) {
    return getSource().equals(source);
  }
  
  /**
   * Delegates to the source enum, so a null source throws NullPointerException.
   */
  public int getPriority () {
    return getSource().getPriority();
  }
  
  public SequencingRequest toSequencingRequest() {
    NavigationRequestType navType = getType();
    SequencingRequestType seqType = null;
    SequencingRequest seqRequest = null;
    
     // A null type throws NullPointerException here. FORWARD and BACKWARD have no case and leave
     // seqType null.
     switch (navType) {
        case START:
          seqType = SequencingRequestType.START;
          break;
        case RESUME_ALL:
          seqType = SequencingRequestType.RESUME_ALL;
          break;
        case CONTINUE:
          seqType = SequencingRequestType.CONTINUE;
          break;
        case PREVIOUS:
          seqType = SequencingRequestType.PREVIOUS;
          break;
        case CHOICE:
          seqType = SequencingRequestType.CHOICE;
          break;
        case EXIT:
          seqType = SequencingRequestType.EXIT;
          break;
        // EXIT_ALL, SUSPEND_ALL, ABANDON and ABANDON_ALL all become a plain EXIT sequencing
        // request; toTerminationRequest is where these four map to distinct types.
        case EXIT_ALL:
          seqType = SequencingRequestType.EXIT;
          break;
        case SUSPEND_ALL:
          seqType = SequencingRequestType.EXIT;
          break;        
        case ABANDON:
          seqType = SequencingRequestType.EXIT;
          break;
        case ABANDON_ALL:
          seqType = SequencingRequestType.EXIT;
          break;
     } 
     
     seqRequest = new SequencingRequest(seqType);
     
     // For example, a CHOICE request with an identifier set gives a CHOICE sequencing request
     // whose target is that activity.
     if (getActivityIdentifier() != null) {
        seqRequest.setTargetIdentifier(getActivityIdentifier());
     }     
     return seqRequest;

  }
  
  public TerminationRequest toTerminationRequest() {
    TerminationRequestType termType = null;
    TerminationRequest termRequest = null; 
    NavigationRequestType navType =  getType();
    
    // CONTINUE, PREVIOUS, CHOICE and EXIT all map to EXIT. START, RESUME_ALL, FORWARD and BACKWARD
    // have no case, so termType stays null and the TerminationRequest is built with a null type.
    switch (navType) {
      case CONTINUE:
          termType = TerminationRequestType.EXIT;
          break;
       case PREVIOUS:
          termType = TerminationRequestType.EXIT;
          break;
       case CHOICE:
          termType = TerminationRequestType.EXIT;
          break;
       case EXIT:
          termType = TerminationRequestType.EXIT;
          break;
        case EXIT_ALL:
          termType = TerminationRequestType.EXIT_ALL;
          break;
        case SUSPEND_ALL:
          termType = TerminationRequestType.SUSPEND_ALL;
          break;        
        case ABANDON:
          termType = TerminationRequestType.ABANDON;
          break;
        case ABANDON_ALL:
          termType = TerminationRequestType.ABANDON_ALL;
          break;        
     }
     
     termRequest = new TerminationRequest(termType);
     return termRequest;
  }
  
   /**
    * Shows only the type, not the source or identifier; a CONTINUE request prints
    * NavigationRequest[CONTINUE] because the enum's default name is used.
    */
   public String toString(){
      return "NavigationRequest[" + getType() + "]";
   }
  
  public NavigationRequestType getType() {
    return type;
  }

  public void setType(NavigationRequestType type) {
    this.type = type;
  }

  public String getActivityIdentifier() {
    return activityIdentifier;
  }

  public void setActivityIdentifier(String activityIdentifier) {
    this.activityIdentifier = activityIdentifier;
  }

   /**
    * @return the source
    */
   public NavigationRequestSource getSource() {
      return source;
   }

   /**
    * @param source the source to set
    */
   public void setSource(NavigationRequestSource source) {
      this.source = source;
   }

}
