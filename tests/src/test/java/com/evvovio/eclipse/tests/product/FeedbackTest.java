/*
 * Drives the feedback dialog twice through ProductServices.click. First it presses OK with nothing
 * filled in and checks that the server wrote no submission file. Then it picks the problem type,
 * fills the description and e-mail fields, and checks the subject, body and address of the stored
 * submission. Each test builds a fresh ProductServices, so the server's data folder starts empty
 * and the first stored feedback gets the number 1.
 */
package com.evvovio.eclipse.tests.product;

import static com.evvovio.eclipse.tests.product.ProductServices.fields;
import static com.evvovio.eclipse.tests.product.ProductServices.press;
import static com.evvovio.eclipse.tests.product.ProductServices.titled;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;
import java.util.List;
import java.util.Properties;

import org.eclipse.swt.widgets.Text;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Help > Send Feedback... sends nothing on OK with an empty description; with a type, a description
 * and an e-mail address the POST reaches the stand-in server, which keeps it.
 */
public class FeedbackTest {
    private static final String ACTION = "com.evvovio.eclipse.product.ui.action.OpenFeedbackAction";
    private ProductServices services;

    @Before public void setUp() throws Exception { services = new ProductServices(); }

    @After public void tearDown() throws Exception { services.dispose(); }

    @Test
    public void feedbackIsPosted() throws Throwable {
        services.click(ACTION, titled("Send Feedback"), s -> press(s, "OK"));
        // A feedback-1 file here would mean the empty form was posted anyway, and the filled form
        // that follows is expected to produce that same file name.
        assertFalse(new File(services.data, "feedback-1.properties").exists());

        services.click(ACTION, titled("Send Feedback"), s -> {
            press(s, "A problem");
            List<Text> fields = fields(s); // description, e-mail
            fields.get(0).setText("The editor does not open.");
            fields.get(1).setText("ann@example.org");
            press(s, "OK");
        });
        Properties sent = ProductServices.submission(new File(services.data, "feedback-1.properties"));
        assertEquals("Feedback (Problem)", sent.getProperty("subject"));
        assertEquals("The editor does not open.", sent.getProperty("body"));
        assertEquals("ann@example.org", sent.getProperty("emailAddress"));
    }
}
