package com.evvovio.eclipse.rte.debug.core.sequencing;

import org.eclipse.debug.core.model.DebugElement;
import org.eclipse.debug.core.model.IDebugTarget;

/**
 * Sequencing debug element.
 */
public class SequencingDebugElement extends DebugElement
{

    /**
     * Constructs a new debug element contained in the given debug target.
     * @param target The containing debug target
     */
    public SequencingDebugElement( IDebugTarget target )
    {
        super( target );
    }

    /*
     * (non-Javadoc)
     * @see org.eclipse.debug.core.model.DebugElement#getModelIdentifier()
     */
    public String getModelIdentifier()
    {
        // Returning null means this element reports no debug model identifier.
        return null;
    }
}
