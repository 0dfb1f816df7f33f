/*
 * The test relies on a new workspace in which both intro preferences are still true. After
 * ProductServices is set up, it checks that exactly the intro cheat sheet and the welcome browser
 * editor are open, that the welcome page was requested from the local server, and that both
 * preferences are now false. It then closes those and opens another product window, which must
 * open neither.
 */
package com.evvovio.eclipse.tests.intro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.List;

import com.evvovio.eclipse.product.ProductDefinition;
import com.evvovio.eclipse.tests.harness.WorkbenchHarness;
import com.evvovio.eclipse.tests.product.ProductServices;
import com.evvovio.eclipse.trident.product.TridentProductPlugin;

import org.eclipse.core.runtime.Platform;
import org.eclipse.ui.IWorkbenchWindow;
import org.junit.Test;

/**
 * The first product window of a new workspace opens the product's intro cheat sheet and its
 * welcome page, and turns both preferences off; the next one opens neither.
 */
public class FirstRunTest {

    /**
     * This reads the plug-in's boolean through the preference service's default lookup, returning
     * false when the key is unset.
     */
    private static boolean pref(String key) {
        return Platform.getPreferencesService().getBoolean(TridentProductPlugin.PLUGIN_ID, key, false, null);
    }

    @Test
    public void cheatSheetAndWelcomePageOpenOnce() throws Exception {
        assertTrue(pref(TridentProductPlugin.PREF_SHOW_INTRO_CHEAT_SHEET));
        assertTrue(pref(TridentProductPlugin.PREF_SHOW_INTRO_WELCOME_PAGE));
        ProductServices services = new ProductServices();
        try {
            assertEquals(List.of(ProductDefinition.getInstance().getIntroCheatSheetId()), IntroUi.cheatSheets());
            assertEquals(List.of("http://localhost:8765/welcome.html"), IntroUi.browserEditors());
            // The local server's request log proves the page was actually fetched, not just that
            // an editor points to it.
            ProductServices.waitFor(new File(services.data, "requests.log"), "GET /welcome.html");
            assertFalse(pref(TridentProductPlugin.PREF_SHOW_INTRO_CHEAT_SHEET));
            assertFalse(pref(TridentProductPlugin.PREF_SHOW_INTRO_WELCOME_PAGE));

            IntroUi.closeCheatSheetsAndEditors();
            // Everything from the first window was closed just before, so any cheat sheet or
            // editor found now must come from this window.
            IWorkbenchWindow next = IntroUi.openProductWindow(WorkbenchHarness.PERSPECTIVE);
            try {
                assertEquals(List.of(), IntroUi.cheatSheets());
                assertEquals(List.of(), IntroUi.browserEditors());
            } finally {
                next.close();
            }
        } finally {
            services.dispose();
        }
    }
}
