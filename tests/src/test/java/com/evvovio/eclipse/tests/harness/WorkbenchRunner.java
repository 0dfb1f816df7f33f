/*
 * Runs JUnit 4 classes that are loaded inside an Equinox framework, serving as the runner for a
 * suite class. The constructor reads the suite's annotations and clears the work folder, writing
 * the optional workspace file. It then calls boot, finds the test bundle, loads each named class
 * through it and builds the delegate runner. run hands that delegate either to WorkbenchHarness
 * through a system property or to a thread of its own. It then runs the application, reports a
 * non-zero return as a failure of the whole suite and shuts the framework down.
 */
package com.evvovio.eclipse.tests.harness;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.adaptor.EclipseStarter;
import org.junit.runner.Description;
import org.junit.runner.Request;
import org.junit.runner.Runner;
import org.junit.runner.notification.Failure;
import org.junit.runner.notification.RunNotifier;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;

/**
 * Boots Equinox with the bundles of runtime/target/plugins (as launch.sh does) plus the test bundle and runs
 * OSGi-loaded JUnit 4 classes. With the harness application (the default) they run on the UI thread after the
 * workbench has started; with another application (the product's) the application runs on this thread and the
 * tests on a thread of their own, watching it through Display.syncExec.
 */
public class WorkbenchRunner extends Runner {
    /**
     * The fully qualified test class names, each loaded through the test bundle; the constructor
     * reads this annotation without a null check, so the suite must carry it.
     */
    @Retention(RetentionPolicy.RUNTIME)
    public @interface UiTests { String[] value(); }

    /** The application to start; the test classes are initialized before it starts. */
    @Retention(RetentionPolicy.RUNTIME)
    public @interface Application { String value(); }

    /** A file (name, text) written into the workspace folder before the start. */
    @Retention(RetentionPolicy.RUNTIME)
    public @interface WorkspaceFile { String[] value(); }

    public static final String HARNESS = "com.evvovio.eclipse.tests.uiharness";
    public static final String TESTS = "tests.runnable";

    private final Runner delegate;
    private final String application;

    public WorkbenchRunner(Class<?> suite) throws Exception {
        Application app = suite.getAnnotation(Application.class);
        application = app == null ? HARNESS : app.value();
        // The parent of ws, the tests.work folder, is deleted whole on each construction. The
        // workspace and the configuration area beside it therefore always start empty.
        File ws = new File(System.getProperty("tests.work"), "ws");
        deleteTree(ws.getParentFile());
        ws.mkdirs();
        WorkspaceFile wf = suite.getAnnotation(WorkspaceFile.class);
        // value()[0] is the file name and value()[1] its text; any further entries are ignored.
        if (wf != null) Files.writeString(new File(ws, wf.value()[0]).toPath(), wf.value()[1]);
        BundleContext ctx = boot(ws);
        Bundle testBundle = Arrays.stream(ctx.getBundles())
            .filter(b -> "com.evvovio.eclipse.tests".equals(b.getSymbolicName())).findFirst().orElseThrow();
        List<Class<?>> classes = new ArrayList<>();
        for (String cn : suite.getAnnotation(UiTests.class).value()) {
            // Loading through the bundle lets the tests see OSGi classes. Class.forName with true
            // then runs each class's static initializer in that bundle's class loader.
            Class<?> c = testBundle.loadClass(cn);
            Class.forName(c.getName(), true, c.getClassLoader());
            classes.add(c);
        }
        delegate = Request.classes(classes.toArray(new Class<?>[0])).getRunner();
    }

    /**
     * Deletes depth first. listFiles returns null for a plain file or a missing path, which ends
     * the recursion; a failed delete is ignored.
     */
    private static void deleteTree(File f) {
        File[] children = f.listFiles();
        if (children != null) for (File c : children) deleteTree(c);
        f.delete();
    }

    private BundleContext boot(File ws) throws Exception {
        File plugins = new File(System.getProperty("tests.plugins"));
        List<String> bundles = new ArrayList<>();
        // The framework jar and the launcher jar are left out of osgi.bundles; every other jar is
        // installed by reference, so nothing is copied.
        for (File j : plugins.listFiles((d, n) -> n.endsWith(".jar"))) {
            String n = j.getName();
            if (n.startsWith("org.eclipse.osgi-3") || n.startsWith("org.eclipse.equinox.launcher-")) continue;
            // These three are started at level 2, ahead of the default level 4; core.runtime is
            // started at the default level. For example, an entry reads
            // reference:file:/…/org.eclipse.equinox.common-x.jar@2:start.
            if (n.startsWith("org.apache.felix.scr-") || n.startsWith("org.eclipse.equinox.common-") || n.startsWith("org.eclipse.equinox.event-"))
                bundles.add("reference:file:" + j.getAbsolutePath() + "@2:start");
            else if (n.startsWith("org.eclipse.core.runtime-")) bundles.add("reference:file:" + j.getAbsolutePath() + "@start");
            else bundles.add("reference:file:" + j.getAbsolutePath());
        }
        // The test bundle comes from tests.testBundle and is installed but not marked to start.
        bundles.add("reference:file:" + System.getProperty("tests.testBundle"));
        Map<String, String> p = new HashMap<>();
        p.put("osgi.bundles", String.join(",", bundles));
        p.put("osgi.bundles.defaultStartLevel", "4");
        p.put("osgi.configuration.area", new File(ws.getParentFile(), "configuration").toURI().toString());
        p.put("osgi.instance.area", ws.toURI().toString());
        p.put("osgi.install.area", plugins.getParentFile().toURI().toString());
        // osgi.clean drops cached framework state. osgi.noShutdown keeps the framework up after
        // the application returns, so run can report the result and call shutdown itself.
        p.put("osgi.clean", "true");
        p.put("eclipse.consoleLog", "true");
        p.put("osgi.noShutdown", "true");
        p.put("eclipse.product", "com.evvovio.eclipse.trident.product.product");
        p.put("eclipse.application", application);
        p.put("osgi.parentClassloader", "app");             // JUnit comes from Surefire's class path
        // Boot delegation makes every bundle take JUnit and Hamcrest from the application class
        // loader. Loaded test classes and this runner then share one Assert and one
        // AssertionError.
        p.put("org.osgi.framework.bootdelegation", "org.junit,org.junit.*,junit.*,org.hamcrest,org.hamcrest.*");
        EclipseStarter.setInitialProperties(p);
        return EclipseStarter.startup(new String[] { "-consoleLog" }, null);
    }

    @Override public Description getDescription() { return delegate.getDescription(); }

    @Override
    public void run(RunNotifier notifier) {
        try {
            Runnable tests = () -> delegate.run(notifier);
            Thread watcher = null;
            // With the harness the runnable is only stored; WorkbenchHarness runs it on the UI
            // thread in postStartup.
            if (HARNESS.equals(application)) {
                System.getProperties().put(TESTS, tests);
            } else {
                watcher = new Thread(tests, "tests");
                watcher.start();
            }
            // Blocks until the application returns; its result is what gets checked against 0.
            Object rc = EclipseStarter.run(null);
            // The test thread gets at most 60 seconds more after the application returns.
            if (watcher != null) watcher.join(60000);
            System.out.println("WorkbenchRunner: " + application + " returned " + rc);
            // Compares against Integer 0, so null or any other value fails, reported once against
            // the whole suite's description.
            if (!Integer.valueOf(0).equals(rc))
                notifier.fireTestFailure(new Failure(getDescription(), new AssertionError(application + " returned " + rc)));
            EclipseStarter.shutdown();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
