/*
 * Opens the licence dialog three times through ProductServices.click and collects all label and
 * button texts from it. The first time no licence is loaded, the second a purchased licence
 * expiring in ten days, the third a trial licence with that expiry. The purchased case checks the
 * fields written by setLicense. The trial case presses Buy Now and then Continue Trial, and
 * afterwards the recording browser's log must hold the purchase page address. Dates are compared
 * through the default-locale DateFormat.
 */
package com.evvovio.eclipse.tests.product;

import static com.evvovio.eclipse.tests.product.ProductServices.all;
import static com.evvovio.eclipse.tests.product.ProductServices.press;
import static com.evvovio.eclipse.tests.product.ProductServices.titled;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.text.DateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Help > License... shows "No License" while none is loaded; with a purchased licence the dialog
 * lists its fields, with a trial it offers Continue Trial and Buy Now, and Buy Now opens purchaseUrl.
 */
public class LicenseDialogTest {
    private static final String ACTION = "com.evvovio.eclipse.product.ui.action.ShowLicenseAction";
    private ProductServices services;

    @Before public void setUp() throws Exception { services = new ProductServices(); }

    @After public void tearDown() throws Exception { services.dispose(); }

    /**
     * Formats a day the way the assertions expect the dialog to: the default DateFormat date
     * instance of the default locale, applied to midnight of that day in the system time zone.
     */
    private static String date(LocalDate d) {
        return DateFormat.getDateInstance().format(Date.from(d.atStartOfDay(ZoneId.systemDefault()).toInstant()));
    }

    /**
     * Walks all nested composites of the shell. Label texts go in first, trimmed, then button
     * texts as the buttons report them; the order only shows up in failure messages, since the
     * assertions use containsAll and anyMatch.
     */
    private static List<String> texts(Shell s) {
        List<String> texts = new ArrayList<>();
        for (Label l : all(s, Label.class)) texts.add(l.getText().trim());
        for (Button b : all(s, Button.class)) texts.add(b.getText());
        return texts;
    }

    @Test
    public void licenseDialog() throws Throwable {
        services.click(ACTION, titled("No License"), s -> press(s, "OK"));

        LocalDate expires = LocalDate.now().plusDays(10);
        // LicenseDialog counts days by day of year: exact within one year
        String left = expires.getYear() == LocalDate.now().getYear() ? " (10 days left)" : "";
        ProductServices.setLicense("PURCHASED", expires.format(DateTimeFormatter.BASIC_ISO_DATE));
        List<String> shown = new ArrayList<>();
        services.click(ACTION, titled("License"), s -> { shown.addAll(texts(s)); press(s, "OK"); });
        // The code abcd1234efgh set by setLicense is expected in groups of four, in upper case,
        // and the created date is expected formatted like any other date.
        assertTrue(shown.toString(), shown.containsAll(List.of("PURCHASED", "ABCD 1234 EFGH", "Ann Smith", "Example Org",
            "Trident", date(LocalDate.of(2026, 1, 1)))));
        // Example: on a mid-year day the expiry falls ten days later in the same year, so the line
        // must start with the formatted date followed by " (10 days left)"; in the last days of a
        // year left is empty and only the date prefix is checked.
        assertTrue(shown.toString(), shown.stream().anyMatch(t -> t.startsWith(date(expires) + left)));

        File browser = services.recordExternalBrowser();
        ProductServices.setLicense("TRIAL", expires.format(DateTimeFormatter.BASIC_ISO_DATE));
        shown.clear();
        services.click(ACTION, titled("License"), s -> { shown.addAll(texts(s)); press(s, "Buy Now"); press(s, "Continue Trial"); });
        assertTrue(shown.toString(), shown.containsAll(List.of("Continue Trial", "Buy Now", "Expires:")));
        assertTrue(shown.toString(), shown.stream().anyMatch(t -> t.startsWith(date(expires) + left)));
        ProductServices.waitFor(browser, "http://localhost:8765/purchase.html");
    }
}
