package com.evvovio.eclipse.tests;

import com.evvovio.eclipse.tests.harness.WorkbenchRunner;

import org.junit.runner.RunWith;

/** The authoring jobs (B1-B4, B14-B16, B18, B19), inside the workbench of the test application. */
@RunWith(WorkbenchRunner.class)
@WorkbenchRunner.UiTests({ "com.evvovio.eclipse.tests.ide.NewPackageTest", "com.evvovio.eclipse.tests.ide.OpenPackageTest",
    "com.evvovio.eclipse.tests.ide.TemplatesTest", "com.evvovio.eclipse.tests.ide.ValidateTest",
    "com.evvovio.eclipse.tests.ide.SavePackageTest", "com.evvovio.eclipse.tests.ide.FileFinderTest" })
public class AuthoringSuite {
}
