/*
 * The test clicks each of the intro home page's two links by running script in its browser. The
 * first must open the New Content Package wizard, whose page title is read before the wizard is
 * cancelled; the second must open a native file dialog, which is closed with Escape.
 */
package com.evvovio.eclipse.tests.intro;

import static org.junit.Assert.assertEquals;

import com.evvovio.eclipse.tests.product.ProductServices;

import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.browser.Browser;
import org.junit.Test;

/**
 * The intro's links run NewContentPackageIntroAction (the New Content Package wizard opens) and
 * OpenContentPackageIntroAction (the file dialog for a package zip opens; cancelled, nothing follows).
 */
public class IntroLinksTest {
    /**
     * This is the wizard class name the wizard predicate matches; CheatSheetStepsTest uses it too.
     */
    static final String WIZARD = "com.evvovio.eclipse.ide.ui.wizard.NewContentPackageProjectWizard";

    @Test
    public void linksOpenTheWizardAndTheFileDialog() throws Throwable {
        ProductServices services = new ProductServices();
        try {
            Browser browser = IntroPageTest.showIntro(services);
            String[] page = new String[1];
            IntroUi.handle(() -> browser.execute("document.getElementById('newContentPackage').click()"),
                IntroUi.wizard(WIZARD), s -> {
                    IWizardPage p = ((WizardDialog) s.getData()).getCurrentPage();
                    page[0] = p.getTitle();
                    ProductServices.press(s, "Cancel");
                });
            assertEquals("Content Package Project", page[0]);
            // Escape cancels the file dialog; the call returns once the dialog has been shown and
            // closed.
            IntroUi.nativeDialog(() -> browser.execute("document.getElementById('openContentPackage').click()"), "\033");
        } finally {
            services.dispose();
        }
    }
}
