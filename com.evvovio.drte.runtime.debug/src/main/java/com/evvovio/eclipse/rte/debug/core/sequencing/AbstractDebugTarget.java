package com.evvovio.eclipse.rte.debug.core.sequencing;

import org.eclipse.core.resources.IMarkerDelta;
import org.eclipse.debug.core.DebugEvent;
import org.eclipse.debug.core.DebugException;
import org.eclipse.debug.core.ILaunch;
import org.eclipse.debug.core.model.DebugElement;
import org.eclipse.debug.core.model.IBreakpoint;
import org.eclipse.debug.core.model.IDebugTarget;
import org.eclipse.debug.core.model.IMemoryBlock;
import org.eclipse.debug.core.model.IProcess;
import org.eclipse.debug.core.model.IThread;

/**
 * Base debug target holding simple state for SCORM sequencing debugging.
 */
public class AbstractDebugTarget extends DebugElement implements IDebugTarget
{
    private String modelIdentifier = null;
    private String name = null;
    private ILaunch launch = null;
    private IProcess process = null;
    /**
     * Left null until setThreads() is called; getThreads() can therefore return null, which
     * hasThreads() treats as having no threads.
     */
    private IThread[] threads = null;
    private boolean suspended = false;
    private boolean terminated = false;
    private boolean disconnected = false;

    /**
     * Constructs a new debug target for the associated system process.
     * @param process The associated system process
     */
    public AbstractDebugTarget( IProcess process )
    {
        // No parent debug target is given, so this element is its own top-level target.
        super( null );

        setProcess( process );
    }

    /*
     * (non-Javadoc)
     * @see org.eclipse.debug.core.model.IDebugElement#getDebugTarget()
     */
    public IDebugTarget getDebugTarget()
    {
        return this;
    }

    /*
     * (non-Javadoc)
     * @see org.eclipse.debug.core.model.IDebugTarget#getModelIdentifier()
     */
    public String getModelIdentifier()
    {
        return this.modelIdentifier;
    }

    /*
     * (non-Javadoc)
     * @see org.eclipse.debug.core.model.IDebugElement#getLaunch()
     */
    public ILaunch getLaunch()
    {
        return this.launch;
    }

    /*
     * (non-Javadoc)
     * @see org.eclipse.debug.core.model.IDebugTarget#getName()
     */
    public String getName() throws DebugException
    {
        return this.name;
    }

    /*
     * (non-Javadoc)
     * @see org.eclipse.debug.core.model.IDebugTarget#getProcess()
     */
    public IProcess getProcess()
    {
        return this.process;
    }

    /*
     * (non-Javadoc)
     * @see org.eclipse.debug.core.model.IDebugTarget#getThreads()
     */
    public IThread[] getThreads() throws DebugException
    {
        return this.threads;
    }

    /*
     * (non-Javadoc)
     * @see org.eclipse.debug.core.model.IDebugTarget#hasThreads()
     */
    public boolean hasThreads() throws DebugException
    {
        // Both a null array and an empty array count as having no threads.
        if ( this.threads != null && this.threads.length > 0 )
        {
            return true;
        }
        return false;
    }

    /*
     * (non-Javadoc)
     * @see org.eclipse.debug.core.model.IDebugTarget#canTerminate()
     */
    public boolean canTerminate()
    {
        // Termination is only reported through setTerminated(); terminate() itself changes no
        // state, so canTerminate() stays true after calling it.
        if ( isTerminated() )
        {
            return false;
        }
        return true;
    }

    /*
     * (non-Javadoc)
     * @see org.eclipse.debug.core.model.IDebugTarget#isTerminated()
     */
    public boolean isTerminated()
    {
        return this.terminated;
    }

    /*
     * (non-Javadoc)
     * @see org.eclipse.debug.core.model.IDebugTarget#terminate()
     */
    public void terminate() throws DebugException
    {
    }

    /*
     * (non-Javadoc)
     * @see org.eclipse.debug.core.model.IDebugTarget#canResume()
     */
    public boolean canResume()
    {
        // Resuming is allowed only while suspended; resume() clears the flag but fires no resume
        // event.
        return isSuspended();
    }

    /*
     * (non-Javadoc)
     * @see org.eclipse.debug.core.model.IDebugTarget#canSuspend()
     */
    public boolean canSuspend()
    {
        // Suspending requires the target to be neither suspended nor terminated; suspend() fires a
        // suspend event with the client-request detail.
        if ( !isSuspended() && !isTerminated() )
        {
            return true;
        }
        return false;
    }

