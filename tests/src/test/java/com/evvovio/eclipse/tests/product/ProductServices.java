/*
 * Each instance makes a temporary folder with data and site subfolders and writes an empty
 * site.xml. It starts the services server as a separate Java process on port 8765, waits until
 * that port accepts connections, and then opens a product window. Tests call click with a
 * predicate and a handler: a display timer polls for the first visible matching shell while the
 * menu item's selection runs, and any failure in the handler is rethrown on the test's thread.
 * dispose must follow each test, because it unloads the licence, closes the window and ends the
 * server so the next instance can use the same port.
 */
package com.evvovio.eclipse.tests.product;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.lang.reflect.Constructor;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.function.Consumer;
import java.util.function.Predicate;

import com.evvovio.eclipse.common.ui.application.IWorkbenchWindowAdvisorFactory;
import com.evvovio.eclipse.common.ui.application.WorkbenchWindowAdvisorFactoryThreadLocal;
import com.evvovio.eclipse.product.ProductPlugin;
import com.evvovio.eclipse.product.core.license.ILicense;
import com.evvovio.eclipse.product.core.license.internal.SecureLicenseProxy;
import com.evvovio.eclipse.tests.harness.WorkbenchHarness;
import com.evvovio.eclipse.trident.product.app.TridentWorkbenchWindowAdvisor;

import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.internal.WorkbenchWindow;
import org.eclipse.ui.internal.browser.BrowserManager;
import org.eclipse.ui.internal.browser.IBrowserDescriptorWorkingCopy;

/**
 * What the product-service tests share: the stand-in server (stubs/services) on the port the product's
 * settings name, a product window (TridentWorkbenchWindowAdvisor), Help menu clicks with a handler for the
 * dialog they open, a licence set on the proxy, and an external browser that records the URLs it is given.
 */
public class ProductServices {
    /**
     * dir is the temporary root. data goes to the server as the folder where the tests later read
     * requests.log and numbered submission files, and site goes as the folder the update check
     * reads site.xml from.
     */
    public final File dir, data, site;
    private final Process server;
    public IWorkbenchWindow window;
    /**
     * failure and handled are set by the poll timer during a click and read once the menu
     * selection returns; both run on the display thread.
     */
    private Throwable failure;
    private boolean handled;
    /**
     * generation goes up at the start and end of each handled click, and a poll whose captured
     * number no longer matches stops, so a timer left over from an earlier click never handles a
     * later click's shell.
     */
    private int generation;

