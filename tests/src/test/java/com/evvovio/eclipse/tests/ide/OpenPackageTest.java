/*
 * Each test drives OpenContentPackageProjectAction from start to finish. The wizard handler is
 * registered and the native file dialog's path is queued before run() is called, because run()
 * blocks in those modal dialogs until they close. The result is then read from the workspace:
 * either a project named after the zip's base name, or none.
 */
package com.evvovio.eclipse.tests.ide;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import com.evvovio.eclipse.ide.ui.action.OpenContentPackageProjectAction;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.swt.widgets.Label;
import org.junit.Test;

/**
 * File > Open Content Package: the zip chosen in the (native) file dialog becomes a project named after
 * the file, holding the zip's files; a missing zip gives the wizard's error and no project.
 */
public class OpenPackageTest {

    @Test
    public void zipBecomesProject() throws Exception {
        // The base name decides the project, so lesson7.zip must give the project lesson7 that is
        // looked up below.
        File zip = new File(Files.createTempDirectory("open").toFile(), "lesson7.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            // Entries ending in '/' are directory entries and get no bytes. Each file entry's
            // content is just its own name.
            for (String name : new String[] { "imsmanifest.xml", "pages/", "pages/p1.html" }) {
                out.putNextEntry(new ZipEntry(name));
                if (!name.endsWith("/")) out.write(name.getBytes(StandardCharsets.UTF_8));
                out.closeEntry();
            }
        }
        // This is registered before run() because the wizard opens modally inside it. Pressing
        // Finish is what imports the zip.
        Ui.when("New Content Package Project", shell -> Ui.press(shell, "Finish"));
        Ui.fileDialog(zip.getAbsolutePath(), false);
        new OpenContentPackageProjectAction().run();
        Ui.checkErrors();
        IProject p = ResourcesPlugin.getWorkspace().getRoot().getProject("lesson7");
        assertTrue(p.isOpen() && p.hasNature(Ui.NATURE));
        assertTrue(p.getFile("imsmanifest.xml").exists() && p.getFile("pages/p1.html").exists());
    }

    @Test
    public void missingZipLeavesNoProject() throws Exception {
        // The zip is never written, so the wizard is given a path that does not exist.
        File zip = new File(Files.createTempDirectory("open").toFile(), "lesson8.zip");
        // A one-slot array lets the nested handler lambda hand back the joined label texts.
        String[] error = new String[1];
        // The Error handler is registered inside the wizard handler, before Finish is pressed,
        // because Finish is what opens the error dialog. That handler also cancels the wizard so
        // that run() can return.
        Ui.when("New Content Package Project", shell -> {
            Ui.when("Error", e -> {
                error[0] = Ui.find(e, Label.class, new ArrayList<>()).stream().map(Label::getText).collect(Collectors.joining("|"));
                e.close();
                Ui.press(shell, "Cancel");
            });
            Ui.press(shell, "Finish");
        });
        Ui.fileDialog(zip.getAbsolutePath(), false);
        new OpenContentPackageProjectAction().run();
        Ui.checkErrors();
        assertTrue(error[0], error[0].contains("Error completing wizard."));
        assertFalse(ResourcesPlugin.getWorkspace().getRoot().getProject("lesson8").exists());
    }
}
