/*
 * Holds the descriptive properties shared by templates (id, name, tooltip, description, editable
 * flag, SCORM version and owning provider) as plain fields with getters and setters. Deciding
 * whether a template applies and actually applying it are left to subclasses. The two-argument
 * applyTemplate forwards to the monitored variant, so a subclass implements only that one.
 * Requests to adapt to IWorkbenchAdapter are answered with a TemplateWorkbenchAdapter that is
 * created lazily and then cached on the instance.
 */
package com.evvovio.eclipse.ide.templates.core;

import com.evvovio.eclipse.ide.templates.ui.view.TemplateWorkbenchAdapter;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.ui.model.IWorkbenchAdapter;

/**
 * Base class for a ScormTemplate
 */
public abstract class AbstractScormTemplate implements IScormTemplate {

    private String id = null;

    private String name = null;

    private String tooltip = null;

    private String description = null;

    /**
     * Starts false, and only setEditable changes it; setEditable belongs to this class and not to
     * IScormTemplate, so a caller needs the concrete type to change it.
     */
    private boolean editable = false;

    private String scormVersion = null;
    
    /**
     * Back reference to the owning provider; it stays null until setProvider is called, and
     * nothing in this class sets it.
     */
    private IScormTemplateProvider provider = null;
    
    private IWorkbenchAdapter workbenchAdapter = null;
        
    /*
     * (non-Javadoc)
     * 
     * @see com.evvovio.eclipse.ide.templates.core.IScormTemplate#canApplyTemplate(java.lang.Object)
     */

    public abstract boolean canApplyTemplate(Object selection);
         
    /**
     * Entry point for callers that report no progress; the NullProgressMonitor does nothing, so
     * subclasses can call monitor methods without checking for null.
     */
    public void applyTemplate(Object selection, boolean overwrite) throws Exception {
            applyTemplate(new NullProgressMonitor(), selection, overwrite);
    }

    /**
     * The single method a subclass must implement to perform the work; any exception it throws
     * reaches the caller of either overload unchanged.
     */
    public abstract void applyTemplate(IProgressMonitor monitor , Object selection, boolean overwrite) throws Exception;
  
    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.core.runtime.IAdaptable#getAdapter(java.lang.Class)
     */
    public Object getAdapter(Class adapter) {
        // The check runs from the requested type toward IWorkbenchAdapter, so a request for
        // IWorkbenchAdapter itself or for a supertype such as Object.class returns the adapter,
        // and any other type gets null; a null argument throws NullPointerException.
        if (adapter.isAssignableFrom(IWorkbenchAdapter.class)) {
            return getWorkbenchAdapter();
        }
        return null;
    }

    public IWorkbenchAdapter getWorkbenchAdapter() {
        // The adapter is built on the first request and reused afterwards, so repeated adaptations
        // of one template return the same object.
        if (workbenchAdapter == null) {
            workbenchAdapter = new TemplateWorkbenchAdapter();
        }
        return workbenchAdapter;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.evvovio.eclipse.ide.templates.core.IScormTemplate#getDescription()
     */
    public String getDescription() {
        return description;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.evvovio.eclipse.ide.templates.core.IScormTemplate#setDescription(java.lang.String)
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.evvovio.eclipse.ide.templates.core.IScormTemplate#getId()
     */
    public String getId() {
        return id;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.evvovio.eclipse.ide.templates.core.IScormTemplate#setId(java.lang.String)
     */
    public void setId(String id) {
        this.id = id;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.evvovio.eclipse.ide.templates.core.IScormTemplate#getName()
     */
    public String getName() {
        return name;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.evvovio.eclipse.ide.templates.core.IScormTemplate#setName(java.lang.String)
     */
    public void setName(String name) {
        this.name = name;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.evvovio.eclipse.ide.templates.core.IScormTemplate#getTooltip()
     */
    public String getTooltip() {
        return tooltip;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.evvovio.eclipse.ide.templates.core.IScormTemplate#setTooltip(java.lang.String)
     */
    public void setTooltip(String tooltip) {
        this.tooltip = tooltip;
    }

    /* (non-Javadoc)
     * @see com.evvovio.eclipse.ide.templates.core.IScormTemplate#isEditable()
     */
    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.evvovio.eclipse.ide.templates.core.IScormTemplate#getProvider()
     */
    public IScormTemplateProvider getProvider() {
        return provider;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.evvovio.eclipse.ide.templates.core.IScormTemplate#setProvider(com.evvovio.eclipse.ide.templates.core.IScormTemplateProvider)
     */
    public void setProvider(IScormTemplateProvider provider) {
        this.provider = provider;
    }

    /* (non-Javadoc)
     * @see com.evvovio.eclipse.ide.templates.core.IScormTemplate#getScormVersion()
     */
    public String getScormVersion() {
        return scormVersion;
    }

    /* (non-Javadoc)
     * @see com.evvovio.eclipse.ide.templates.core.IScormTemplate#setScormVersion(java.lang.String)
     */
    public void setScormVersion(String scormVersion) {
        this.scormVersion = scormVersion;
    }

}
