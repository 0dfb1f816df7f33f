package com.evvovio.eclipse.rte.core;

import com.evvovio.eclipse.common.core.FileUtils;
import com.evvovio.scorm2004.api.activity.Activity;
import com.evvovio.scorm2004.api.activity.ActivityTreeMemento;
import com.evvovio.scorm2004.api.runtime.RuntimeData;
import com.evvovio.scorm2004.api.runtime.data.DataElement;
import com.evvovio.scorm2004.impl.activity.ActivityTreeMementoSerializer;
import com.evvovio.scorm2004.impl.runtime.MemoryRuntimeDataStore;
import com.evvovio.scorm2004.impl.runtime.RuntimeDataImpl;
import com.evvovio.scorm2004.impl.runtime.data.DataModelImpl;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Runtime data store that keeps attempts in the inherited memory map and writes each one as a
 * properties file under the store directory, plus one activity tree memento file.
 */
public class FileRuntimeDataStore extends MemoryRuntimeDataStore
{

    private File storeDir = null;

    private boolean dirty = false;

    private ActivityTreeMemento activityTreeMemento = null;

    public FileRuntimeDataStore(File storeDir)
    {
	super();
	this.setStoreDir(storeDir);
    }

    /**
     * Writes every in-memory attempt and the activity tree memento to disk, then clears the map and
     * the dirty flag, so later reads go back to the files. After a failed write memory keeps them all.
     */
    public void commitToWorkspace(IProgressMonitor monitor) throws Exception
    {
	// Copy the Map before clearing it
	Map map = new HashMap(getMemoryMap());

	try
	{
	    // One unit of work per attempt; the memento write is not counted.
	    monitor.beginTask("Saving Run-Time data...", map.keySet().size());

	    // Save the activity tree memento.
	    FileOutputStream fos = null;
	    try
	    {
		// Passing false means only a memento set in memory is written. A null memento deletes the
		// file instead of loading it again.
		ActivityTreeMemento activityTreeMemento = getActivityTreeMemento(false);
		File activityTreeMementoFile = getActivityTreeMementoFile();
		if (activityTreeMemento != null)
		{
		    if (!activityTreeMementoFile.exists())
		    {
			activityTreeMementoFile.getParentFile().mkdirs();
			activityTreeMementoFile.createNewFile();
		    }
		    fos = new FileOutputStream(activityTreeMementoFile);
		    ActivityTreeMementoSerializer.getInstance().writeMemento(activityTreeMemento, fos);
		}
		else
		{
		    if (activityTreeMementoFile.exists())
		    {
			activityTreeMementoFile.delete();
		    }
		}
	    }
	    finally
	    {
		try
		{
		    // Throws when no memento was written because fos is still null; the empty catch
		    // absorbs that.
		    fos.close();
		}
		catch (Exception e1)
		{
		}
	    }

	    // If one attempt fails to save, the exception leaves the loop, and the map and the dirty
	    // flag stay as they were. Attempts already written remain on disk.
	    for (Iterator it = map.keySet().iterator(); it.hasNext();)
	    {
		String attemptName = (String) it.next();
		RuntimeData runtimeData = (RuntimeData) map.get(attemptName);
		File attemptFile = getAttemptFile(attemptName);
		try
		{
		    if (!attemptFile.exists())
		    {
			attemptFile.createNewFile();
		    }
		    // The stream is closed by saveRuntimeData.
		    OutputStream os = new FileOutputStream(attemptFile);
		    saveRuntimeData(runtimeData, os);
		}
		finally
		{
		    monitor.worked(1);
		}
	    }

	    // Reached only when every write succeeded.
	    getMemoryMap().clear();
	    setDirty(false);
	}
	finally
	{
	    monitor.done();
	}
    }

    /**
     * Drops memory state and deletes the whole store directory. Setting the memento to null also
     * marks the store dirty.
     */
    public void eraseFromWorkspace(IProgressMonitor monitor) throws Exception
    {
	// Clear the Map
	getMemoryMap().clear();

	// Clear the ActivityTreeMemento
	setActivityTreeMemento(null);

	try
	{
	    monitor.beginTask("Deleting Run-Time data...", 1);
	    File storeDir = getStoreDir();
	    FileUtils.deleteDirectory(storeDir);
	}
	finally
	{
	    monitor.done();
	}
    }

    /**
     * Loads the attempt file into memory, if the attempt is not there yet, before delegating to the
     * memory store.
     */
    public RuntimeData getRuntimeData(Activity activity)
    {
	loadDataToMemory(activity);
	return super.getRuntimeData(activity);
    }

    /**
     * A null runtimeData is ignored and does not mark the store dirty.
     */
    public void setRuntimeData(Activity activity, RuntimeData runtimeData)
    {
	if (runtimeData == null)
	{
	    return;
	}

	super.setRuntimeData(activity, runtimeData);

	setDirty(true);
    }

