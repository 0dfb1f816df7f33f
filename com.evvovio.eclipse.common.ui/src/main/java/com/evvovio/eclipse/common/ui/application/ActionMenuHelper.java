/*
 * Stores an action bar configurer and provides removeGroupItems for taking one group of entries
 * out of a JFace menu manager. makeActions returns an empty array and the two fill methods have
 * empty bodies, so the class itself adds no actions, menus or cool bar items.
 */
package com.evvovio.eclipse.common.ui.application;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.ICoolBarManager;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.application.IActionBarConfigurer;

/**
 * Menu helper class for Eclipse Action based application.
 * 
 */
public class ActionMenuHelper
{
   private IActionBarConfigurer actionConfigurer = null;
   
   public ActionMenuHelper(IActionBarConfigurer actionConfigurer)
   {
      setActionConfigurer( actionConfigurer );
   }

   public IAction[] makeActions( IWorkbenchWindow window )
   {
      return new IAction[0];
   }
   
   /**
    * Fill the menus
    * @param menuBar
    */
   public void fillMenuBar(IMenuManager menuBar)
   {
   }
   
   /**
    * Fill the cool bar
    * @param coolBar
    */
   public void fillCoolBar(ICoolBarManager coolBar)
   {
   }
   
   /**
    * Removal starts after the marker whose id equals groupId and stops at the next group marker;
    * markers themselves always stay. Example: items m1, a, m2, b, c, m3 with groupId equal to the
    * id of m2 remove b and c, return them in that order, and keep a. An id that matches no marker
    * removes nothing and yields an empty array.
    */
   protected IContributionItem[] removeGroupItems( IMenuManager manager, String groupId )
   {
      IContributionItem [] items = manager.getItems();
      List list = new ArrayList();

      boolean groupFound = false;
      IMenuManager menu = null;
 
      for( int i = 0; i < items.length; i++ )
      {
         IContributionItem item = items[ i ];
         
         if ( item.isGroupMarker() )
         {
            // we have found the group blow out when the next group is declared
            if ( groupFound )
            {
               break;
            }
            else
            {
               if ( item.getId().equals( groupId ) )
               {
                  groupFound = true;
               }
               // the group marker itself is kept
               continue;
            }
         }
         
         if ( groupFound )
         {
            manager.remove( item );
            list.add( item );
         }
      }
      
      IContributionItem [] retItems = new IContributionItem[ list.size() ];
      list.toArray( retItems );
      return retItems;
   }

   public IActionBarConfigurer getActionConfigurer()
   {
      return actionConfigurer;
   }

   public void setActionConfigurer( IActionBarConfigurer actionConfigurer )
   {
      this.actionConfigurer = actionConfigurer;
   }
   
   
}
