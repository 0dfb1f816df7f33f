/*
 * Sets a purchased licence, opens the support dialog through ProductServices.click, records the
 * first two editable fields and fills in the third. It then checks the prefilled values and the
 * submission stored by the server. The name and e-mail are expected to come from the licence set
 * by setLicense, and the request is expected as the first numbered support file in a fresh data
 * folder.
 */
package com.evvovio.eclipse.tests.product;

import static com.evvovio.eclipse.tests.product.ProductServices.fields;
import static com.evvovio.eclipse.tests.product.ProductServices.press;
import static com.evvovio.eclipse.tests.product.ProductServices.titled;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.eclipse.swt.widgets.Text;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Help > Request Support... fills name and e-mail from the loaded licence and posts the request to
 * the stand-in server, which keeps it.
 */
public class SupportTest {
    private ProductServices services;

    @Before public void setUp() throws Exception { services = new ProductServices(); }

    @After public void tearDown() throws Exception { services.dispose(); }

    @Test
    public void supportRequestIsPosted() throws Throwable {
        // The licence has to be set before the click so the dialog can read the user's name and
        // e-mail when it opens.
        ProductServices.setLicense("PURCHASED", "");
        List<String> prefilled = new ArrayList<>();
        services.click("com.evvovio.eclipse.product.ui.action.OpenSupportAction", titled("Request Support"), s -> {
            List<Text> fields = fields(s); // name, e-mail, description
            prefilled.add(fields.get(0).getText());
            prefilled.add(fields.get(1).getText());
            fields.get(2).setText("How do I add a SCO?");
            press(s, "OK");
        });
        assertEquals(List.of("Ann Smith", "ann@example.org"), prefilled);
        Properties sent = ProductServices.submission(new File(services.data, "support-1.properties"));
        assertEquals("Ann Smith", sent.getProperty("userName"));
        assertEquals("ann@example.org", sent.getProperty("emailAddress"));
        assertEquals("How do I add a SCO?", sent.getProperty("body"));
    }
}
