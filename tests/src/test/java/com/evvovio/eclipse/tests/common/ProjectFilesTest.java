package com.evvovio.eclipse.tests.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import com.evvovio.eclipse.common.core.ZipHandler;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.junit.Test;

/** The common.core rule the packaging and template jobs rest on: a zip round trip, with and without overwrite. */
public class ProjectFilesTest {

    /**
     * Deletes a project left by an earlier run first, since create fails on an existing project;
     * each run then starts from an empty project.
     */
    private static IProject project(String name) throws Exception {
        IProject p = ResourcesPlugin.getWorkspace().getRoot().getProject(name);
        if (p.exists()) p.delete(true, null);
        p.create(null);
        p.open(null);
        return p;
    }

    private static ByteArrayInputStream text(String s) { return new ByteArrayInputStream(s.getBytes(StandardCharsets.UTF_8)); }

    private static String read(IFile f) throws Exception {
        try (InputStream in = f.getContents()) { return new String(in.readAllBytes(), StandardCharsets.UTF_8); }
    }

    @Test
    public void zipRoundTripAndOverwrite() throws Exception {
        IProject source = project("zipSource");
        source.getFolder("res").create(true, true, null);
        source.getFile("imsmanifest.xml").create(text("<manifest/>"), true, null);
        source.getFile("res/a.html").create(text("A"), true, null);
        File zip = File.createTempFile("package", ".zip");
        // The packaged source has a manifest at its root and one file in a subfolder, so both path
        // forms are checked in the entry names.
        ZipHandler.zipToFile(new NullProgressMonitor(), zip, source, true);
        List<String> names = new ArrayList<>();
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) names.add(e.getName());
        }
        assertTrue(names.toString(), names.contains("imsmanifest.xml") && names.contains("res/a.html"));
        // Entry names are relative to the project, never prefixed with its name, so the zip
        // unpacks straight into another container's root.
        assertFalse(names.toString(), names.stream().anyMatch(n -> n.startsWith("zipSource")));

        IProject target = project("zipTarget");
        target.getFile("imsmanifest.xml").create(text("old"), true, null);
        // With overwrite false the existing manifest keeps "old", while files the target lacks,
        // such as res/a.html, are still written.
        try (InputStream in = new FileInputStream(zip)) { ZipHandler.unzipToContainer(in, target, false, new NullProgressMonitor()); }
        assertEquals("old", read(target.getFile("imsmanifest.xml")));
        assertEquals("A", read(target.getFile("res/a.html")));
        // A fresh stream, because the first one was read to its end; with overwrite true the
        // manifest takes the zip's contents.
        try (InputStream in = new FileInputStream(zip)) { ZipHandler.unzipToContainer(in, target, true, new NullProgressMonitor()); }
        assertEquals("<manifest/>", read(target.getFile("imsmanifest.xml")));
    }
}
