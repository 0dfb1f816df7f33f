package com.evvovio.eclipse.rte.ui;

import org.eclipse.core.runtime.IAdaptable;

/* A simple implementation of IAdaptable that adapts to nothing.
 */
class NullAdaptable implements IAdaptable {
    
    /**
     * Returns null for every requested adapter type.
     */
    public Object getAdapter (Class adapter) {
    
        return null;
        
    }

}
