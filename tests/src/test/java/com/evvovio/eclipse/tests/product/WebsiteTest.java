/*
 * Clicks the action by its class name once recordExternalBrowser has returned a log file, then
 * waits until that file contains the welcome URL.
 */
package com.evvovio.eclipse.tests.product;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Help > Product Website hands the product's welcomeUrl to the workbench's external browser. */
public class WebsiteTest {
    private ProductServices services;

    /**
     * Each test gets a fresh ProductServices, and tearDown disposes it even when the test fails.
     */
    @Before public void setUp() throws Exception { services = new ProductServices(); }

    @After public void tearDown() throws Exception { services.dispose(); }

    @Test
    public void websiteOpensInTheExternalBrowser() throws Throwable {
        java.io.File log = services.recordExternalBrowser();
        services.click("com.evvovio.eclipse.product.ui.action.OpenExternalWebsiteAction");
        ProductServices.waitFor(log, "http://localhost:8765/welcome.html");
    }
}
