package com.evvovio.scorm2004.api.sequencing.navigation;

/**
 * Each value carries a display label separate from its constant name.
 */
public enum NavigationRequestType {

    START("Start"),                    //=> start sequencing session by requesting flow from root activity
    RESUME_ALL("Resume All"),                //=> resume sequencing session at the most recently accessed activity
    CONTINUE("Continue"),                 //=> request flow in forward direction from most recently visited activity
    PREVIOUS("Previous"),                 //=> request flow in reverse direction from most recently visited activity
    FORWARD("Forward"),                  //=> request forward progress from most recently visited activity
    BACKWARD("Backward"),                 //=> request backward progress from most recently visited activity
    CHOICE("Choice"),                   //=> request flow to target activity
    EXIT("Exit"),                     //=> exit current activity
    EXIT_ALL("Exit All"),                //=> exit all activities and end sequencing session
    SUSPEND_ALL("Suspend All"),              //=> suspend all activities and end sequencing session
    ABANDON("Abandon"),                  //=> exit current activity
    ABANDON_ALL("Abandon All");              //=> exit all activities and end sequencing session

  private String label = null;
  
  private NavigationRequestType(String label) {
    setLabel(label); 
  }
  
  public String getLabel() {
    return label;
  }
  
  /**
   * Enum constants are shared by the whole program, so changing a label here changes it for every
   * user of that constant.
   */
  public void setLabel(String label) {
    this.label = label;
  }
}
