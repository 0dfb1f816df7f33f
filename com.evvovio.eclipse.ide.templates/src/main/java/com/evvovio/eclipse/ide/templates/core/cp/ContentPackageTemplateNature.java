package com.evvovio.eclipse.ide.templates.core.cp;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectNature;
import org.eclipse.core.runtime.CoreException;

/**
 * Eclipse content package template project nature.
 */
public class ContentPackageTemplateNature implements IProjectNature {

   /** Content package template nature ID. */
   public static final String NATURE_ID = "com.evvovio.eclipse.ide.templates.ContentPackageTemplateNature";

   /** Eclipse project using this nature. */
   private IProject project = null;


   /**
    * The nature is only a marker used by isTemplateProject and the decorator, so it needs no
    * project setup.
    */
   public void configure() throws CoreException {
      // Nothing to configure
   }

   public void deconfigure() throws CoreException {
      // Nothing to deconfigure
   }

   /** Get the project using this nature. */
   public IProject getProject() {
      return this.project;
   }

   /** Set project using this nature. */
   public void setProject(IProject project) {
      // The platform calls this when the nature is instantiated for a project.
      this.project = project;
   }

}
