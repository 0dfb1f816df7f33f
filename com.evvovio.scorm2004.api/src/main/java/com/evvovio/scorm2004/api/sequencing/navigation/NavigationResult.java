/*
 * Collects the outcome of processing one navigation request. It holds the request itself, the
 * termination, sequencing and delivery requests derived from it, any exception code, message or
 * SequencingException, and a log record. Two flags record whether the request was honored and
 * whether the sequencing session ended. Every field starts null or false and changes only through
 * its setter, and the has methods report which derived requests are present by testing for null.
 */
package com.evvovio.scorm2004.api.sequencing.navigation;

import com.evvovio.scorm2004.api.sequencing.DeliveryRequest;
import com.evvovio.scorm2004.api.sequencing.SequencingException;
import com.evvovio.scorm2004.api.sequencing.SequencingLogRecord;
import com.evvovio.scorm2004.api.sequencing.SequencingRequest;
import com.evvovio.scorm2004.api.sequencing.TerminationRequest;

public class NavigationResult {

  //===================== DATA FIELDS ============================
  private NavigationRequest navigationRequest = null;
  private SequencingRequest sequencingRequest = null;
  private TerminationRequest terminationRequest = null;
  private DeliveryRequest deliveryRequest = null;
  /**
   * The code and message are plain strings kept apart from sequencingException; nothing here keeps
   * the three consistent with each other.
   */
  private String exceptionCode = null;
  private String exceptionMessage = null;
  private SequencingException sequencingException = null;
  /**
   * Defaults to false, so a result whose processing never calls setRequestHonored reads as not
   * honored.
   */
  private boolean requestHonored = false;
  /**
   * Also false by default and becomes true only through an explicit setter call.
   */
  private boolean sequencingSessionEnded = false;
  /**
   * Log record of the processing, null until set.
   */
  private SequencingLogRecord sequencingLogRecord = null;

  //===================== CONSTRUCTOR ============================
  public NavigationResult() {
  }

  //===================== HELPER METHODS ============================
  public boolean hasSequencingRequest () {
    // True exactly when a non-null sequencing request is stored; setting null again makes it
    // false.
    return (sequencingRequest != null);
  }
  
  public boolean hasTerminationRequest () {
    // Same null test for the termination request.
    return (terminationRequest != null);
  }
  
  public boolean hasDeliveryRequest () {
    // Same null test for the delivery request, which callers can check before reading
    // getDeliveryRequest.
    return (deliveryRequest != null);
  }
  
  //===================== GETTERS/SETTERS ====================
  public DeliveryRequest getDeliveryRequest() {
    return deliveryRequest;
  }

  public void setDeliveryRequest(DeliveryRequest deliveryRequest) {
    this.deliveryRequest = deliveryRequest;
  }

  public SequencingRequest getSequencingRequest() {
    return sequencingRequest;
  }

  /**
   * Replaces any earlier sequencing request; passing null clears it, which hasSequencingRequest
   * then reports.
   */
  public void setSequencingRequest(SequencingRequest sequencingRequest) {
    this.sequencingRequest = sequencingRequest;
  }
  
  public TerminationRequest getTerminationRequest() {
    return terminationRequest;
  }

  /**
   * Replacing or clearing works the same way here, with hasTerminationRequest following the stored
   * value.
   */
  public void setTerminationRequest(TerminationRequest terminationRequest) {
    this.terminationRequest = terminationRequest;
  }

  public String getExceptionCode() {
    return exceptionCode;
  }

  public void setExceptionCode(String exceptionCode) {
    this.exceptionCode = exceptionCode;
  }

  /**
   * @return the navigationRequest
   */
  public NavigationRequest getNavigationRequest() {
    return navigationRequest;
  }

  /**
   * @param navigationRequest the navigationRequest to set
   */
  public void setNavigationRequest(NavigationRequest navigationRequest) {
    // Stores the reference passed in, so later changes to that request object are visible through
    // this result.
    this.navigationRequest = navigationRequest;
  }

  /**
   * @return the exceptionMessage
   */
  public String getExceptionMessage() {
    return exceptionMessage;
  }

  /**
   * @param exceptionMessage the exceptionMessage to set
   */
  public void setExceptionMessage(String exceptionMessage) {
    this.exceptionMessage = exceptionMessage;
  }

   /**
    * @return the sequencingSessionEnded
    */
   public boolean isSequencingSessionEnded() {
      return sequencingSessionEnded;
   }

   /**
    * @param sequencingSessionEnded the sequencingSessionEnded to set
    */
   public void setSequencingSessionEnded(boolean sequencingSessionEnded) {
      // Independent of requestHonored; each flag must be set on its own.
      this.sequencingSessionEnded = sequencingSessionEnded;
   }

   /**
    * @return the requestHonored
    */
   public boolean isRequestHonored() {
      return requestHonored;
   }

   /**
    * @param requestHonored the requestHonored to set
    */
   public void setRequestHonored(boolean requestHonored) {
      this.requestHonored = requestHonored;
   }

   /**
    * @return the sequencingLogRecord
    */
   public SequencingLogRecord getSequencingLogRecord() {
      return sequencingLogRecord;
   }

   /**
    * @param sequencingLogRecord the sequencingLogRecord to set
    */
   public void setSequencingLogRecord(SequencingLogRecord sequencingLogRecord) {
      this.sequencingLogRecord = sequencingLogRecord;
   }

   /**
    * @return the sequencingException
    */
   public SequencingException getSequencingException() {
      return sequencingException;
   }

   /**
    * @param sequencingException the sequencingException to set
    */
   public void setSequencingException(SequencingException sequencingException) {
      this.sequencingException = sequencingException;
   }
   
   
}
