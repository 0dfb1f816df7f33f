/*
 * Base for template providers: keeps the template type, view support, a lazily loaded list of
 * extension templates and a cached workbench adapter. getTemplates copies into an array whatever
 * getTemplateList returns; that method is declared by IScormTemplateProvider and left to
 * subclasses.
 */
package com.evvovio.eclipse.ide.templates.core;

import com.evvovio.eclipse.ide.templates.core.ext.ScormTemplatesExtension;
import com.evvovio.eclipse.ide.templates.ui.view.IScormTemplateViewSupport;
import com.evvovio.eclipse.ide.templates.ui.view.TemplateWorkbenchAdapter;

import java.util.List;

import org.eclipse.ui.model.IWorkbenchAdapter;

/**
 * A template provider
 */
public abstract class AbstractScormTemplateProvider implements IScormTemplateProvider {

    /**
     * Null until setTemplateType is called; the manager keys providers separately, so this value
     * is not read when looking one up.
     */
    private ScormTemplateType templateType = null;

    /**
     * List of templates
     */
    private List templateList = null;

    private List extensionTemplates = null;

    /**
     * Null until setViewSupport is called; getViewSupport passes it through as is.
     */
    private IScormTemplateViewSupport viewSupport = null;

    private IWorkbenchAdapter workbenchAdapter = null;

    /*
     * (non-Javadoc)
     * 
     * @see com.evvovio.eclipse.ide.templates.core.IScormTemplateProvider#getTemplates()
     */
    public IScormTemplate[] getTemplates() {
        // The array is a fresh copy, so changing it leaves the list untouched; if the list were
        // null, list.size() would throw NullPointerException.
        List list = getTemplateList();
        IScormTemplate[] templates = new IScormTemplate[list.size()];
        list.toArray(templates);
        return (templates);
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.core.runtime.IAdaptable#getAdapter(java.lang.Class)
     */
    public Object getAdapter(Class adapter) {
        // Same direction of check as in the template base: IWorkbenchAdapter or a supertype gets
        // the cached adapter, anything else gets null.
        if (adapter.isAssignableFrom(IWorkbenchAdapter.class)) {
            return getWorkbenchAdapter();
        }
        return null;
    }

    protected List getExtensionTemplates() {
        // The extension query runs once per provider instance; if it returns null, the field stays
        // null and the query repeats on the next call.
        if (extensionTemplates == null) {
            extensionTemplates = ScormTemplatesExtension.getTemplatesForProvider(this);
        }
        return (extensionTemplates);
    }

    public IWorkbenchAdapter getWorkbenchAdapter() {
        // Created on first use and then reused for this provider.
        if (workbenchAdapter == null) {
            workbenchAdapter = new TemplateWorkbenchAdapter();
        }
        return workbenchAdapter;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.evvovio.eclipse.ide.templates.core.IScormTemplateProvider#getViewSupport()
     */
    public IScormTemplateViewSupport getViewSupport() {
        return viewSupport;
    }

    /**
     * Set the view support for this template provider.
     * 
     * @param viewSupport
     */
    public void setViewSupport(IScormTemplateViewSupport viewSupport) {
        this.viewSupport = viewSupport;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.evvovio.eclipse.ide.templates.core.IScormTemplateProvider#getTemplateType()
     */
    public ScormTemplateType getTemplateType() {
        return templateType;
    }

    /**
     * @param templateType
     *            the templateType to set
     */
    public void setTemplateType(ScormTemplateType templateType) {
        this.templateType = templateType;
    }

}
