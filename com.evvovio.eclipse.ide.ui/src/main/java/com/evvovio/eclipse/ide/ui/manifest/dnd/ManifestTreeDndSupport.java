package com.evvovio.eclipse.ide.ui.manifest.dnd;

import com.evvovio.eclipse.ide.core.operations.OperationContext;

import org.eclipse.core.resources.IProject;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DragSourceEvent;
import org.eclipse.swt.dnd.DragSourceListener;
import org.eclipse.swt.dnd.DropTargetEvent;
import org.eclipse.swt.dnd.DropTargetListener;
import org.eclipse.swt.dnd.FileTransfer;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.w3c.dom.Element;

/**
 * Drag source and drop target of the manifest tree. An element dragged within the tree goes
 * through the ElementDndHelper made for it (LocalTransfer); files dropped from outside go through
 * the FileDndHelper (FileTransfer).
 */
public class ManifestTreeDndSupport implements DragSourceListener, DropTargetListener
{
   private Tree tree = null;

   private TreeViewer treeViewer = null;

   private OperationContext operationContext = null;

   private IProject project = null;

   /** Helper of the element being dragged from this tree, null when no drag is going on. */
   private ElementDndHelper dragHelper = null;

   public ManifestTreeDndSupport(Tree tree, TreeViewer treeViewer)
   {
      this.tree = tree;
      this.treeViewer = treeViewer;
   }

   public void dragStart(DragSourceEvent event)
   {
      // Cleared first, so a refused drag leaves no helper from an earlier drag that a later
      // LocalTransfer drop could pick up.
      dragHelper = null;
      TreeItem[] items = tree.getSelection();
      // Only a single element that has a helper may be dragged.
      if (items.length == 1 && items[0].getData() instanceof Element)
         dragHelper = ElementDndHelper.getInstance(treeViewer, (Element) items[0].getData());
      // The drag is cancelled when nothing or several items are selected, the item is not an
      // Element, or the element has no helper.
      event.doit = dragHelper != null;
   }

   public void dragSetData(DragSourceEvent event)
   {
      // Only a LocalTransfer request gets the element; a request for any other type leaves
      // event.data unset.
      if (dragHelper != null && LocalTransfer.getInstance().isSupportedType(event.dataType))
         event.data = dragHelper.getElement();
   }

   public void dragFinished(DragSourceEvent event)
   {
      // A move has already taken place in the DOM on drop; nothing is removed here.
      dragHelper = null;
   }

   public void dragEnter(DropTargetEvent event)
   {
      // Entering and changing the operation go through dragOver, so every feedback update uses the
      // same helper choice.
      dragOver(event);
   }

   public void dragLeave(DropTargetEvent event)
   {
   }

   public void dragOperationChanged(DropTargetEvent event)
   {
      dragOver(event);
   }

   public void dragOver(DropTargetEvent event)
   {
      ManifestTreeDndHelper helper = getHelper(event);
      if (helper != null)
         helper.doDragOver(event);
      else
         event.detail = DND.DROP_NONE;
   }

   public void drop(DropTargetEvent event)
   {
      ManifestTreeDndHelper helper = getHelper(event);
      if (helper != null)
         helper.doDrop(event);
      else
         event.detail = DND.DROP_NONE;
   }

   public void dropAccept(DropTargetEvent event)
   {
   }

   /** The helper for the data being dropped, set up with this tree's operation context and project. */
   protected ManifestTreeDndHelper getHelper(DropTargetEvent event)
   {
      ManifestTreeDndHelper helper = null;
      // A LocalTransfer drop uses the helper of a drag started in this tree. A drop from any other
      // source finds dragHelper null and is refused.
      if (FileTransfer.getInstance().isSupportedType(event.currentDataType))
         helper = FileDndHelper.getInstance(treeViewer);
      else if (LocalTransfer.getInstance().isSupportedType(event.currentDataType))
         helper = dragHelper;
      if (helper != null)
      {
         // These are set on every lookup, so the helper sees the latest values given to
         // setOperationContext and setProject, null until then.
         helper.setOperationContext(operationContext);
         helper.setProject(project);
      }
      return helper;
   }

   public void setOperationContext(OperationContext operationContext)
   {
      this.operationContext = operationContext;
   }

   public void setProject(IProject project)
   {
      this.project = project;
   }
}
// ~End of File
