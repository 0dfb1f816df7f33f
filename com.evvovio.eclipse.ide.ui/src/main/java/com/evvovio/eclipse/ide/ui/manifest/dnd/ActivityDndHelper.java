/*
 * Drop-target rules for dragging an item (activity) element within the manifest tree. doDragOver
 * only sets feedback and the drop detail from the target node's name. doDrop repeats the same
 * checks, then moves the element with the inherited insertBefore and appendChild. The dragged
 * element comes from the helper itself, and only when the event's data type is the local transfer
 * type.
 */
package com.evvovio.eclipse.ide.ui.manifest.dnd;

import com.evvovio.eclipse.ide.core.manifest.xml.ActivityElementWrapper;

import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DropTargetEvent;
import org.eclipse.swt.widgets.TreeItem;
import org.w3c.dom.Element;

/**
 *
 * Drag and drop helper for item items (activities).
 *
 */
public class ActivityDndHelper extends ElementDndHelper
{
   /**
    * Wraps the dragged element and is built once in the constructor, so the ancestry check against
    * each drop target reuses it.
    */
   private ActivityElementWrapper wrapper = null;

   public ActivityDndHelper(TreeViewer viewer, Element element)
   {
      super(viewer, element);
      wrapper = new ActivityElementWrapper(element);
   }

   @Override
   protected void doDragOver(DropTargetEvent event)
   {
      // Set before any check, so targets that end up refused still get expand and scroll feedback.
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

      // Disallow dropping (circular) into itself
      if (wrapper.isAncestorOf((Element)data))
      {
         event.detail = DND.DROP_NONE;
         return;
      }
      
      Element element = (Element) data;
      String nodeName = element.getNodeName();

      // On another item, the pointer position chooses between inserting before it and nesting
      // inside it. Any other position still reports a move.
      if (nodeName.equals("item"))
      {
         if (isBeforeItem(event, item))
            event.feedback |= DND.FEEDBACK_INSERT_BEFORE;
         else if (isOnItem(event, item))
            event.feedback |= DND.FEEDBACK_SELECT;

         event.detail = DND.DROP_MOVE;
      }
      else if (nodeName.equals("organization"))
      {
         event.detail = DND.DROP_MOVE;
      }
      else if (nodeName.equals("organizations"))
      {
         event.detail = DND.DROP_MOVE;
      }
      else if (nodeName.equals("imsss:sequencing"))
      {
         // On a sequencing element only an insert before it is allowed; otherwise the drop is
         // refused.
         if (isBeforeItem(event, item))
            event.feedback |= DND.FEEDBACK_INSERT_BEFORE;
         else
            event.detail = DND.DROP_NONE;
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

      // Disallow dropping into itself
      if (wrapper.isAncestorOf((Element) data))
      {
         event.detail = DND.DROP_NONE;
         return;
      }

      Element dragged = null;
      // The dragged element is this helper's own element, not event.data. A drop whose current
      // data type isn't the local transfer type has no element and is refused below.
      if (LocalTransfer.getInstance().isSupportedType(event.currentDataType))
         dragged = getElement();

      if (dragged == null)
      {
         event.detail = DND.DROP_NONE;
         return;
      }

      Element element = (Element) data;
      String nodeName = element.getNodeName();

      if (nodeName.equals("item"))
      {
         // Before the target item, the dragged item becomes its preceding sibling; on it, the item
         // becomes its last child. If neither matches, the tree is unchanged, though the detail
         // still reports a move.
         if (isBeforeItem(event, item))
            insertBefore(dragged, element);
         else if (isOnItem(event, item))
            appendChild(dragged, element);

         event.detail = DND.DROP_MOVE;
      }
      else if (nodeName.equals("organization"))
      {
         appendChild(dragged, element);
         event.detail = DND.DROP_MOVE;
      }
      else if (nodeName.equals("organizations"))
      {
         event.detail = DND.DROP_NONE;
      }
      else if (nodeName.equals("imsss:sequencing"))
      {
         if (isBeforeItem(event, item))
            insertBefore(dragged, element);
      }
      else
      {
         event.detail = DND.DROP_NONE;
      }
   }
}
// ~End of File
