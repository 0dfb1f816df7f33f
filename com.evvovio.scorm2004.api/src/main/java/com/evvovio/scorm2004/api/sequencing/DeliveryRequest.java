package com.evvovio.scorm2004.api.sequencing;

import com.evvovio.scorm2004.api.activity.Activity;

/**
 * A request to deliver an activity, the outcome of a sequencing request.
 */
public class DeliveryRequest {

  private Activity activity = null;

  public DeliveryRequest(Activity activity) {
    this.activity = activity;
  }

  public Activity getActivity() {
    return activity;
  }

  public String toString() {
    // The activity is stored as given, so a null activity prints as "DeliveryRequest[null]".
    return "DeliveryRequest[" + activity + "]";
  }
}
