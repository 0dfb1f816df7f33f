package com.evvovio.eclipse.ide.templates.core.cp;

import com.evvovio.eclipse.common.core.ZipHandler;
import com.evvovio.eclipse.common.ui.misc.ZipFileSystemElement;
import com.evvovio.eclipse.common.ui.misc.ZipFileSystemElementFactory;
import com.evvovio.eclipse.ide.templates.IdeTemplatesPlugin;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipInputStream;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.ui.model.IWorkbenchAdapter;

/**
 * Template content package resource holding zip archive in plugin bundle.
 */
public class CPBundleZipTemplate extends CPBundleTemplate {

   /** Zip file system element lazily loaded when needed. */
   private ZipFileSystemElement fileSystemElement = null;


   /**
    * Create the zip bundle content package template.
    * @param bundlePath Plugin bundle path of the zip archive.
    */
   public CPBundleZipTemplate(String bundlePath) {
      super(bundlePath);
      this.setEditable(false);
   }

   /** Open a zip input stream for the template bundle entry path. */
   public ZipInputStream getZipInputStream() throws IOException {
      // getEntry returns null when the path is not in the bundle, which would make openStream
      // throw NullPointerException instead of IOException.
      InputStream in = IdeTemplatesPlugin.getDefault().getBundle().getEntry(
            this.getBundlePath()).openStream();
      return new ZipInputStream(in);
   }

   /** Get (open if needed) the zip file system element for this template. */
   public ZipFileSystemElement getFileSystemElement() {
      if (this.fileSystemElement == null) {
         try {
            // The element is built once and then reused. If opening fails, the field stays null,
            // so a later call tries again and callers must handle a null result.
            this.fileSystemElement = ZipFileSystemElementFactory
                  .createZipFileSystemElement(this.getZipInputStream());
         } catch (IOException ioe) {
            // Error ignored, null returned
         }
      }
      return this.fileSystemElement;
   }

   /** Zip templates are never linkable. */
   public boolean isLinkable() {
      return false;
   }

   @Override
   public Object getAdapter(Class adapter) {
      // This only answers for IWorkbenchAdapter or a supertype of it; every other adapter class
      // gets null.
      if (adapter.isAssignableFrom(IWorkbenchAdapter.class)) {
         return this.getWorkbenchAdapter();
      }
      return null;
   }

   /** Unzip the bundle archive into the given target project. */
   public void applyTemplate(IProgressMonitor progressMonitor,
         IProject targetProject, boolean overwrite) throws CoreException {
      if (progressMonitor == null) {
         // This lets the two-argument applyTemplate, which passes null, run without progress
         // reporting.
         progressMonitor = new NullProgressMonitor();
      }
      progressMonitor.beginTask("Applying template", 1);
      InputStream in = null;
      try {
         // Open bundle entry stream ensuring closed proper
         in = IdeTemplatesPlugin.getDefault().getBundle().getEntry(
               this.getBundlePath()).openStream();
         ZipHandler.unzipToContainer(in, targetProject, overwrite,
               progressMonitor);
      } catch (Exception e) {
         // Any failure, including a missing bundle entry, is logged and rethrown as a
         // CoreException carrying the logged status.
         IStatus status = IdeTemplatesPlugin.logError(
               "Error creating files from template.", e, false);
         throw new CoreException(status);
      } finally {
         // The stream is closed even if unzipping fails, and a failure while closing is ignored so
         // it cannot hide the original error.
         if (in != null) {
            try {
               in.close();
            } catch (Exception e) {/* Ignored */ }
         }
      }
      // This is reached only on success, since a failure throws from the catch block first.
      progressMonitor.done();
   }

}
