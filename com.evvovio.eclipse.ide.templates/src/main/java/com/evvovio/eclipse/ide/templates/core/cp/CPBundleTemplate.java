package com.evvovio.eclipse.ide.templates.core.cp;

import com.evvovio.eclipse.ide.templates.core.AbstractScormTemplate;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.ui.model.IWorkbenchAdapter;

/**
 * Abstract content package template residing in a plugin bundle.
 */
public abstract class CPBundleTemplate extends AbstractScormTemplate implements
      ContentPackageTemplate {

   /** Plugin bundle path holding template. */
   private String bundlePath = null;

   /** Workbench adapter for UI resources. */
   private IWorkbenchAdapter workbenchAdapter = null;


   /**
    * Create the abstract bundle content package template.
    * @param bundlePath Plugin bundle path holding template.
    */
   public CPBundleTemplate(String bundlePath) {
      super();
      this.setBundlePath(bundlePath);
      // Bundle templates live inside the plugin and cannot be edited in the workspace.
      this.setEditable(false);
   }

   @Override
   public boolean canApplyTemplate(Object object) {
      // Any container passes this check, but applyTemplate below only accepts an IProject, so a
      // folder that passes here is still rejected there.
      return object instanceof IContainer;
   }

   @Override
   public void applyTemplate(IProgressMonitor progressMonitor, Object object,
         boolean overwrite) throws Exception {
      // Only projects can be handled; any other object, including null, fails with
      // IllegalArgumentException.
      if (object instanceof IProject) {
         this.applyTemplate(progressMonitor, (IProject) object, overwrite);
      } else {
         throw new IllegalArgumentException(
               "Object argument not instance of IProject.");
      }

   }

   /** Apply the template to the given target project without a progress monitor. */
   public void applyTemplate(IProject targetProject, boolean overwrite)
         throws Exception {
      // A null monitor is passed through, so every subclass's three-argument applyTemplate must
      // handle a null monitor itself.
      this.applyTemplate(null, targetProject, overwrite);
   }

   /** Get the plugin bundle path holding the template data. */
   public String getBundlePath() {
      return this.bundlePath;
   }

   /** Set the plugin bundle path holding the template data. */
   public void setBundlePath(String bundlePath) {
      this.bundlePath = bundlePath;
   }

}
