package com.evvovio.eclipse.ide.ui.manifest.actions;

import com.evvovio.eclipse.ide.core.manifest.xml.ResourcesElementWrapper;
import com.evvovio.eclipse.ide.core.operations.AbstractElementOperation;
import com.evvovio.eclipse.ide.core.operations.ElementAddChildOperation;
import com.evvovio.eclipse.ide.core.operations.ElementOperationArguments;
import com.evvovio.eclipse.ide.ui.ImagesAndIcons;

import org.eclipse.jface.action.Action;
import org.eclipse.swt.widgets.Menu;
import org.w3c.dom.Element;

/**
 * Factory to create the context menu items for editing resources elements
 * in the ManifestEditor.
 *
 */
public class ResourcesActionFactory extends BaseElementActionFactory
{

   /**
    * Instantiate a new factory with the specified provider.
    *
    * @param provider -- the standard provider holding the file, selection provider, etc.
    */
   public ResourcesActionFactory(ElementActionFactoryProvider provider)
   {
      super(provider);
   }

   /**
    * Fill the context menu with the actions needed to edit the specified resources element.
    *
    * @param menu -- the menu to fill.
    * @param arguments -- the element operation arguments.
    */
   @Override
   public void fillMenu(Menu menu, ElementOperationArguments arguments)
   {
      ResourcesElementWrapper wrapper =
            new ResourcesElementWrapper(arguments.getElement());

      addMenuAction(menu, getAddResourceAction(arguments));
   }

   protected Action getAddResourceAction(final ElementOperationArguments arguments)
   {
      // The child element is built inside the operation from the arguments' element, not when the
      // menu is filled.
      AbstractElementOperation operation = new ElementAddChildOperation("Add Resource")
      {
         protected Element createChildElement()
         {
            Element element = createNewResourceElement(arguments.getElement());
            return element;
         }
      };

      // Arguments must be set before the operation is wrapped in an action.
      operation.setArguments(arguments);
      ElementOperationAction action = new ElementOperationAction(operation, getProvider());

      action.setImageDescriptor(ImagesAndIcons
         .getImageDescriptor("icons/scorm/resource.png"));

      return action;
   }

   protected Element createNewResourceElement(Element element)
   {
      ResourcesElementWrapper wrapper = new ResourcesElementWrapper(element);

      // The new resource element is created with all three values null, leaving them for the user
      // to fill in.
      return wrapper.newResourceElement(null, null, null);
   }
}
// ~End of File
