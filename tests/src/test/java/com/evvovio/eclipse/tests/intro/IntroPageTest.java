package com.evvovio.eclipse.tests.intro;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import com.evvovio.eclipse.tests.product.ProductServices;

import org.eclipse.swt.browser.Browser;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.intro.IIntroManager;
import org.eclipse.ui.intro.IIntroPart;
import org.junit.Test;

/**
 * Help > Welcome of a product window shows the product's intro there, whose home page carries
 * the two package links and the paragraph of DynamicContentProvider.
 */
public class IntroPageTest {

    /** Closes the intro (the harness window shows it at start), opens it from Help > Welcome. */
    static Browser showIntro(ProductServices services) throws Throwable {
        IIntroManager manager = PlatformUI.getWorkbench().getIntroManager();
        // Closed first, so the click must really open it.
        if (manager.getIntro() != null) manager.closeIntro(manager.getIntro());
        services.click("intro");
        IIntroPart intro = manager.getIntro();
        assertNotNull(intro);
        // The intro runs full size in the clicked window, not in standby.
        assertSame(services.window, intro.getIntroSite().getWorkbenchWindow());
        assertFalse(manager.isIntroStandby(intro));
        // The intro's browser is the first Browser in the window.
        Browser browser = ProductServices.all(services.window.getShell(), Browser.class).get(0);
        // Waits for the page title, the dynamically added time text and both link ids.
        // IntroLinksTest clicks those ids.
        IntroUi.waitFor("the intro home page", () -> "Welcome to Trident".equals(browser.evaluate("return document.title"))
            && String.valueOf(browser.evaluate("return document.body.textContent")).contains("Current time is: ")
            && browser.evaluate("return document.getElementById('newContentPackage').href") != null
            && browser.evaluate("return document.getElementById('openContentPackage').href") != null);
        return browser;
    }

    @Test
    public void helpWelcomeShowsTheIntro() throws Throwable {
        ProductServices services = new ProductServices();
        try {
            showIntro(services);
        } finally {
            services.dispose();
        }
    }
}
