package com.evvovio.eclipse.ide.templates.core.cp;

import com.evvovio.eclipse.ide.templates.core.AbstractScormTemplateProvider;
import com.evvovio.eclipse.ide.templates.core.ScormTemplateType;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;

/**
 * Content package template provider.
 */
public class ContentPackageTemplateProvider extends
      AbstractScormTemplateProvider {

   /** Singleton instance */
   private static ContentPackageTemplateProvider instance = null;

   /** Default content package template. */
   private ContentPackageTemplate defaultTemplate = null;


   /** Hidden constructor. */
   protected ContentPackageTemplateProvider() {
      super();
      this.setTemplateType(ScormTemplateType.CONTENT_PACKAGE);
   }

   /** Get the singleton instance provided by this object. */
   public static ContentPackageTemplateProvider getInstance() {
      // Creation is lazy and not synchronized, so two threads calling at once could each create
      // their own instance.
      if (instance == null) {
         instance = new ContentPackageTemplateProvider();
      }
      return instance;
   }

   /** Get the default template (the first one in the template list). */
   public ContentPackageTemplate getDefaultTemplate() {
      // This throws IndexOutOfBoundsException when there are no extension or project templates.
      // The defaultTemplate field is not used.
      return (ContentPackageTemplate) this.getTemplateList().get(0);
   }

   /**
    * Get all supported content package templates, extension templates
    * first, then workspace project templates.
    */
   public List getTemplateList() {
      // A new list is built on every call, so project templates reflect the current workspace but
      // the result should not be cached.
      List templateList = new ArrayList();
      // Extension templates first
      List extensionTemplates = this.getExtensionTemplates();
      // Extension templates come first, which makes one of them the default whenever any exist.
      templateList.addAll(extensionTemplates);
      // Project templates second
      List projectTemplates = this.getProjectTemplates();
      templateList.addAll(projectTemplates);
      return templateList;
   }

   /** Get the IProject templates in the workspace. */
   protected List getProjectTemplates() {
      List projectTemplates = new ArrayList();
      // Check all projects in workspace for template nature
      IProject[] projects = ResourcesPlugin.getWorkspace().getRoot()
            .getProjects();
      ContentPackageTemplate template = null;
      for (int i = 0; i < projects.length; i++) {
         // Check project nature
         if (CPProjectTemplate.isTemplateProject(projects[i])) {
            template = new CPProjectTemplate(projects[i]);
         } else {
            continue;
         }
         // Add template to list
         projectTemplates.add(template);
      }

      return projectTemplates;
   }

}
