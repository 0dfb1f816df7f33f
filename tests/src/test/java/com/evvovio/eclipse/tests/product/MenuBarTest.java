/*
 * Opens another workbench window while the thread-local window advisor factory names the product's
 * advisor, then checks that window's menu bar. It checks the order of the top-level menus, the ids
 * in File, Edit, Window and Help, a Navigate menu that is present but hidden, and that several
 * platform action sets are not registered. It then runs Help Contents and polls the display until
 * a new shell whose first child is a Browser shows the help page from the local help server. The
 * factory is cleared right after the open, and the window is closed in the outer finally.
 */
package com.evvovio.eclipse.tests.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.evvovio.eclipse.common.ui.application.IWorkbenchWindowAdvisorFactory;
import com.evvovio.eclipse.common.ui.application.WorkbenchWindowAdvisorFactoryThreadLocal;
import com.evvovio.eclipse.product.PluginMessages;
import com.evvovio.eclipse.tests.harness.EventLoop;
import com.evvovio.eclipse.tests.harness.WorkbenchHarness;
import com.evvovio.eclipse.trident.product.app.TridentWorkbenchWindowAdvisor;

import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.swt.browser.Browser;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.internal.WorkbenchPlugin;
import org.eclipse.ui.internal.WorkbenchWindow;
import org.eclipse.ui.internal.registry.IActionSetDescriptor;
import org.junit.Test;

/**
 * A window built through TridentWorkbenchWindowAdvisor (set as the window advisor factory, as the
 * runtime window does) gets the menu bar of TridentActionBarAdvisor and its menu helpers, with the contributed File items;
 * Help Contents opens the help window on the help system's local web application.
 */
public class MenuBarTest {

    /**
     * Collects, in menu order, the ids of the items that have an id and report themselves visible;
     * items without an id are skipped.
     */
    private static List<String> ids(IMenuManager menu) {
        List<String> ids = new ArrayList<>();
        for (IContributionItem item : menu.getItems()) if (item.getId() != null && item.isVisible()) ids.add(item.getId());
        return ids;
    }

    @Test
    public void menuBarOfTheProductWindow() throws Exception {
        IWorkbenchWindowAdvisorFactory factory = TridentWorkbenchWindowAdvisor::new;
        // The factory is consulted while the window is built, so it has to be set before
        // openWorkbenchWindow; the finally clears it even if the open throws, so it does not reach
        // windows opened later on this thread.
        WorkbenchWindowAdvisorFactoryThreadLocal.INSTANCE.set(factory);
        IWorkbenchWindow window;
        try {
            window = PlatformUI.getWorkbench().openWorkbenchWindow(WorkbenchHarness.PERSPECTIVE, null);
        } finally {
            WorkbenchWindowAdvisorFactoryThreadLocal.INSTANCE.set(null);
        }
        try {
            MenuManager bar = ((WorkbenchWindow) window).getMenuManager();
            // contributed menus (the platform's Search, Run ...) go into "additions", between Edit and Window
            List<String> menus = ids(bar);
            // Only the first two and last two ids are fixed, because the number of contributed
            // menus between Edit and Window can vary.
            assertEquals(menus.toString(), Arrays.asList("file", "edit"), menus.subList(0, 2));
            assertEquals(menus.toString(), Arrays.asList("window", "help"), menus.subList(menus.size() - 2, menus.size()));
            List<String> file = ids(bar.findMenuUsingPath("file"));
            assertTrue(file.toString(), file.containsAll(Arrays.asList("save", "saveAs", "saveAll", "close", "closeAll", "print",
                "import", "export", "recentFiles", "quit")));
            // ide.ui's action set on the new.ext and open.ext anchors
            assertTrue(file.toString(), file.containsAll(Arrays.asList("com.evvovio.eclipse.ide.ui.action.NewContentPackageProjectAction",
                "com.evvovio.eclipse.ide.ui.action.OpenContentPackageProjectAction")));
            List<String> edit = ids(bar.findMenuUsingPath("edit"));
            assertTrue(edit.toString(), edit.containsAll(Arrays.asList("undo", "redo", "cut", "copy", "paste", "find")));
            List<String> win = ids(bar.findMenuUsingPath("window"));
            assertTrue(win.toString(), win.containsAll(Arrays.asList("openPerspective", "showView", "resetPerspective", "preferences")));
            List<String> help = ids(bar.findMenuUsingPath("help"));
            assertTrue(help.toString(), help.containsAll(Arrays.asList("helpContents", "helpSearch", "dynamicHelp",
                PluginMessages.getString("Update_ActionID"), "about")));
            // Navigate has to exist as a menu yet report itself not visible, which is also why
            // ids() leaves it out of the top-level list checked above.
            assertNotNull(bar.findMenuUsingPath("navigate"));
            assertFalse(bar.findMenuUsingPath("navigate").isVisible());
            // Every registered action set id must be outside this list; the assertion message is
            // the id that was found.
            for (IActionSetDescriptor d : WorkbenchPlugin.getDefault().getActionSetRegistry().getActionSets())
                assertFalse(d.getId(), Arrays.asList("org.eclipse.ui.WorkingSetActionSet", "org.eclipse.update.ui.softwareUpdates",
                    "org.eclipse.ui.edit.text.actionSet.openExternalFile", "org.eclipse.ui.edit.text.actionSet.annotationNavigation",
                    "org.eclipse.ui.edit.text.actionSet.navigation", "org.eclipse.ui.edit.text.actionSet.convertLineDelimitersTo")
                    .contains(d.getId()));
            // Help Contents: the help window shows index.jsp, served and compiled by the help system's own server
            List<Shell> before = Arrays.asList(Display.getCurrent().getShells());
            // pointerOff returns a location that the finally restores as the cursor position,
            // whether the wait succeeds or not.
            Point pointer = EventLoop.pointerOff();
            try {
                ((ActionContributionItem) bar.findMenuUsingPath("help").find("helpContents")).getAction().run();
                Browser[] browser = new Browser[1];
                // Shells that existed before the action ran are ignored. The wait ends only when a
                // new shell's first child is a Browser and both the shell title and the page's
                // document.title match, so the page has loaded, not just the window.
                EventLoop.waitFor("the help window", () -> {
                    for (Shell s : Display.getCurrent().getShells())
                        if (!before.contains(s) && s.getChildren().length > 0 && s.getChildren()[0] instanceof Browser) browser[0] = (Browser) s.getChildren()[0];
                    return browser[0] != null && "Help - Trident".equals(browser[0].getShell().getText())
                        && "Help - Trident".equals(browser[0].evaluate("return document.title"));
                });
                assertTrue(browser[0].getUrl(), browser[0].getUrl().matches("http://127\\.0\\.0\\.1:\\d+/help/index\\.jsp.*"));
                browser[0].getShell().close();
            } finally {
                Display.getCurrent().setCursorLocation(pointer);
            }
        } finally {
            // Closing the window in the outermost finally keeps it from outliving a failed
            // assertion.
            window.close();
        }
    }
}
