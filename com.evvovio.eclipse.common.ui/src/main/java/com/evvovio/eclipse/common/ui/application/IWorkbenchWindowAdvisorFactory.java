/*
 * Declares one method that builds a WorkbenchWindowAdvisor for the window configurer it is given,
 * so callers can choose the advisor's type.
 */
package com.evvovio.eclipse.common.ui.application;

import org.eclipse.ui.application.IWorkbenchWindowConfigurer;
import org.eclipse.ui.application.WorkbenchWindowAdvisor;

/**
 * Creates workbench window advisors.
 * 
 *
 */
public interface IWorkbenchWindowAdvisorFactory
{
 	public WorkbenchWindowAdvisor createWorkbenchWindowAdvisor( IWorkbenchWindowConfigurer configurer );
}
