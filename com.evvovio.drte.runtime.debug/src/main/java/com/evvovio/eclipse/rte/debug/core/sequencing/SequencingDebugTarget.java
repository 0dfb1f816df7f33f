package com.evvovio.eclipse.rte.debug.core.sequencing;

import org.eclipse.debug.core.ILaunch;
import org.eclipse.debug.core.model.IDebugTarget;
import org.eclipse.debug.core.model.IProcess;

/**
 * SCORM Sequencing debug target.
 */
public class SequencingDebugTarget extends AbstractDebugTarget implements IDebugTarget
{
    /**
     * Constructs a new debug target for the associated system process.
     * @param launch The launch (not stored)
     * @param process The associated system process
     */
    public SequencingDebugTarget( ILaunch launch, IProcess process )
    {
        // The launch argument is not stored, so getLaunch() returns null unless setLaunch() is
        // called later.
        super( process );
    }
}
