package com.evvovio.eclipse.tests.product;

import static com.evvovio.eclipse.tests.product.ProductServices.all;
import static com.evvovio.eclipse.tests.product.ProductServices.press;
import static com.evvovio.eclipse.tests.product.ProductServices.titled;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import com.evvovio.eclipse.product.PluginMessages;

import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Help > Check for Updates asks updateUrl + site.xml with the licence code; a site that lists a
 * feature opens the install wizard listing it, a site that lists none gives the "no updates" dialog.
 */
public class FeatureUpdateTest {
    private ProductServices services;

    @Before public void setUp() throws Exception { services = new ProductServices(); }

    @After public void tearDown() throws Exception { services.dispose(); }

    /** The texts of the tree's items, expanding each item as a user does. */
    private static void texts(TreeItem[] items, List<String> texts) {
        for (TreeItem i : items) {
            Event e = new Event();
            e.item = i;
            // The Expand event makes a lazily filled tree create the item's children before they
            // are read.
            i.getParent().notifyListeners(SWT.Expand, e);
            texts.add(i.getText());
            texts(i.getItems(), texts);
        }
    }

    @Test
    public void updateSearch() throws Throwable {
        String action = PluginMessages.getString("Update_ActionID");
        // With a purchased licence, the check sends the licence code with the site request.
        ProductServices.setLicense("PURCHASED", "");
        // The site lists no feature yet, so the "no updates" dialog appears.
        services.click(action, titled(PluginMessages.getString("Update_NoUpdates_DialogTitle")), s -> press(s, "OK"));
        ProductServices.waitFor(new File(services.data, "requests.log"), "GET /update/site.xml?license=abcd1234efgh");

        // a feature added to the site: the next check reads site.xml again, as its modification time has changed
        File features = new File(services.site, "features");
        features.mkdirs();
        // A feature jar holding only feature.xml. Its label is what the review tree must show.
        try (ZipOutputStream z = new ZipOutputStream(new FileOutputStream(new File(features, "com.evvovio.sample_1.0.0.jar")))) {
            z.putNextEntry(new ZipEntry("feature.xml"));
            z.write("<feature id=\"com.evvovio.sample\" label=\"Sample Update\" version=\"1.0.0\"/>".getBytes());
        }
        Files.writeString(new File(services.site, "site.xml").toPath(), "<site><feature id=\"com.evvovio.sample\" "
            + "version=\"1.0.0\" url=\"features/com.evvovio.sample_1.0.0.jar\"/></site>");
        // the update library takes modification times less than 3 s apart as the same
        new File(services.site, "site.xml").setLastModified(System.currentTimeMillis() + 5000);
        List<String> listed = new ArrayList<>();
        // Any wizard dialog matches. The install wizard is the only one expected.
        services.click(action, s -> s.getData() instanceof WizardDialog, s -> {
            // the review page fills its tree once the search results are processed
            for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end; s.getDisplay().readAndDispatch()) {
                listed.clear();
                for (Tree t : all(s, Tree.class)) texts(t.getItems(), listed);
                if (listed.stream().anyMatch(t -> t.contains("Sample Update"))) break;
            }
            ((WizardDialog) s.getData()).close();
        });
        assertTrue(listed.toString(), listed.stream().anyMatch(t -> t.contains("Sample Update")));
    }
}
