package com.evvovio.eclipse.ide.templates.core.cp;

import com.evvovio.eclipse.ide.templates.core.AbstractScormTemplate;
import com.evvovio.eclipse.ide.templates.core.IScormTemplateFromProject;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.SubProgressMonitor;
import org.eclipse.ui.model.IWorkbenchAdapter;

/**
 * Template content package resource holding project content.
 */
public class CPProjectTemplate extends AbstractScormTemplate implements
      ContentPackageTemplate, IScormTemplateFromProject {

   /** Source project for template resource. */
   private IProject sourceProject = null;


   /**
    * Create a template with the given project as its source. The project name
    * is used for the template name and tooltip.
    * @param sourceProject Source project for template.
    */
   public CPProjectTemplate(IProject sourceProject) {
      super();
      this.setSourceProject(sourceProject);
      // The source project must not be null, because its name is read right away.
      this.setName(sourceProject.getName());
      this.setTooltip(sourceProject.getName());
      // Project templates can be edited, unlike bundle templates.
      this.setEditable(true);
   }

   /** Check if the project has the template project nature. */
   public static boolean isTemplateProject(IProject project) {
      try {
         // A closed or missing project makes hasNature throw, so it is treated as not being a
         // template.
         if (!project
               .hasNature(ContentPackageTemplateNature.NATURE_ID)) {
            return false;
         }
      } catch (CoreException ce) {
         return false;
      }
      return true;
   }

   @Override
   public boolean canApplyTemplate(Object object) {
      if (object instanceof IProject) {
         return isTemplateProject((IProject) object);
      }
      return false;
   }

   @Override
   public void applyTemplate(IProgressMonitor progressMonitor, Object object,
         boolean overwrite) throws Exception {
      if (object instanceof IProject) {
         this.applyTemplate(progressMonitor, (IProject) object, overwrite);
      } else {
         throw new IllegalArgumentException(
               "Object argument not instance of IProject.");
      }

   }

   /** Apply the template to the given target project without progress reporting. */
   public void applyTemplate(IProject targetProject, boolean overwrite)
         throws Exception {
      this.applyTemplate(new NullProgressMonitor(), targetProject, overwrite);
   }

   /** Apply the template to the given target project. */
   public void applyTemplate(IProgressMonitor progressMonitor,
         IProject targetProject, boolean overwrite) throws Exception {
      if (progressMonitor == null) {
         progressMonitor = new NullProgressMonitor();
      }
      // There are 150 units in total: 50 for refreshing the source project and 100 for copying.
      progressMonitor.beginTask("Applying Template", 150);
      IProject source = this.getSourceProject();
      IProject target = targetProject;
      // Force refresh of resources in source project
      source.refreshLocal(IResource.DEPTH_INFINITE, new SubProgressMonitor(
            progressMonitor, 50));
      SubProgressMonitor subMonitor = new SubProgressMonitor(progressMonitor,
            100);
      try {
         this.copyProjectResources(subMonitor, source, target, overwrite);
      } catch (CoreException ce) {
         // The sub-monitor is closed only on failure. On success copyProjectResources leaves it
         // open, and the parent monitor is never marked done.
         subMonitor.done();
         throw ce;
      }
   }

   /** Project templates are linkable. */
   public boolean isLinkable() {
      return true;
   }

   @Override
   public Object getAdapter(Class adapter) {
      if (adapter.isAssignableFrom(IWorkbenchAdapter.class)) {
         return this.getWorkbenchAdapter();
      }
      return null;
   }

   /** Copy all resources in the source project to the target project. */
   protected void copyProjectResources(IProgressMonitor progressMonitor,
         IProject sourceProject, IProject targetProject, boolean overwrite)
         throws CoreException {
      // Get resources in project root
      IResource[] sourceResources = sourceProject.members();
      // The task size counts every member, but skipped ones add no work, so progress may not reach
      // the total.
      progressMonitor.beginTask("Copying Template Resources",
            sourceResources.length);
      IPath projectPath = targetProject.getFullPath();
      for (int i = 0; i < sourceResources.length; i++) {
         // Filter out project file
         if (sourceResources[i].getName().equals(".project")) {
            continue;
         }
         // Check overwrite setting
         IPath memberPath = sourceResources[i].getProjectRelativePath();
         IResource targetResource = targetProject.findMember(memberPath);
         // When overwrite is false, members that already exist in the target are left untouched.
         if (overwrite || targetResource == null || !targetResource.exists()) {
            // Copy the resource
            IPath destinationPath = projectPath.append(memberPath);
            // IResource.copy refuses an existing destination, so with overwrite it is replaced.
            if (targetResource != null && targetResource.exists()) {
               targetResource.delete(true, new NullProgressMonitor());
            }
            sourceResources[i].copy(destinationPath, true,
                  new NullProgressMonitor());
            progressMonitor.worked(1);
         }
      }

   }

   /** Get the project to use for template source. */
   public IProject getSourceProject() {
      return this.sourceProject;
   }

   /** Set source project for template resource. */
   public void setSourceProject(IProject sourceProject) {
      this.sourceProject = sourceProject;
   }

}
