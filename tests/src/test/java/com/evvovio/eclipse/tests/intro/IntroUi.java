package com.evvovio.eclipse.tests.intro;

import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.Predicate;

import com.evvovio.eclipse.common.ui.application.IWorkbenchWindowAdvisorFactory;
import com.evvovio.eclipse.common.ui.application.WorkbenchWindowAdvisorFactoryThreadLocal;
import com.evvovio.eclipse.trident.product.app.TridentWorkbenchWindowAdvisor;
import com.evvovio.eclipse.tests.harness.EventLoop;

import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.IViewReference;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.internal.browser.WebBrowserEditorInput;
import org.eclipse.ui.internal.cheatsheets.views.CheatSheetView;

/**
 * What the intro and cheat sheet tests share: a product window (TridentWorkbenchWindowAdvisor), the
 * cheat sheets and welcome pages open in any window, handlers for the dialogs an action opens, and the
 * native (GTK) file dialogs, which are typed into through the X server.
 */
class IntroUi {
    static final String CHEAT_SHEET_VIEW = "org.eclipse.ui.cheatsheets.views.CheatSheetView";

    static IWorkbenchWindow openProductWindow(String perspective) throws Exception {
        // The factory applies only to this call. It is cleared in finally, so later windows get
        // the default advisor.
        WorkbenchWindowAdvisorFactoryThreadLocal.INSTANCE.set((IWorkbenchWindowAdvisorFactory) TridentWorkbenchWindowAdvisor::new);
        try {
            return PlatformUI.getWorkbench().openWorkbenchWindow(perspective, null);
        } finally {
            WorkbenchWindowAdvisorFactoryThreadLocal.INSTANCE.set(null);
        }
    }

    /** The ids of the cheat sheets shown in any window. */
    static List<String> cheatSheets() {
        List<String> ids = new ArrayList<>();
        // Only the active page of each window is looked at. getView(true) restores a view that is
        // not yet created.
        for (IWorkbenchWindow w : PlatformUI.getWorkbench().getWorkbenchWindows())
            for (IViewReference v : w.getActivePage().getViewReferences())
                if (CHEAT_SHEET_VIEW.equals(v.getId())) ids.add(((CheatSheetView) v.getView(true)).getCheatSheetID());
        return ids;
    }

    /** The URLs of the browser editors open in any window. */
    static List<String> browserEditors() throws Exception {
        List<String> urls = new ArrayList<>();
        for (IWorkbenchWindow w : PlatformUI.getWorkbench().getWorkbenchWindows())
            for (IEditorReference e : w.getActivePage().getEditorReferences())
                urls.add(((WebBrowserEditorInput) e.getEditorInput()).getURL().toString());
        return urls;
    }

    static void closeCheatSheetsAndEditors() {
        for (IWorkbenchWindow w : PlatformUI.getWorkbench().getWorkbenchWindows()) {
            for (IViewReference v : w.getActivePage().getViewReferences())
                if (CHEAT_SHEET_VIEW.equals(v.getId())) w.getActivePage().hideView(v);
            // Closes without prompting to save.
            w.getActivePage().closeAllEditors(false);
        }
    }

    /** Runs the event loop until the condition holds; fails after 30 seconds. */
    static void waitFor(String what, BooleanSupplier condition) { EventLoop.waitFor(what, condition); }

    /** Runs the trigger and hands the first shell that matches to the handler; fails if none opens. */
    static void handle(Runnable trigger, Predicate<Shell> match, Consumer<Shell> handler) {
        Display d = Display.getCurrent();
        boolean[] handled = { false };
        RuntimeException[] failure = { null };
        // The poll reschedules itself every 100 ms until a shell matches. It needs the array to
        // refer to itself.
        Runnable[] poll = new Runnable[1];
        poll[0] = () -> {
            if (handled[0]) return;
            for (Shell s : d.getShells())
                if (!s.isDisposed() && s.isVisible() && match.test(s)) {
                    handled[0] = true;
                    // A handler failure is kept and the shell closed, so the modal loop inside
                    // trigger returns. The failure is rethrown after.
                    try { handler.accept(s); } catch (RuntimeException | AssertionError t) {
                        failure[0] = new RuntimeException(t);
                        if (!s.isDisposed()) s.close();
                    }
                    return;
                }
            d.timerExec(100, poll[0]);
        };
        // Scheduled before trigger, because trigger can block in a modal loop. The timer still
        // fires inside that loop.
        d.timerExec(100, poll[0]);
        try {
            trigger.run();
            waitFor("a dialog", () -> handled[0]);
        } finally {
            // Set in finally so a pending poll stops rescheduling after a timeout.
            handled[0] = true;
        }
        if (failure[0] != null) throw failure[0];
    }

    static Predicate<Shell> wizard(String wizardClass) {
        // JFace windows store themselves as their shell's data.
        return s -> s.getData() instanceof WizardDialog
            && ((WizardDialog) s.getData()).getCurrentPage().getWizard().getClass().getName().equals(wizardClass);
    }

    /**
     * Runs the trigger and waits until the native file dialog it opens has been shown and closed; once it
     * is up, the keys are typed into it (through XTest, as a user's keyboard).
     */
    static void nativeDialog(Runnable trigger, String keys) {
        Display d = Display.getCurrent();
        // state[0] means an external dispatch has begun, so the native dialog is running. state[1]
        // means a dispatch has ended after that, so the dialog has closed.
        boolean[] state = { false, false };
        Listener pre = e -> {
            if (state[0]) return;
            state[0] = true;
            // Keys are typed once, 1.5 s after the dialog's loop starts, giving it time to show.
            d.timerExec(1500, () -> type(d, keys));
        };
        Listener post = e -> state[1] = state[0];
        d.addListener(SWT.PreExternalEventDispatch, pre);
        d.addListener(SWT.PostExternalEventDispatch, post);
        try {
            trigger.run();
            waitFor("a native dialog shown and closed", () -> state[1]);
        } finally {
            d.removeListener(SWT.PreExternalEventDispatch, pre);
            d.removeListener(SWT.PostExternalEventDispatch, post);
        }
        // Fails if no native dialog was shown.
        assertTrue(state[0]);
    }

    /** Types the text; '\n' is Return and '\033' Escape. */
    static void type(Display d, String keys) {
        for (char c : keys.toCharArray()) {
            // Each character is posted as a key down followed by a key up.
            for (int type : new int[] { SWT.KeyDown, SWT.KeyUp }) {
                Event e = new Event();
                e.type = type;
                if (c == '\n') e.keyCode = SWT.CR;
                else if (c == '\033') e.keyCode = SWT.ESC;
                else e.character = c;
                d.post(e);
            }
        }
    }
}
