/*
 * Sets workbench-wide behavior: window state is saved and restored between sessions, new windows
 * start in a fixed perspective, and license handling runs once startup finishes. Window advisors
 * come from a thread-local factory when one is set, and from the default window advisor otherwise.
 */
package com.evvovio.eclipse.trident.product.app;

import com.evvovio.eclipse.common.ui.application.AbstractWorkbenchAdvisor;
import com.evvovio.eclipse.common.ui.application.IWorkbenchWindowAdvisorFactory;
import com.evvovio.eclipse.common.ui.application.WorkbenchWindowAdvisorFactoryThreadLocal;
import com.evvovio.eclipse.product.ProductPlugin;

import org.eclipse.ui.application.IWorkbenchConfigurer;
import org.eclipse.ui.application.IWorkbenchWindowConfigurer;
import org.eclipse.ui.application.WorkbenchWindowAdvisor;

public class TridentWorkbenchAdvisor extends AbstractWorkbenchAdvisor {

	public void initialize(IWorkbenchConfigurer configurer) {
		super.initialize(configurer);
		configurer.setSaveAndRestore(true);
	}

    public WorkbenchWindowAdvisor createWorkbenchWindowAdvisor(IWorkbenchWindowConfigurer configurer) {
    	IWorkbenchWindowAdvisorFactory factory = (IWorkbenchWindowAdvisorFactory) WorkbenchWindowAdvisorFactoryThreadLocal.INSTANCE.get();
    	
    	// With no factory bound to the current thread, get() returns null, so the window gets the
    	// default advisor.
    	return (factory != null) ? factory.createWorkbenchWindowAdvisor(configurer) : new TridentWorkbenchWindowAdvisor(configurer);
    }

    public String getInitialWindowPerspectiveId() {
        return "com.evvovio.eclipse.ide.ui.ContentAggregationPerspectiveFactory";
    }
    
    @Override
    public void postStartup() {
    	super.postStartup();
    	
    	// Runs after startup, so there is an active window to pass in.
    	ProductPlugin.handleProductLicense(getWorkbenchConfigurer().getWorkbench().getActiveWorkbenchWindow());
    }
        
    @Override
    public void postShutdown() {
    	super.postShutdown();
    }
}
