/*
 * Static helpers shared by the editor tests: a fresh open workspace project, a UTF-8 file created
 * in it, a file's contents read back as UTF-8, the active workbench page, and waiting on or
 * draining the UI event queue.
 */
package com.evvovio.eclipse.tests.editors;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import com.evvovio.eclipse.tests.harness.EventLoop;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;

/** Projects, files and event waiting for the editor tests. */
final class EditorFiles {
    private EditorFiles() { }

    static IProject project(String name) throws Exception {
        IProject p = ResourcesPlugin.getWorkspace().getRoot().getProject(name);
        // A project left by an earlier run is deleted first. create leaves the new project closed,
        // so open must follow before any file is added.
        if (p.exists()) p.delete(true, null);
        p.create(null);
        p.open(null);
        return p;
    }

    static IFile file(IProject p, String name, String text) throws Exception {
        IFile f = p.getFile(name);
        // IFile.create throws if the file already exists.
        f.create(new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)), true, null);
        return f;
    }

    static String read(IFile f) throws Exception {
        try (InputStream in = f.getContents()) { return new String(in.readAllBytes(), StandardCharsets.UTF_8); }
    }

    static IWorkbenchPage page() {
        return PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
    }

    static void waitFor(String what, BooleanSupplier done) { EventLoop.waitFor(what, done); }

    static void dispatch() {
        Display d = Display.getCurrent();
        // Loops until readAndDispatch reports no pending events. It must run on the UI thread,
        // where Display.getCurrent() is not null.
        while (d.readAndDispatch()) { }
    }
}
