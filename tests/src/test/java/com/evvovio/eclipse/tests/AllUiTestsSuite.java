package com.evvovio.eclipse.tests;

import com.evvovio.eclipse.tests.harness.WorkbenchRunner;

import org.junit.runner.RunWith;

/** The UI jobs, run inside the workbench of the test application. */
@RunWith(WorkbenchRunner.class)
@WorkbenchRunner.UiTests({ "com.evvovio.eclipse.tests.product.MenuBarTest",
    "com.evvovio.eclipse.tests.common.ProjectFilesTest" })
public class AllUiTestsSuite {
}
