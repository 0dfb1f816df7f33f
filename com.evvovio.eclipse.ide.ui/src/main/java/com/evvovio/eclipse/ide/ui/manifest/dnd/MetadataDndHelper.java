package com.evvovio.eclipse.ide.ui.manifest.dnd;

import org.eclipse.jface.viewers.TreeViewer;
import org.w3c.dom.Element;

/**
 * Drag and drop helper for metadata elements: they may be dragged, but no drop of them is handled
 * yet, so the base element behaviour (no drop) applies.
 */
public class MetadataDndHelper extends ElementDndHelper
{
   public MetadataDndHelper(TreeViewer viewer, Element element)
   {
      // Adds nothing to the element helper; the viewer and element are passed on as given.
      super(viewer, element);
   }
}
// ~End of File
