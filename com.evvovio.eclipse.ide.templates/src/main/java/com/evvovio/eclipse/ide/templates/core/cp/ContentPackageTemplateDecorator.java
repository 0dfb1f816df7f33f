package com.evvovio.eclipse.ide.templates.core.cp;

import com.evvovio.eclipse.ide.templates.IdeTemplatesPlugin;
import com.evvovio.eclipse.ide.templates.ImagesAndIcons;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.viewers.IDecoration;
import org.eclipse.jface.viewers.ILightweightLabelDecorator;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.LabelProviderChangedEvent;
import org.eclipse.swt.widgets.Display;

/**
 * Content Package Template Decorator, adds icon to content package template
 * projects.
 */
public class ContentPackageTemplateDecorator extends LabelProvider implements
      ILightweightLabelDecorator {

   /** Content Package Template Decorator ID. */
   public static final String DECORATOR_ID = "com.evvovio.eclipse.ide.templates.ContentPackageTemplateDecorator";


   /** Retrieve the managed instance in the workbench. */
   public static ContentPackageTemplateDecorator getManagedInstance() {
      return (ContentPackageTemplateDecorator) IdeTemplatesPlugin.getDefault()
            .getWorkbench().getDecoratorManager().getBaseLabelProvider(
                  DECORATOR_ID);
   }

   /** Refresh the given resources. Used to force a model refresh. */
   public void refresh(IResource[] resources) {
      // Return on unmanaged instance - NULL
      if (getManagedInstance() == null) {
         return;
      }
      // Refresh the given resources
      final LabelProviderChangedEvent event = new LabelProviderChangedEvent(
            this, resources);
      // Label listeners must run on the UI thread, so the event is posted there and this method
      // can be called from any thread.
      Display.getDefault().asyncExec(new Runnable() {
         public void run() {
            ContentPackageTemplateDecorator.this.fireLabelProviderChanged(event);
         }
      });
   }

   public void decorate(Object element, IDecoration decoration) {
      if (element instanceof IProject) {
         this.decorateProject((IProject) element, decoration);
      }
   }

   /** Decorate the project if it is a content package template project. */
   protected void decorateProject(IProject project, IDecoration decoration) {
      // Return if null or closed project
      if ((project == null) || (!project.isOpen())) {
         return;
      }
      try {
         // Return if not a content package project
         if (!project
               .hasNature(ContentPackageTemplateNature.NATURE_ID)) {
            return;
         }
         // Decorate the project with the correct icon
         decoration.addOverlay(ImagesAndIcons
               .getImageDescriptor("icons/template_dec.gif"), 0);
      } catch (CoreException ce) {
         // A failed nature lookup just leaves the project undecorated.
         return;
      }
      return;
   }

}
