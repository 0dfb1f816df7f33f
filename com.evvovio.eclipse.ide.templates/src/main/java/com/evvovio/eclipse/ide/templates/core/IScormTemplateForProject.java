/*
 * Narrows a template to projects: adds a linkable flag and applyTemplate overloads typed to
 * IProject, with and without a progress monitor, next to the inherited Object-based ones.
 */
package com.evvovio.eclipse.ide.templates.core;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IProgressMonitor;

public interface IScormTemplateForProject extends IScormTemplate {

    public boolean isLinkable();

    public void applyTemplate(IProject project, boolean overwrite)
        throws Exception;

    public void applyTemplate(IProgressMonitor monitor, IProject project,
        boolean overwrite) throws Exception;
}
