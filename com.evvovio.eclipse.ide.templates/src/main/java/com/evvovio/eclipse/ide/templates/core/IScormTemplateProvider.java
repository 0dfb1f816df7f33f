package com.evvovio.eclipse.ide.templates.core;

import com.evvovio.eclipse.ide.templates.ui.view.IScormTemplateViewSupport;

import java.util.List;

import org.eclipse.core.runtime.IAdaptable;

/**
 * Base interface of a template provider
 */
public interface IScormTemplateProvider extends IAdaptable {

    /**
     * Get the template type for this provider
     * 
     * @return ScormTemplateType
     */
    public ScormTemplateType getTemplateType();

    /**
     * Get the templates
     * 
     * @return IScormTemplate[]
     */
    public IScormTemplate[] getTemplates();

    /**
     * Get templates as list
     * 
     * @return List
     */
    public List getTemplateList();
    
    /**
     * Get the template view
     * 
     * @return IScormTemplateViewSupport
     */
    public IScormTemplateViewSupport getViewSupport();

}
