package com.evvovio.eclipse.tests;

import com.evvovio.eclipse.tests.harness.WorkbenchRunner;

import org.junit.runner.RunWith;

/** The authoring jobs, inside the workbench of the test application. */
@RunWith(WorkbenchRunner.class)
@WorkbenchRunner.UiTests({ "com.evvovio.eclipse.tests.ide.NewPackageTest", "com.evvovio.eclipse.tests.ide.OpenPackageTest",
    "com.evvovio.eclipse.tests.ide.TemplatesTest", "com.evvovio.eclipse.tests.ide.ValidateTest",
    "com.evvovio.eclipse.tests.ide.SavePackageTest", "com.evvovio.eclipse.tests.ide.FileFinderTest" })
public class AuthoringSuite {
}
