package com.evvovio.eclipse.ide.templates.core.cp;

import com.evvovio.eclipse.ide.templates.core.IScormTemplateForProject;

/**
 * Content package template interface.
 */
public interface ContentPackageTemplate extends IScormTemplateForProject {
}
