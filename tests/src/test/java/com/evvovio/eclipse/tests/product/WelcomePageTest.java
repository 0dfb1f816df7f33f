package com.evvovio.eclipse.tests.product;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import com.evvovio.eclipse.product.ui.action.OpenWelcomePageAction;

import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.internal.browser.WebBrowserEditorInput;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Help > Open Welcome Page opens an internal browser editor on the product's welcomeUrl, and the
 * embedded browser fetches the page from the stand-in server.
 */
public class WelcomePageTest {
    private ProductServices services;

    @Before public void setUp() throws Exception { services = new ProductServices(); }

    @After public void tearDown() throws Exception { services.dispose(); }

    @Test
    public void welcomePageOpensInABrowserEditor() throws Throwable {
        // the first window may have opened the welcome page already (on first run): start from no editors
        for (IWorkbenchWindow w : PlatformUI.getWorkbench().getWorkbenchWindows()) w.getActivePage().closeAllEditors(false);
        File requests = new File(services.data, "requests.log");
        // Deleted so only requests made after the click can satisfy the wait.
        requests.delete();
        services.click(OpenWelcomePageAction.class.getName());
        List<String> urls = new ArrayList<>();
        // Editors of every window are collected, so the assertion demands exactly one browser
        // editor in total.
        for (IWorkbenchWindow w : PlatformUI.getWorkbench().getWorkbenchWindows())
            for (IEditorReference e : w.getActivePage().getEditorReferences())
                urls.add(((WebBrowserEditorInput) e.getEditorInput()).getURL().toString());
        assertEquals(List.of("http://localhost:8765/welcome.html"), urls);
        // The editor opening is not enough; the page must actually be requested from the server.
        ProductServices.waitFor(requests, "GET /welcome.html");
    }
}
