package com.evvovio.eclipse.ide.ui.manifest.actions;

import com.evvovio.eclipse.ide.core.operations.ElementOperationArguments;

import org.eclipse.swt.widgets.Menu;

/**
 * Factory for editing sequencing elements in the ManifestEditor.
 *
 */
public class SequencingActionFactory extends BaseElementActionFactory
{

   /**
    * Instantiate a new factory with the specified provider.
    *
    * @param provider -- the standard provider holding the file, selection provider, etc.
    */
   public SequencingActionFactory(ElementActionFactoryProvider provider)
   {
      super(provider);
   }

   /**
    * Fill the context menu with the actions needed to edit the specified sequencing element.
    *
    * @param menu -- the menu to fill.
    * @param arguments -- the element operation arguments.
    */
   @Override
   public void fillMenu(Menu menu, ElementOperationArguments arguments)
   {
      // Sequencing elements only offer delete. No child can be added from this menu.
      addMenuAction(menu, getDeleteAction(arguments));
   }

}
// ~End of File