    public ProductServices() throws Exception {
        dir = Files.createTempDirectory("services").toFile();
        data = new File(dir, "data");
        site = new File(dir, "site");
        site.mkdirs();
        Files.writeString(new File(site, "site.xml").toPath(), "<site/>");
        // The server source paths are relative to the folder three levels above tests.plugins.
        // java.home picks the Java that runs the tests, and that Java launches the single source
        // file directly.
        File root = new File(System.getProperty("tests.plugins"), "../../..").getCanonicalFile();
        server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/services/StandInServices.java",
            "8765", data.getPath(), "stubs/services/web", site.getPath()).directory(root).inheritIO().start();
        // Tries every 100 ms; once i exceeds 300 (about 30 s) the last connection error is thrown
        // and no window is opened.
        for (int i = 0; ; i++) {
            try (Socket s = new Socket("localhost", 8765)) { break; } catch (Exception e) { if (i > 300) throw e; Thread.sleep(100); }
        }
        // The factory is set only around the open, and the finally clears it even if opening
        // fails.
        WorkbenchWindowAdvisorFactoryThreadLocal.INSTANCE.set((IWorkbenchWindowAdvisorFactory) TridentWorkbenchWindowAdvisor::new);
        try {
            window = PlatformUI.getWorkbench().openWorkbenchWindow(WorkbenchHarness.PERSPECTIVE, null);
        } finally {
            WorkbenchWindowAdvisorFactoryThreadLocal.INSTANCE.set(null);
        }
    }

    public void dispose() throws Exception {
        // Unloading first keeps a licence set by one test from reaching the next, since the proxy
        // is reached through the ProductPlugin singleton. waitFor returns only after the server
        // process has ended, so the port is free for the next instance.
        ProductPlugin.getLicenseProxy().unload();
        window.close();
        server.destroy();
        server.waitFor();
    }

    /** Sets a PropertiesLicense (the class the licence reader makes) on the licence proxy. */
    public static void setLicense(String type, String expires) throws Exception {
        setLicense("abcd1234efgh", type, expires);
    }

    /**
     * PropertiesLicense is loaded through the product plugin's class loader and its Properties
     * constructor is made accessible before use, and the proxy is cast to SecureLicenseProxy to
     * set it. The created date is fixed, while the expiry is written exactly as given.
     */
    public static void setLicense(String code, String type, String expires) throws Exception {
        Properties p = new Properties();
        p.setProperty("licenseCode", code);
        p.setProperty("licenseType", type);
        p.setProperty("userName", "Ann Smith");
        p.setProperty("userEmail", "ann@example.org");
        p.setProperty("userOrganization", "Example Org");
        p.setProperty("productName", "Trident");
        p.setProperty("productCode", "TRIDENT");
        p.setProperty("createdDate", "20260101");
        p.setProperty("expiresDate", expires);
        Constructor<?> c = ProductPlugin.class.getClassLoader()
            .loadClass("com.evvovio.eclipse.product.core.license.internal.PropertiesLicense").getDeclaredConstructor(Properties.class);
        c.setAccessible(true);
        ((SecureLicenseProxy) ProductPlugin.getLicenseProxy()).setLicense((ILicense) c.newInstance(p));
    }

    /** Makes the current external browser a script that appends the URL it is given to browser.log. */
    public File recordExternalBrowser() throws Exception {
        File script = new File(dir, "browser.sh"), log = new File(dir, "browser.log");
        // The script appends its first argument to browser.log as one line per call, and the %URL%
        // parameter makes the browser descriptor pass the opened address as that argument; running
        // it needs a POSIX shell.
        Files.writeString(script.toPath(), "#!/bin/sh\necho \"$1\" >> " + log + "\n");
        script.setExecutable(true);
        IBrowserDescriptorWorkingCopy wc = BrowserManager.getInstance().createExternalWebBrowser();
        wc.setName("recorder");
        wc.setLocation(script.getPath());
        wc.setParameters("%URL%");
        BrowserManager.getInstance().setCurrentWebBrowser(wc.save());
        return log;
    }

    /** Waits (running the event loop) until the file exists and contains the text. */
    public static void waitFor(File f, String text) throws Exception {
        // Polls for up to 30 s and must be called on the display thread, because it uses
        // Display.getCurrent(). readAndDispatch lets pending UI work run, and the 50 ms sleep
        // happens only when no event was waiting. On timeout the message includes the file's
        // content if the file exists.
        for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end; ) {
            if (f.exists() && Files.readString(f.toPath()).contains(text)) return;
            if (!Display.getCurrent().readAndDispatch()) Thread.sleep(50);
        }
        fail(f + " has no " + text + (f.exists() ? ": " + Files.readString(f.toPath()) : ""));
    }

    /** Selects the Help menu item with the id, as a user does; shell handlers run while its dialogs are open. */
    public void click(String id) throws Throwable {
        handled = false;
        failure = null;
        // The Show event makes the menu manager fill the SWT menu before its items are searched;
        // if several items match, the last one wins.
        Menu menu = ((MenuManager) ((WorkbenchWindow) window).getMenuManager().findMenuUsingPath("help")).getMenu();
        menu.notifyListeners(SWT.Show, new Event());
        MenuItem item = null;
        for (MenuItem mi : menu.getItems())
            if (mi.getData() instanceof IContributionItem && id.equals(((IContributionItem) mi.getData()).getId())) item = mi;
        if (item == null) fail(id + " is not on the Help menu");
        // The selection runs the action on this thread, so a modal dialog it opens blocks this
        // call until closed; the poll timer set up by the other click overload is what handles it.
        item.notifyListeners(SWT.Selection, new Event());
        if (failure != null) throw failure;
    }

    /** Clicks the item and handles the first shell it opens that matches; fails if none does. */
    public void click(String id, Predicate<Shell> match, Consumer<Shell> handler) throws Throwable {
        Display d = Display.getCurrent();
        // After 60 s the poll closes every shell that has a parent, so a blocking dialog returns
        // and the assertion on handled fails instead of the test hanging.
        long end = System.currentTimeMillis() + 60000;
        int gen = ++generation;
        Runnable[] poll = new Runnable[1];
        poll[0] = () -> {
            // Stops a poll left over from a click that has already returned.
            if (gen != generation) return;
            for (Shell s : d.getShells()) {
                if (!s.isDisposed() && s.isVisible() && match.test(s)) {
                    handled = true;
                    // A handler that throws has its shell closed so the blocked click can return,
                    // and click(id) then rethrows the stored throwable.
                    try { handler.accept(s); } catch (Throwable t) { failure = t; if (!s.isDisposed()) s.close(); }
                    return;
                }
            }
            if (System.currentTimeMillis() < end) d.timerExec(100, poll[0]);
            else for (Shell s : d.getShells()) if (s.getParent() != null) s.close(); // unblock the click
        };
        d.timerExec(100, poll[0]);
        try {
            click(id);
        } finally {
            // Raising generation once the click returns ends any poll still scheduled, whether or
            // not a shell was handled.
            generation++;
        }
        assertTrue("no dialog opened for " + id, handled);
    }

    public static Predicate<Shell> titled(String title) {
        return s -> title.equals(s.getText());
    }

    /**
     * Depth-first walk that adds matches in child order; a match that is itself a Composite is
     * searched as well.
     */
    public static <T> List<T> all(Composite c, Class<T> type, List<T> found) {
        for (Control child : c.getChildren()) {
            if (type.isInstance(child)) found.add(type.cast(child));
            if (child instanceof Composite) all((Composite) child, type, found);
        }
        return found;
    }

    public static <T> List<T> all(Composite c, Class<T> type) {
        return all(c, type, new ArrayList<>());
    }

    /** The input fields of a dialog (TitleAreaDialog's message is a read-only Text). */
    public static List<Text> fields(Shell s) {
        List<Text> fields = all(s, Text.class);
        // Example: in a dialog with a read-only message Text and two editable Texts, the message
        // is removed and the two fields stay in child order as indexes 0 and 1.
        fields.removeIf(t -> (t.getStyle() & SWT.READ_ONLY) != 0);
        return fields;
    }

    public static void press(Shell s, String label) {
        for (Button b : all(s, Button.class))
            if (b.getText().replace("&", "").equals(label)) {
                if ((b.getStyle() & SWT.RADIO) != 0) b.setSelection(true);
                b.notifyListeners(SWT.Selection, new Event());
                return;
            }
        fail("no button " + label + " in " + s.getText());
    }

    public static Properties submission(File f) throws Exception {
        Properties p = new Properties();
        // Loads the file through a Reader, which Files.newBufferedReader opens as UTF-8.
        try (java.io.Reader r = Files.newBufferedReader(f.toPath())) { p.load(r); }
        return p;
    }
}
