/*
 * Holds an action bar configurer and offers helpers that strip entries out of JFace menus.
 * makeActions, fillMenuBar and fillCoolBar add nothing: the first returns an empty array and the
 * other two have empty bodies. removeOnShow, removeGroupOnShow and debugOnShow each attach a menu
 * listener, so their work runs again every time the menu is about to be shown rather than once.
 * removeGroupItems does the group removal straight away, and the listener from removeGroupOnShow
 * calls it. The configurer is only stored and handed back by its accessors.
 */
package com.evvovio.eclipse.common.ui.action.menu;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.ICoolBarManager;
import org.eclipse.jface.action.IMenuListener;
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
    * Wraps the single id in a one-element array so both overloads share one listener.
    */
   protected void removeOnShow( IMenuManager manager, String id )
   {
      removeOnShow( manager, new String[] { id } );
   }
   
   /**
    * menuIds is final so the anonymous listener can capture it; inside the listener, manager is
    * the menu passed to menuAboutToShow, which hides the outer parameter of the same name.
    */
   protected void removeOnShow( IMenuManager manager, final String[] menuIds )
   {
      manager.addMenuListener( new IMenuListener() {

         public void menuAboutToShow( IMenuManager manager )
         {
            for (int i = 0; i < menuIds.length; i++)
            {
               manager.remove( menuIds[i] );
            }
         }} );
   }
   
   /**
    * Because removal waits until show time, items added to the group after this call are removed
    * as well.
    */
   protected void removeGroupOnShow( IMenuManager manager, final String groupId )
   {
      manager.addMenuListener( new IMenuListener() {

         public void menuAboutToShow( IMenuManager manager )
         {
            removeGroupItems( manager, groupId );
         }} );
   }
   
   /**
    * Walks the items in order. Markers before the target group are skipped, the marker whose id
    * equals groupId turns removal on, and the next marker after it ends the walk. Each non-marker
    * item in between is removed from the manager and collected. Example: items markerA, x, y,
    * markerB, z with groupId "A" (the id of markerA) remove and return x and y, while both markers
    * and z stay. If no marker matches, nothing is removed and an empty array is returned.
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
   
   protected void debugOnShow( IMenuManager manager )
   {
      manager.addMenuListener( new IMenuListener() {

         public void menuAboutToShow( IMenuManager manager )
         {
            debugItems( manager.getItems() );
         }} );
   }
   
   /**
    * Prints one line per item, its id and then its toString, to standard output; debugOnShow's
    * listener uses it.
    */
   protected void debugItems( IContributionItem [] items )
   {
      for( int i= 0; i< items.length; i++)
      {
         System.out.println( items[i].getId() + " " + items[i].toString() );
      }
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
