/*
 * Eclipse plugin class for the runtime core. It keeps a static instance and runs a product launch
 * check on start. It hands out a new sequencing engine and activity tree factory on each call, and
 * writes status entries of each level to the plugin log.
 */
package com.evvovio.eclipse.rte.core;

import com.evvovio.eclipse.product.ProductLaunchCode;
import com.evvovio.scorm2004.api.activity.ActivityTreeFactory;
import com.evvovio.scorm2004.api.sequencing.SequencingEngine;
import com.evvovio.scorm2004.impl.activity.XmlActivityTreeFactory;
import com.evvovio.scorm2004.impl.sequencing.SequencingEngineImpl;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Plugin;
import org.eclipse.core.runtime.Status;
import org.osgi.framework.BundleContext;

public class RteCorePlugin extends Plugin
{

    public static final String PLUGIN_ID = "com.evvovio.eclipse.rte.core";

    /**
     * Set by the constructor and cleared in stop; the static log helpers reach the log through it.
     */
    private static RteCorePlugin instance = null;

    public RteCorePlugin()
    {
	super();
	instance = this;
    }

    public static RteCorePlugin getDefault()
    {
	return instance;
    }

    public void start(BundleContext context) throws Exception
    {
	super.start(context);
	// If this check throws, the exception ends start.
	ProductLaunchCode.require();
    }

    public void stop(BundleContext context) throws Exception
    {
	instance = null;
	super.stop(context);
    }

    public String getPluginId()
    {
	return PLUGIN_ID;
    }

    public SequencingEngine newSequencingEngine()
    {
	// A fresh engine per call, so each session gets its own.
	return new SequencingEngineImpl();
    }
    
    public ActivityTreeFactory getActivityTreeFactory()
    {
	return new XmlActivityTreeFactory();
    }

    public static IStatus log(String msg, Throwable thr)
    {
	// Picks the level by the throwable: none gives an OK entry, any throwable gives an ERROR
	// entry.
	if (thr == null)
	{
	    return logOK(msg);
	}
	else
	{
	    return logError(msg, thr);
	}
    }

    public static IStatus logOK(String msg)
    {
	// Each level helper swaps a null message for a placeholder text and uses the level as the
	// status code too.
	if (msg == null)
	{
	    msg = "(No message.)";
	}
	IStatus status = new Status(IStatus.OK, PLUGIN_ID, IStatus.OK, msg, null);
	getDefault().getLog().log(status);
	return status;
    }

    public static IStatus logInfo(String msg)
    {
	if (msg == null)
	{
	    msg = "(No message.)";
	}
	IStatus status = new Status(IStatus.INFO, PLUGIN_ID, IStatus.INFO, msg, null);
	getDefault().getLog().log(status);
	return status;
    }

    public static IStatus logCancel(String msg)
    {
	return logCancel(msg, null);
    }

    public static IStatus logCancel(String msg, Throwable thr)
    {
	if (msg == null)
	{
	    msg = "(No message.)";
	}
	IStatus status = new Status(IStatus.CANCEL, PLUGIN_ID, IStatus.CANCEL, msg, thr);
	getDefault().getLog().log(status);
	return status;
    }

    public static IStatus logWarning(String msg, Throwable thr)
    {
	if (msg == null)
	{
	    msg = "(No message.)";
	}
	IStatus status = new Status(IStatus.WARNING, PLUGIN_ID, IStatus.WARNING, msg,
		thr);
	getDefault().getLog().log(status);
	return status;
    }

    public static IStatus logError(String msg, Throwable thr)
    {
	if (msg == null)
	{
	    msg = "(No message.)";
	}
	IStatus status = new Status(IStatus.ERROR, PLUGIN_ID, IStatus.ERROR, msg, thr);
	getDefault().getLog().log(status);
	return status;
    }

}
