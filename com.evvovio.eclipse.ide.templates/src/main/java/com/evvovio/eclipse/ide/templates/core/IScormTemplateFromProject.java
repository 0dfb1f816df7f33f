/*
 * Declares one accessor returning the IProject reported as the template's source.
 */
package com.evvovio.eclipse.ide.templates.core;

import org.eclipse.core.resources.IProject;

public interface IScormTemplateFromProject {
    
    public IProject getSourceProject();

}