    /*
     * (non-Javadoc)
     * @see org.eclipse.debug.core.model.IDebugTarget#isSuspended()
     */
    public boolean isSuspended()
    {
        return this.suspended;
    }

    /*
     * (non-Javadoc)
     * @see org.eclipse.debug.core.model.IDebugTarget#resume()
     */
    public void resume() throws DebugException
    {
        setSuspended( false );
    }

    /*
     * (non-Javadoc)
     * @see org.eclipse.debug.core.model.IDebugTarget#suspend()
     */
    public void suspend() throws DebugException
    {
        setSuspended( true );
        // The event is fired after the flag is set so that listeners querying isSuspended() see
        // true.
        super.fireSuspendEvent( DebugEvent.CLIENT_REQUEST );
    }

    /*
     * (non-Javadoc)
     * @see org.eclipse.debug.core.model.IDebugTarget#supportsBreakpoint(org.eclipse.debug.core.model.IBreakpoint)
     */
    public boolean supportsBreakpoint( IBreakpoint breakpoint )
    {
        // No breakpoint is ever accepted, so the breakpoint callbacks below are never needed for
        // this target.
        return false;
    }

    /*
     * (non-Javadoc)
     * @see org.eclipse.debug.core.IBreakpointListener#breakpointAdded(org.eclipse.debug.core.model.IBreakpoint)
     */
    public void breakpointAdded( IBreakpoint breakpoint )
    {
    }

    /*
     * (non-Javadoc)
     * @see org.eclipse.debug.core.IBreakpointListener#breakpointChanged(org.eclipse.debug.core.model.IBreakpoint,
     *      org.eclipse.core.resources.IMarkerDelta)
     */
    public void breakpointChanged( IBreakpoint breakpoint, IMarkerDelta delta )
    {
    }

    /*
     * (non-Javadoc)
     * @see org.eclipse.debug.core.IBreakpointListener#breakpointRemoved(org.eclipse.debug.core.model.IBreakpoint,
     *      org.eclipse.core.resources.IMarkerDelta)
     */
    public void breakpointRemoved( IBreakpoint breakpoint, IMarkerDelta delta )
    {
    }

    /*
     * (non-Javadoc)
     * @see org.eclipse.debug.core.model.IDebugTarget#canDisconnect()
     */
    public boolean canDisconnect()
    {
        // Disconnecting is allowed only once; disconnect() just sets the flag and fires no event.
        if ( isDisconnected() )
        {
            return false;
        }
        return true;
    }

    /*
     * (non-Javadoc)
     * @see org.eclipse.debug.core.model.IDebugTarget#disconnect()
     */
    public void disconnect() throws DebugException
    {
        setDisconnected( true );
    }

    /*
     * (non-Javadoc)
     * @see org.eclipse.debug.core.model.IDebugTarget#isDisconnected()
     */
    public boolean isDisconnected()
    {
        return this.disconnected;
    }

    /*
     * (non-Javadoc)
     * @see org.eclipse.debug.core.model.IDebugTarget#getMemoryBlock(long,
     *      long)
     */
    public IMemoryBlock getMemoryBlock( long startAddress, long length ) throws DebugException
    {
        // Storage retrieval is unsupported, so memory blocks are never provided.
        return null;
    }

    /*
     * (non-Javadoc)
     * @see org.eclipse.debug.core.model.IDebugTarget#supportsStorageRetrieval()
     */
    public boolean supportsStorageRetrieval()
    {
        return false;
    }

    /**
     * @param disconnected
     *        the disconnected to set
     */
    public void setDisconnected( boolean disconnected )
    {
        this.disconnected = disconnected;
    }

    /**
     * @param suspended
     *        the suspended to set
     */
    public void setSuspended( boolean suspended )
    {
        this.suspended = suspended;
    }

    /**
     * @param terminated
     *        the terminated to set
     */
    public void setTerminated( boolean terminated )
    {
        this.terminated = terminated;
    }

    /**
     * @param name
     *        the name to set
     */
    public void setName( String name )
    {
        this.name = name;
    }

    /**
     * @param process
     *        the process to set
     */
    public void setProcess( IProcess process )
    {
        this.process = process;
    }

    /**
     * @param threads
     *        the threads to set
     */
    public void setThreads( IThread[] threads )
    {
        this.threads = threads;
    }

    /**
     * @param modelIdentifier
     *        the modelIdentifier to set
     */
    public void setModelIdentifier( String modelIdentifier )
    {
        this.modelIdentifier = modelIdentifier;
    }

    /**
     * @param launch
     *        the launch to set
     */
    public void setLaunch( ILaunch launch )
    {
        this.launch = launch;
    }
}
