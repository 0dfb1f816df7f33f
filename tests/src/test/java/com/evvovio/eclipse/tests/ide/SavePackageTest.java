/*
 * The test builds a template-filled package project with one extra file and pre-creates the target
 * zip, so the overwrite prompt must appear. It then runs the context menu's Save Content Package
 * with the save-dialog path queued. Finally it compares the set of the project's files, as
 * project-relative paths, with the set of non-directory entries in the zip.
 */
package com.evvovio.eclipse.tests.ide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;


import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.swt.widgets.Label;
import org.junit.Test;

/** Save Content Package on a package project writes every file of it to the zip chosen, asking before it overwrites one. */
public class SavePackageTest {

    @Test
    public void saveAsZipAfterOverwritePrompt() throws Exception {
        IProject p = Ui.packageProject("save1");
        p.getFolder("media").create(true, true, null);
        p.getFile("media/a.txt").create(Ui.text("a"), true, null);
        File zip = new File(Files.createTempDirectory("save").toFile(), "out.zip");
        // Any content works here; the file only has to exist for the overwrite prompt to show.
        Files.writeString(zip.toPath(), "old");
        MenuManager menu = Ui.projectMenu(p);
        List<String> asked = new ArrayList<>();
        Ui.when("Overwrite File?", shell -> {
            for (Label l : Ui.find(shell, Label.class, new ArrayList<>())) asked.add(l.getText());
            Ui.press(shell, "OK");
        });
        // Passing true selects the save-dialog keys in fileDialog.
        Ui.fileDialog(zip.getAbsolutePath(), true);
        Ui.run(menu, "Save Content Package");
        Ui.checkErrors();
        assertTrue(asked.toString(), asked.contains("Overwrite existing file?"));
        TreeSet<String> files = new TreeSet<>();
        // Returning true makes the visitor descend into folders, so media/a.txt is reached. Only
        // files are recorded, which matches the zip's non-directory entries.
        p.accept(r -> { if (r.getType() == IResource.FILE) files.add(r.getProjectRelativePath().toString()); return true; });
        TreeSet<String> entries = new TreeSet<>();
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) if (!e.isDirectory()) entries.add(e.getName());
        }
        assertTrue(files.contains("media/a.txt") && files.contains("imsmanifest.xml"));
        // Both sides are sorted TreeSets, so the comparison ignores the order of the zip entries.
        assertEquals(files, entries);
    }
}
