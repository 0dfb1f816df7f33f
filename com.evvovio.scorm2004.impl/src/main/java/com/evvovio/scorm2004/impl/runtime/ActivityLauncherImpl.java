/*
 * Builds the URL that launches an activity's resource by appending the activity's parameters to
 * the resource's full href. It also carries the activity, resource, runtime data and runtime API
 * that an attempt attaches. LearnerAttemptImpl fills these fields when it creates the launcher and
 * sets the runtime data and API only for SCO resources.
 */
package com.evvovio.scorm2004.impl.runtime;

import com.evvovio.scorm2004.api.activity.Activity;
import com.evvovio.scorm2004.api.content.Resource;
import com.evvovio.scorm2004.api.runtime.ActivityLauncher;
import com.evvovio.scorm2004.api.runtime.RuntimeAPI;
import com.evvovio.scorm2004.api.runtime.RuntimeData;

public class ActivityLauncherImpl implements ActivityLauncher {

    private Activity activity = null;
    private Resource resource = null;
    /**
     * Set by the attempt only when the resource is a SCO, and null otherwise.
     */
    private RuntimeAPI runtimeAPI = null;
    private RuntimeData runtimeData = null;

    /**
     * Uses the stored activity and resource, so both must be set first.
     */
    public String getActivityLaunchHref() {
        return getActivityLaunchHref(getActivity(), getResource());
    }


    /**
     * Strips one leading '?' or '&' from the parameters, then joins them with '&' if the href
     * already has a query and with '?' otherwise. For example, href 'a.html?x=1' with parameters
     * '?y=2' gives 'a.html?x=1&y=2', and href 'a.html' with '&y=2' gives 'a.html?y=2'. Null or
     * empty parameters return the href unchanged.
     */
    public String getActivityLaunchHref(Activity activity, Resource resource) {
        String resourceUrl = resource.getFullHref();
        String urlParams = activity.getParameters();

        if (urlParams != null && urlParams.length() > 0) {
            if (urlParams.startsWith("?") || urlParams.startsWith("&")) {
                urlParams = urlParams.substring(1);
            }

            //  ... a fragment cannot be added after an existing fragment or query
            if (urlParams.startsWith("#")) {
                // In that case the parameters are dropped and the href is returned as is.
                if (resourceUrl.contains("#") || resourceUrl.contains("?")) {
                    urlParams = null;
                }
            }

            if (urlParams != null) {
                if (resourceUrl.contains("?")) {
                    resourceUrl += "&";
                } else {
                    resourceUrl += "?";
                }

                resourceUrl += urlParams;
            }
        }

        return resourceUrl;
    }


    /**
     * @return the activity
     */
    public Activity getActivity() {
        return activity;
    }


    /**
     * @param activity the activity to set
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }


    /**
     * @return the resource
     */
    public Resource getResource() {
        return resource;
    }


    /**
     * @param resource the resource to set
     */
    public void setResource(Resource resource) {
        this.resource = resource;
    }


    /**
     * @return the runtimeAPI
     */
    public RuntimeAPI getRuntimeAPI() {
        return runtimeAPI;
    }


    /**
     * @param runtimeAPI the runtimeAPI to set
     */
    public void setRuntimeAPI(RuntimeAPI runtimeAPI) {
        this.runtimeAPI = runtimeAPI;
    }


    /**
     * @return the runtimeData
     */
    public RuntimeData getRuntimeData() {
        return runtimeData;
    }


    /**
     * @param runtimeData the runtimeData to set
     */
    public void setRuntimeData(RuntimeData runtimeData) {
        this.runtimeData = runtimeData;
    }


}
