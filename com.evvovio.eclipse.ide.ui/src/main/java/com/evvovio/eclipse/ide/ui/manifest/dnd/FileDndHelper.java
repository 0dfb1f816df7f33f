/*
 * Drops files and folders from another tree onto the manifest tree, turning file-system paths into
 * manifest entries. doDragOver offers a copy only over resources, resource and metadata elements.
 * doDrop then creates resource elements, adds file elements to a resource, or sets a metadata
 * location. Each path is mapped to a project-relative path through the workspace and trimmed by
 * the applicable xml:base segments. Paths outside the workspace are skipped, except that a new
 * resource falls back to the bare file name.
 */
package com.evvovio.eclipse.ide.ui.manifest.dnd;

import com.evvovio.eclipse.ide.core.manifest.xml.MetadataElementWrapper;
import com.evvovio.eclipse.ide.core.manifest.xml.ResourceElementWrapper;
import com.evvovio.eclipse.ide.core.manifest.xml.ResourcesElementWrapper;
import com.evvovio.eclipse.ide.core.util.ResourceFileUtil;

import java.io.File;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DropTargetEvent;
import org.eclipse.swt.widgets.TreeItem;
import org.w3c.dom.Element;

/**
 * Handles drag and drop operations between a non-manifest tree (source) and the
 * manifest tree (target).
 *
 */
public class FileDndHelper extends ManifestTreeDndHelper
{
   /**
    * One cached helper, shared while the same viewer is asked for.
    */
   private static FileDndHelper instance = null;

   public FileDndHelper(TreeViewer viewer)
   {
      super(viewer);
   }

   public static FileDndHelper getInstance(TreeViewer viewer)
   {
      // A reference comparison: a new helper replaces the cached one whenever a different viewer
      // is passed.
      if (instance == null || instance.getTreeViewer() != viewer)
         instance = new FileDndHelper(viewer);

      return instance;
   }

   @Override
   protected void doDragOver(DropTargetEvent event)
   {
      event.feedback = DND.FEEDBACK_EXPAND | DND.FEEDBACK_SCROLL;

      TreeItem item = (TreeItem) event.item;
      if (item == null)
      {
         // Empty tree cannot accept drops.
         event.detail = DND.DROP_NONE;
         return;
      }

      Object data = item.getData();
      if (data == null)
      {
         event.detail = DND.DROP_NONE;
         return;
      }

      Element element = (Element) data;
      String nodeName = element.getNodeName();

      if (nodeName.equals("resources"))
      {
         event.feedback |= DND.FEEDBACK_SELECT;
         event.detail = DND.DROP_COPY;
      }
      else if (nodeName.equals("resource"))
      {
         event.feedback |= DND.FEEDBACK_SELECT;
         event.detail = DND.DROP_COPY;
      }
      else if (nodeName.equals("metadata"))
      {
         event.feedback |= DND.FEEDBACK_SELECT;
         event.detail = DND.DROP_COPY;
      }
      else
      {
         event.detail = DND.DROP_NONE;
      }
   }

   @Override
   protected void doDrop(DropTargetEvent event)
   {
      TreeItem item = (TreeItem) event.item;
      if (item == null)
      {
         // Empty tree cannot accept drops.
         event.detail = DND.DROP_NONE;
         return;
      }

      Object data = item.getData();
      if (data == null)
      {
         event.detail = DND.DROP_NONE;
         return;
      }

      // The dropped data is an array of file-system path strings, as the File and workspace
      // location lookups below treat them.
      String[] paths = (String[]) event.data;
      Element element = (Element) data;
      String nodeName = element.getNodeName();

      if (nodeName.equals("resources"))
      {
         createNewResources(element, paths);
         event.detail = DND.DROP_COPY;
      }
      else if (nodeName.equals("resource"))
      {
         addFilesToResource(element, paths, false);
         event.detail = DND.DROP_COPY;
      }
      else if (nodeName.equals("metadata"))
      {
         setMetadataLocation(element, paths);
         event.detail = DND.DROP_COPY;
      }
      else
      {
         event.detail = DND.DROP_NONE;
      }
   }

