package com.evvovio.eclipse.ide.ui.manifest.actions;

import com.evvovio.eclipse.ide.core.manifest.xml.SequencingCollectionElementWrapper;
import com.evvovio.eclipse.ide.core.operations.AbstractElementOperation;
import com.evvovio.eclipse.ide.core.operations.ElementAddChildOperation;
import com.evvovio.eclipse.ide.core.operations.ElementOperationArguments;
import com.evvovio.eclipse.ide.ui.ImagesAndIcons;

import org.eclipse.jface.action.Action;
import org.eclipse.swt.widgets.Menu;
import org.w3c.dom.Element;

/**
 * Factory class for the sequencingCollection element.
 *
 */
public class SequencingCollectionActionFactory extends BaseElementActionFactory
{

   /**
    * Instantiate a new instance of the factory.
    *
    * @param provider -- standard element factory provider holding the file,
    *    selection provider, etc.
    */
   public SequencingCollectionActionFactory(ElementActionFactoryProvider provider)
   {
      super(provider);
   }

   /**
    * Fill the context menu with actions for editing the specified
    *  sequencingCollection element.
    *
    * @param menu -- the menu to fill.
    * @param arguments -- the element operation arguments.
    */
   @Override
   public void fillMenu(Menu menu, ElementOperationArguments arguments)
   {
      addMenuAction(menu, getAddSequencingAction(arguments));
   }

   protected Action getAddSequencingAction(final ElementOperationArguments arguments)
   {
      // The child is created inside the operation from the arguments' element, not when the menu
      // is filled.
      AbstractElementOperation operation = new ElementAddChildOperation("Add Sequencing")
      {
         protected Element createChildElement()
         {
            Element element = createNewSequencingElement(arguments.getElement());
            return element;
         }
      };

      // Arguments must be set before the operation is wrapped in the action.
      operation.setArguments(arguments);
      ElementOperationAction action = new ElementOperationAction(operation, getProvider());

      action.setImageDescriptor(ImagesAndIcons.getImageDescriptor(
         "icons/scorm/sequencing.png"));

      return action;
   }

   protected Element createNewSequencingElement(Element element)
   {
      SequencingCollectionElementWrapper wrapper =
         new SequencingCollectionElementWrapper(element);

      // The new sequencing element is created with a null value, left for the user to fill in.
      return wrapper.newSequencingElement(null);
   }

}
// ~End of File
