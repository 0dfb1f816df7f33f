/*
 * Checks the New Content Package wizard, first with its contributed template and then with a
 * workspace template project. It first creates myTemplate with the template nature, a page and a
 * css folder. It then runs NewContentPackageProjectAction twice, each time with a wizard handler
 * registered beforehand. The first run records the template table's rows and finishes with the
 * default row for course1. The second run selects row 1 and finishes for course2. The new
 * projects' nature and files are then checked.
 */
package com.evvovio.eclipse.tests.ide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import com.evvovio.eclipse.ide.ui.action.NewContentPackageProjectAction;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.junit.Test;

/**
 * File > New Content Package: the wizard lists the templates; Finish creates the package project from the
 * contributed template, or from a template project's files and folders.
 */
public class NewPackageTest {

    @Test
    public void newProjectFromTemplate() throws Exception {
        IProject template = ResourcesPlugin.getWorkspace().getRoot().getProject("myTemplate");
        template.create(null);
        template.open(null);
        IProjectDescription d = template.getDescription();
        // The template nature is what puts myTemplate in the wizard's template list, as its second
        // row.
        d.setNatureIds(new String[] { "com.evvovio.eclipse.ide.templates.ContentPackageTemplateNature" });
        template.setDescription(d, null);
        template.getFile("page.html").create(Ui.text("<html/>"), true, null);
        template.getFolder("css").create(true, true, null);
        template.getFile("css/site.css").create(Ui.text("body {}"), true, null);
        List<String> rows = new ArrayList<>();
        Ui.when("New Content Package Project", shell -> {
            WizardDialog dialog = (WizardDialog) shell.getData();
            Composite page = (Composite) dialog.getCurrentPage().getControl();
            // The first Text on the wizard's first page takes the new project's name.
            Ui.find(page, Text.class, new ArrayList<>()).get(0).setText("course1");
            Ui.press(shell, "Next >");
            Table table = Ui.find((Composite) dialog.getCurrentPage().getControl(), Table.class, new ArrayList<>()).get(0);
            // Each row is stored as its first two columns joined by "|", for example "Single
            // SCO|2004 3rd Edition".
            for (TableItem i : table.getItems()) rows.add(i.getText(0) + "|" + i.getText(1));
            Ui.press(shell, "Finish");
        });
        // The handler above answers the wizard this action opens. Ui.checkErrors then reports any
        // assertion that failed inside the handler.
        new NewContentPackageProjectAction().run();
        Ui.checkErrors();
        assertEquals(rows.toString(), 2, rows.size());
        assertEquals("Single SCO|2004 3rd Edition", rows.get(0));
        // Only the name column is fixed for the template project's row; its second column is not
        // checked.
        assertTrue(rows.toString(), rows.get(1).startsWith("myTemplate|"));
        IProject p = ResourcesPlugin.getWorkspace().getRoot().getProject("course1");
        assertTrue(p.isOpen() && p.hasNature(Ui.NATURE));
        for (String f : new String[] { "imsmanifest.xml", "sco.html", "imscp_v1p1.xsd" }) assertTrue(f, p.getFile(f).exists());

        // the template project's members replace those the new project already has (.settings)
        Ui.when("New Content Package Project", shell -> {
            WizardDialog dialog = (WizardDialog) shell.getData();
            Ui.find((Composite) dialog.getCurrentPage().getControl(), Text.class, new ArrayList<>()).get(0).setText("course2");
            Ui.press(shell, "Next >");
            // Row 1 is the myTemplate row seen in the first run's listing.
            Ui.find((Composite) dialog.getCurrentPage().getControl(), Table.class, new ArrayList<>()).get(0).setSelection(1);
            Ui.press(shell, "Finish");
        });
        new NewContentPackageProjectAction().run();
        Ui.checkErrors();
        IProject p2 = ResourcesPlugin.getWorkspace().getRoot().getProject("course2");
        assertTrue(p2.isOpen() && p2.hasNature(Ui.NATURE));
        // course2 must hold the template's page and css file, and also the .settings folder a new
        // package project has.
        assertTrue(p2.getFile("page.html").exists() && p2.getFile("css/site.css").exists() && p2.getFolder(".settings").exists());
    }
}
