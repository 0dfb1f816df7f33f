/*
 * A ThreadLocal whose first get on a thread returns the factory passed to the constructor, unless
 * that thread has already called set.
 */
package com.evvovio.eclipse.common.ui.application;

/**
 * Thread local storage for Workbench advisor factory.
 * 
 * 
 */
public class WorkbenchWindowAdvisorFactoryThreadLocal extends ThreadLocal
{
   /**
    * Built with the no-argument constructor, so its factory is null and a thread gets null until
    * it calls set.
    */
   public static WorkbenchWindowAdvisorFactoryThreadLocal INSTANCE = new WorkbenchWindowAdvisorFactoryThreadLocal();

   private IWorkbenchWindowAdvisorFactory factory = null;

   public WorkbenchWindowAdvisorFactoryThreadLocal()
   {
   }

   public WorkbenchWindowAdvisorFactoryThreadLocal(
         IWorkbenchWindowAdvisorFactory factory)
   {
      this.factory = factory;
   }

   protected IWorkbenchWindowAdvisorFactory initialValue()
   {
      return factory;
   }
}