    /**
     * Stores only initialized, persistent elements as name/value properties. Always closes the
     * stream, even on failure.
     */
    protected void saveRuntimeData(RuntimeData runtimeData, OutputStream os) throws Exception
    {
	try
	{
	    // Always true, so the else branch never runs.
	    boolean ignoreUninitializedAndNonPersistent = true;

	    Properties p = new Properties();
	    List elements = runtimeData.getDataModel().getElements();
	    for (Iterator it = elements.iterator(); it.hasNext();)
	    {
		DataElement dataElement = (DataElement) it.next();
		if (!dataElement.isInitialized())
		{
		    continue;
		}

		if (ignoreUninitializedAndNonPersistent)
		{
		    if (dataElement.isPersistent())
		    {
			String name = dataElement.getName();
			String value = dataElement.getValue();
			p.put(name, value);
		    }
		}
		else
		{
		    String name = dataElement.getName();
		    String value = dataElement.getValue();
		    p.put(name, value);
		}
	    }
	    p.store(os, "");
	}
	finally
	{
	    try
	    {
		os.close();
	    }
	    catch (Exception e)
	    {
	    }
	}
    }

    /**
     * Rebuilds runtime data from properties. Names are applied in DataModelImpl's key order, so setValue
     * calls come in a fixed sequence instead of hash order, and index 2 before 10. Always closes the stream.
     */
    protected RuntimeData loadRuntimeData(InputStream is) throws Exception
    {
	try
	{
	    RuntimeData runtimeData = new RuntimeDataImpl();
	    Properties p = new Properties();
	    p.load(is);

	    Set nameSet = p.keySet();
	    List names = new ArrayList(nameSet);
	    Collections.sort(names, DataModelImpl.keyComparator());
	    for (Iterator it = names.iterator(); it.hasNext();)
	    {
		String name = (String) it.next();
		String value = p.getProperty(name);
		runtimeData.getDataModel().setValue(name, value);
	    }
	    return runtimeData;
	}
	finally
	{
	    try
	    {
		is.close();
	    }
	    catch (Exception e)
	    {
	    }
	}
    }

    /**
     * Keeps the attempt file's data as the activity's data in memory, unless memory already holds
     * that attempt. Load failures are logged as warnings and not rethrown. A missing file is not an
     * error.
     */
    protected void loadDataToMemory(Activity activity)
    {
	File attemptFile = getAttemptFile(activity);
	try
	{
	    if (attemptFile.exists() && !getMemoryMap().containsKey(getAttemptName(activity)))
	    {
		InputStream is = new FileInputStream(attemptFile);
		super.setRuntimeData(activity, loadRuntimeData(is));
	    }

	}
	catch (Exception e)
	{
	    RteCorePlugin.logWarning("Error loading runtime data from file: " + attemptFile.getAbsolutePath(), e);
	}
    }

    public void setActivityTreeMemento(ActivityTreeMemento activityTreeMemento)
    {
	this.activityTreeMemento = activityTreeMemento;
	setDirty(true);
    }

    /**
     * Falls back to the memento file when nothing is held in memory.
     */
    public ActivityTreeMemento getActivityTreeMemento()
    {
	return getActivityTreeMemento(true);
    }

    public ActivityTreeMemento getActivityTreeMemento(boolean loadFromFileIfNeeded)
    {
	// A memento that fails to load leaves the field null, so the next call tries the file again.
	if (activityTreeMemento == null && loadFromFileIfNeeded)
	{
	    File activityTreeMementoFile = getActivityTreeMementoFile();
	    if (activityTreeMementoFile != null)
	    {
		if (activityTreeMementoFile.exists())
		{
		    FileInputStream fis = null;
		    try
		    {
			fis = new FileInputStream(activityTreeMementoFile);
			activityTreeMemento = ActivityTreeMementoSerializer.getInstance().readMemento(fis);
		    }
		    catch (Exception e)
		    {
			RteCorePlugin.logWarning("Error loading activity tree memento from file: "
						 + activityTreeMementoFile, e);
		    }
		    finally
		    {
			try
			{
			    // Throws when the stream never opened because fis is null; the empty catch absorbs
			    // that.
			    fis.close();
			}
			catch (Exception e1)
			{
			}
		    }
		}
	    }
	}
	return activityTreeMemento;
    }

    protected File getActivityTreeMementoFile()
    {
	File storeDir = getStoreDir();
	File activityTreeMementoFile = new File(storeDir, "activityTree.memento");
	return activityTreeMementoFile;
    }

    protected File getAttemptFile(Activity activity)
    {
	return getAttemptFile(getAttemptName(activity));
    }

    /**
     * The attempt name is used as a file name directly inside the store directory.
     */
    protected File getAttemptFile(String name)
    {
	File storeDir = getStoreDir();
	return new File(storeDir, name);
    }

    public boolean isDirty()
    {
	return dirty;
    }

    public void setDirty(boolean dirty)
    {
	this.dirty = dirty;
    }

    public File getStoreDir()
    {
	return storeDir;
    }

    public void setStoreDir(File storeDir)
    {
	this.storeDir = storeDir;
    }

}
