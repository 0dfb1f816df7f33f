package com.evvovio.eclipse.ide.ui.manifest.dnd;

import com.evvovio.eclipse.ide.core.operations.AbstractElementOperation;
import com.evvovio.eclipse.ide.core.operations.ElementDropChildOperation;
import com.evvovio.eclipse.ide.core.operations.ElementOperationArguments;
import com.evvovio.eclipse.ide.core.operations.IElementOperationViewCallback;
import com.evvovio.eclipse.ide.core.operations.OperationContext;
import com.evvovio.eclipse.ide.ui.IdeUIPlugin;

import org.eclipse.core.resources.IProject;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.dnd.DropTargetEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.TreeItem;
import org.w3c.dom.Element;

/**
 * Base of the drag and drop helpers of the manifest tree: subclasses decide what a drag over and a
 * drop on a tree item do, and place elements with appendChild and insertBefore, which run as
 * undoable drop operations when an operation context is set.
 */
public abstract class ManifestTreeDndHelper
{
   private TreeViewer treeViewer = null;

   private OperationContext operationContext = null;

   private IProject project = null;

   public ManifestTreeDndHelper(TreeViewer viewer)
   {
      this.treeViewer = viewer;
   }

   /** Sets the feedback and operation while dragging over the tree. */
   protected abstract void doDragOver(DropTargetEvent event);

   /** Carries out the drop. */
   protected abstract void doDrop(DropTargetEvent event);

   /** Moves (or adds) the child as the last child of the parent. */
   protected void appendChild(Element child, Element parent)
   {
      dropChild(child, parent, null);
   }

   /** Moves (or adds) the node just before the reference element, under the same parent. */
   protected void insertBefore(Element node, Element ref)
   {
      // ref must have an Element parent, or the cast throws.
      dropChild(node, (Element) ref.getParentNode(), ref);
   }

   /**
    * A null sibling means the child is appended as the last child.
    */
   private void dropChild(Element child, Element parent, Element sibling)
   {
      ElementOperationArguments args = new ElementOperationArguments();
      args.setElement(parent);
      args.setChildElement(child);
      args.setSiblingElement(sibling);
      args.setTargetProject(getProject());
      // Refreshes only the given element's subtree, then selects the given element; either step is
      // skipped when its element is null.
      args.setViewCallback(new IElementOperationViewCallback()
      {
         public void refreshAndSelect(Element refreshElement, Element selectElement)
         {
            if (refreshElement != null) getTreeViewer().refresh(refreshElement);
            if (selectElement != null) getTreeViewer().setSelection(new StructuredSelection(selectElement));
         }
      });
      AbstractElementOperation operation = new ElementDropChildOperation("Drop", args);
      try
      {
         // Without an operation context, the operation runs directly with null arguments.
         if (getOperationContext() != null)
            getOperationContext().execute(operation);
         else
            operation.execute(null, null);
      }
      catch (Exception e)
      {
         // Failures are logged and not rethrown, so callers such as createNewResources go on with
         // the remaining paths.
         IdeUIPlugin.logError("Error dropping element on the manifest tree.", e);
      }
   }

   /** True when the event is in the upper quarter of the item. */
   protected boolean isBeforeItem(DropTargetEvent event, TreeItem item)
   {
      Rectangle bounds = item.getBounds();
      Point point = item.getParent().toControl(event.x, event.y);
      // For example, with bounds.y 40 and height 20, the point counts as before when y < 45; a
      // point above the item also counts as before.
      return point.y < bounds.y + bounds.height / 4;
   }

   /** True when the event is below the upper quarter of the item. */
   protected boolean isOnItem(DropTargetEvent event, TreeItem item)
   {
      Rectangle bounds = item.getBounds();
      Point point = item.getParent().toControl(event.x, event.y);
      // With the same bounds, y from 45 to 59 counts as on the item; anything at or below the
      // bottom edge counts as neither.
      return point.y >= bounds.y + bounds.height / 4 && point.y < bounds.y + bounds.height;
   }

   public TreeViewer getTreeViewer()
   {
      return treeViewer;
   }

   public OperationContext getOperationContext()
   {
      return operationContext;
   }

   public void setOperationContext(OperationContext operationContext)
   {
      this.operationContext = operationContext;
   }

   public IProject getProject()
   {
      return project;
   }

   public void setProject(IProject project)
   {
      this.project = project;
   }
}
// ~End of File
