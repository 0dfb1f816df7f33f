/*
 * Interface for the user-facing client of a runtime context: it passes on navigation requests,
 * asks the user about resetting, saving and closing, and can be opened, shown and closed.
 */
package com.evvovio.eclipse.rte.core;

import com.evvovio.scorm2004.api.sequencing.navigation.NavigationRequest;
import com.evvovio.scorm2004.api.sequencing.navigation.NavigationRequestType;

import org.eclipse.core.runtime.IProgressMonitor;

public interface IRuntimeClient
{

    public IRuntimeContext getRuntimeContext();

    public void setRuntimeContext(IRuntimeContext runtimeContext);

    public void triggerNavigationRequest(NavigationRequest navigationRequest);

    /**
     * RuntimeContext.open reads a null answer as a cancel and does not open.
     */
    public Boolean promptToResetProgress();

    public Boolean promptToSaveProgress();

    /**
     * A null answer makes RuntimeContext.allowClose refuse the close.
     */
    public NavigationRequestType promptForCloseNavigationRequestType();

    public IProgressMonitor getProgressMonitor();

    public boolean isVisible();

    public void setVisible(boolean visible);

    public boolean isOpen();

    public void open();

    public void setActive();

    public void close();

}
