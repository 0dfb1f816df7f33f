/*
 * Passes each runtime API callback on to a list of listeners, so several observers can sit where
 * one RuntimeAPIListener is expected. Every callback forwards its arguments unchanged to each
 * listener in list order. addListener adds a listener only if it is absent, judged by equals. Each
 * call reads the list through getListenerList, so a list set with setListenerList is notified from
 * the next callback on.
 */
package com.evvovio.scorm2004.impl.runtime;

import com.evvovio.scorm2004.api.runtime.RuntimeAPIListener;

import java.util.ArrayList;
import java.util.List;

public class CompositeRuntimeAPIListener implements RuntimeAPIListener {
    /**
     * Starts empty, so callbacks do nothing until listeners are added.
     */
    private List<RuntimeAPIListener> listenerList = new ArrayList<RuntimeAPIListener>();

    public CompositeRuntimeAPIListener() {
    }

    /**
     * Copies the given listeners into this object's own list, keeping their order and any
     * duplicates. Later changes to the passed list are not seen.
     */
    public CompositeRuntimeAPIListener(List<RuntimeAPIListener> listenerList) {
        this.getListenerList().addAll(listenerList);
    }

    /* (non-Javadoc)
     * @see com.evvovio.scorm2004.api.runtime.RuntimeAPIListener#onInitialize(java.lang.String, java.lang.String)
     */
    public void onInitialize(String parameter, String result) {
        // A listener that throws ends the loop, so the listeners after it miss this call. The same
        // holds for every callback below.
        for (RuntimeAPIListener listener : getListenerList()) {
            listener.onInitialize(parameter, result);
        }
    }

    /* (non-Javadoc)
     * @see com.evvovio.scorm2004.api.runtime.RuntimeAPIListener#onTerminate(java.lang.String, java.lang.String)
     */
    public void onTerminate(String parameter, String result) {
        for (RuntimeAPIListener listener : getListenerList()) {
            listener.onTerminate(parameter, result);
        }
    }

    /* (non-Javadoc)
     * @see com.evvovio.scorm2004.api.runtime.RuntimeAPIListener#onGetValue(java.lang.String, java.lang.String)
     */
    public void onGetValue(String parameter, String result) {
        for (RuntimeAPIListener listener : getListenerList()) {
            listener.onGetValue(parameter, result);
        }
    }

    /* (non-Javadoc)
     * @see com.evvovio.scorm2004.api.runtime.RuntimeAPIListener#onSetValue(java.lang.String, java.lang.String, java.lang.String)
     */
    public void onSetValue(String element, String value, String result) {
        for (RuntimeAPIListener listener : getListenerList()) {
            listener.onSetValue(element, value, result);
        }
    }

    /* (non-Javadoc)
     * @see com.evvovio.scorm2004.api.runtime.RuntimeAPIListener#onCommit(java.lang.String, java.lang.String)
     */
    public void onCommit(String parameter, String result) {
        for (RuntimeAPIListener listener : getListenerList()) {
            listener.onCommit(parameter, result);
        }
    }

    /* (non-Javadoc)
     * @see com.evvovio.scorm2004.api.runtime.RuntimeAPIListener#onGetLastError(java.lang.String)
     */
    public void onGetLastError(String result) {
        for (RuntimeAPIListener listener : getListenerList()) {
            listener.onGetLastError(result);
        }
    }

    /* (non-Javadoc)
     * @see com.evvovio.scorm2004.api.runtime.RuntimeAPIListener#onGetErrorString(java.lang.String, java.lang.String)
     */
    public void onGetErrorString(String parameter, String result) {
        for (RuntimeAPIListener listener : getListenerList()) {
            listener.onGetErrorString(parameter, result);
        }
    }

    /* (non-Javadoc)
     * @see com.evvovio.scorm2004.api.runtime.RuntimeAPIListener#onGetDiagnostic(java.lang.String, java.lang.String)
     */
    public void onGetDiagnostic(String parameter, String result) {
        for (RuntimeAPIListener listener : getListenerList()) {
            listener.onGetDiagnostic(parameter, result);
        }
    }

    /**
     * Skips a listener already in the list, so one added twice is still notified once per
     * callback.
     */
    public void addListener(RuntimeAPIListener listener) {
        if (!getListenerList().contains(listener)) {
            getListenerList().add(listener);
        }
    }

    /**
     * Removes the entry if it is present and ignores a listener that is absent.
     */
    public void removeListener(RuntimeAPIListener listener) {
        if (getListenerList().contains(listener)) {
            getListenerList().remove(listener);
        }
    }

    public List<RuntimeAPIListener> getListenerList() {
        return listenerList;
    }

    /**
     * Keeps the given list itself, not a copy, so outside changes to it change who is notified,
     * and addListener writes into it.
     */
    public void setListenerList(List<RuntimeAPIListener> listenerList) {
        this.listenerList = listenerList;
    }
}