   /**
    * Creates one resource under the resources element for each path. A file gets an href relative
    * to the resources xml:base, or only its file name when it isn't in the workspace. A directory
    * gets a resource with no href, and a path that is neither is skipped. Each new resource is
    * then filled through addFilesToResource with wait set.
    */
   protected void createNewResources(Element resources, String[] paths)
   {
      ResourcesElementWrapper wrapper = new ResourcesElementWrapper(resources);
      String base = wrapper.getXmlBase(null);
      IPath baseSegments = null;
      if (base != null && base.length() > 0) baseSegments = new Path(base);

      for (int i = 0; i < paths.length; i++)
      {
         Element resource = null;
         ResourceElementWrapper resourceWrapper = null;
         File file = new File(paths[i]);
         if (file.isFile())
         {
            // Create resource for file.
            resource = wrapper.newResourceElement(null, null, null);
            resourceWrapper = new ResourceElementWrapper(resource);
            // For example, a project-relative path content/lesson1/index.html under a resources
            // base of content gives the href lesson1/index.html.
            IPath relativePath = getProjectPath(paths[i], baseSegments);
            if (relativePath != null)
               resourceWrapper.setHref(relativePath.toPortableString());
            else
               resourceWrapper.setHref(file.getName());
         }
         else if (file.isDirectory())
         {
            // Create resource for directory, dependent on children.
            resource = wrapper.newResourceElement(null, null, null);
            resourceWrapper = new ResourceElementWrapper(resource);
         }

         if (resource != null && resourceWrapper != null)
         {
            // The resource is appended before its files are added, because addFileToResource reads
            // the resources base from the resource's parent node.
            appendChild(resource, resources);
            addFilesToResource(resource, new String[] { paths[i] }, true);
         }
      }
   }

   /**
    * A file path adds one file element, plus the locations ResourceFileUtil returns for it when
    * wait is true. A directory path adds only the returned locations, not the directory itself.
    * The viewer is refreshed once, after all paths.
    */
   protected void addFilesToResource(Element resource, String[] paths, boolean wait)
   {
      for (int i = 0; i < paths.length; i++)
      {
         File file = new File(paths[i]);
         String[] files = null;
         if (file.isFile())
         {
            // Add file as resource file.
            addFileToResource(resource, paths[i]);

            // If wait is set, also include the file's dependencies.
            if (wait)
            {
               files = ResourceFileUtil.getResourceFileLocations(file);
            }
         }
         else if (file.isDirectory())
         {
            // Get all the dependencies and include.
            files = ResourceFileUtil.getResourceFileLocations(file);
         }

         if (files != null)
         {
            for (int j = 0; j < files.length; j++)
            {
               addFileToResource(resource, files[j]);
            }
         }
      }

      // Force refresh of resources and descendants.
      if (getTreeViewer() != null) getTreeViewer().refresh();
   }

   /**
    * Builds the file href by removing as many leading segments as the resources and resource
    * xml:base values hold together. For example, bases content and lesson1 give two segments, so
    * content/lesson1/page.html becomes page.html. Only the count is used; segment names are not
    * compared. A location outside the workspace adds nothing.
    */
   protected void addFileToResource(Element resource, String location)
   {
      String resourcesBase =
         new ResourcesElementWrapper((Element) resource.getParentNode()).getXmlBase();

      // Set the resourceFile.href based on the absolute path of the file
      // relative to the base locations.
      ResourceElementWrapper resourceWrapper = new ResourceElementWrapper(resource);
      String resourceBase = resourceWrapper.getXmlBase();

      IPath baseSegments = new Path("");
      if (resourcesBase != null && resourcesBase.length() > 0)
         baseSegments = baseSegments.append(resourcesBase);
      if (resourceBase != null && resourceBase.length() > 0)
         baseSegments = baseSegments.append(resourceBase);

      IPath relativePath = getProjectPath(location, baseSegments);
      if (relativePath != null)
         appendChild(resourceWrapper.newFileElement(relativePath.toPortableString()), resource);
   }

   /**
    * Only the first path is used, and no xml:base segments are removed from it.
    */
   protected void setMetadataLocation(Element metadata, String[] paths)
   {
      if (paths == null || paths.length == 0) return;

      MetadataElementWrapper metadataWrapper = new MetadataElementWrapper(metadata);

      IPath relativePath = getProjectPath(paths[0], null);
      if (relativePath != null)
      {
         metadataWrapper.setLocation(relativePath.toPortableString());
         metadataWrapper.reformat();
      }
   }

   /**
    * Maps an absolute location to its project-relative path through the workspace root, using the
    * first matching file and returning null if none exists. Leading segments are then removed by
    * basePath's segment count.
    */
   protected IPath getProjectPath(String file, IPath basePath)
   {
      IPath absolutePath = new Path(file);

      IPath relativePath = null;
      IFile[] manifestFiles =
         ResourcesPlugin.getWorkspace().getRoot().findFilesForLocation(absolutePath);

      if (manifestFiles != null && manifestFiles.length > 0 && manifestFiles[0].exists())
      {
         final IFile manifestFile = manifestFiles[0];
         relativePath = manifestFile.getProjectRelativePath();
      }

      // Constrain project path by base values, if applicable.
      if (relativePath != null && basePath != null && basePath.segmentCount() > 0)
      {
         relativePath = relativePath.removeFirstSegments(basePath.segmentCount());
      }

      return relativePath;
   }
}
// ~End of File
