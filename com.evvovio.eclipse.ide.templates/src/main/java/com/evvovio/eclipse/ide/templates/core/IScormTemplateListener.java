/*
 * Callback pair that receives the provider and the template when a template is created or deleted.
 */
package com.evvovio.eclipse.ide.templates.core;

public interface IScormTemplateListener {

    void onTemplateCreated(IScormTemplateProvider provider,
        IScormTemplate template);
    
    void onTemplateDeleted(IScormTemplateProvider provider,
        IScormTemplate template);

}
