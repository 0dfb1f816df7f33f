package com.evvovio.eclipse.ide.ui.manifest.dnd;

import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.dnd.DropTargetEvent;
import org.w3c.dom.Element;

/**
 * Helper class for Drag and Drop mechanics on Manifest Tree.
 *
 */
public class ElementDndHelper extends ManifestTreeDndHelper
{
   private Element element = null;

   public ElementDndHelper(TreeViewer viewer, Element element)
   {
      super(viewer);
      this.element = element;
   }

   /**
    * Get an element DND helper for the specified element. Helper will be constrained
    * to valid drag and drop operations for the user.
    *
    * @param element -- the element to drag or drop.
    * @return the new helper.
    */
   public static ElementDndHelper getInstance(TreeViewer viewer, Element element)
   {
      // Returns null for elements that cannot be dragged: organization, metadata directly under
      // manifest, and any unmatched name. Callers must handle null.
      ElementDndHelper helper = null;

      // Names are compared with their prefix as written in the document.
      String nodeName = element.getNodeName();

      if (nodeName.equals("organization"))
      {
         // No drag-and-drop for this element.
      }
      else if (nodeName.equals("item"))
      {
         helper = new ActivityDndHelper(viewer, element);
      }
      else if (nodeName.equals("resource"))
      {
         helper = new ResourceDndHelper(viewer, element);
      }
      else if (nodeName.equals("metadata"))
      {
         // Prevent changing the metadata element of the manifest.
         if (element.getParentNode() != null &&
             element.getParentNode().getNodeName().equals("manifest"))
         {
            helper = null;
         }
         else
         {
            helper = new MetadataDndHelper(viewer, element);
         }
      }
      else if (nodeName.endsWith("sequencing"))
      {
         // endsWith matches both "sequencing" and a prefixed name such as "imsss:sequencing".
         helper = new SequencingDndHelper(viewer, element);
      }

      return helper;
   }

   /**
    * Called while an element is dragged over the tree.
    */
   @Override
   protected void doDragOver(DropTargetEvent event)
   {
      // No handling for drag operations at this level.
      // Subclasses constrain the operations for the user.
   }

   /**
    * Specialized behavior can occur during the drop event, which
    * occurs when the user releases the mouse.
    *
    * @param event - The event
    */
   @Override
   protected void doDrop(DropTargetEvent event)
   {
      // No drop operations for base element.  See subclasses.
   }

   /**
    * The element to be dragged.
    *
    * @return Element
    */
   public Element getElement()
   {
      // This is the element given at construction unless it was replaced with setElement.
      return element;
   }

   /**
    * The element to be dragged.
    *
    * @param dragElement the dragElement to set
    */
   public void setElement(Element dragElement)
   {
      this.element = dragElement;
   }
}
// ~End of File
