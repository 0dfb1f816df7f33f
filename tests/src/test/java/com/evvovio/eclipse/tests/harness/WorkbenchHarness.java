package com.evvovio.eclipse.tests.harness;

import com.evvovio.eclipse.common.ui.application.IWorkbenchWindowAdvisorFactory;
import com.evvovio.eclipse.common.ui.application.WorkbenchWindowAdvisorFactoryThreadLocal;

import org.eclipse.equinox.app.IApplication;
import org.eclipse.equinox.app.IApplicationContext;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.application.IWorkbenchWindowConfigurer;
import org.eclipse.ui.application.WorkbenchAdvisor;
import org.eclipse.ui.application.WorkbenchWindowAdvisor;

/**
 * Test application: runs the workbench without the product's licence check, executes the JUnit run handed
 * over by WorkbenchRunner inside postStartup on the UI thread, then closes. Windows get their advisor from
 * the factory set on the UI thread, as the product's advisor does.
 */
public class WorkbenchHarness implements IApplication {
    public static final String PERSPECTIVE = "com.evvovio.eclipse.tests.perspective";

    @Override
    public Object start(IApplicationContext context) {
        // WorkbenchRunner.run puts this here before EclipseStarter.run, so it is set by the time
        // this start reads it.
        Runnable tests = (Runnable) System.getProperties().get(WorkbenchRunner.TESTS);
        Display display = PlatformUI.createDisplay();
        try {
            return PlatformUI.createAndRunWorkbench(display, new WorkbenchAdvisor() {
                @Override public String getInitialWindowPerspectiveId() { return PERSPECTIVE; }
                @Override public WorkbenchWindowAdvisor createWorkbenchWindowAdvisor(IWorkbenchWindowConfigurer c) {
                    // The factory is read on the UI thread, where it is set. With none, windows
                    // get a plain advisor.
                    IWorkbenchWindowAdvisorFactory factory = (IWorkbenchWindowAdvisorFactory) WorkbenchWindowAdvisorFactoryThreadLocal.INSTANCE.get();
                    return factory != null ? factory.createWorkbenchWindowAdvisor(c) : new WorkbenchWindowAdvisor(c) { };
                }
                @Override public void postStartup() {
                    // asyncExec lets postStartup return first, so the tests run only once startup
                    // has finished and the event loop is dispatching.
                    Display.getCurrent().asyncExec(() -> {
                        try { tests.run(); } finally {
                            // a test that failed half-way may leave an editor dirty: no Save Resources prompt at close
                            for (IWorkbenchWindow w : PlatformUI.getWorkbench().getWorkbenchWindows())
                                for (IWorkbenchPage p : w.getPages()) p.closeAllEditors(false);
                            // This ends createAndRunWorkbench; its return code becomes start's
                            // result.
                            PlatformUI.getWorkbench().close();
                        }
                    });
                }
            });
        } finally {
            // Runs after the workbench loop has returned, and also when it threw.
            display.dispose();
        }
    }

    @Override public void stop() { }
}
