/*
 * Abstract Eclipse UI plug-in base that also implements ICommonPlugin and leaves the plug-in id to
 * each subclass.
 */
package com.evvovio.eclipse.common.ui;

import com.evvovio.eclipse.common.core.ICommonPlugin;

import org.eclipse.ui.plugin.AbstractUIPlugin;

public abstract class AbstractCommonUIPlugin extends AbstractUIPlugin implements ICommonPlugin
{
    public abstract String getPluginId() ;
    
}
