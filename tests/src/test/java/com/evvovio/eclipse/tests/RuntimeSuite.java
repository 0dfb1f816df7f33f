package com.evvovio.eclipse.tests;

import com.evvovio.eclipse.tests.harness.WorkbenchRunner;

import org.junit.runner.RunWith;

/** The run-time environment jobs, each in its own run-time window of the test workbench. */
@RunWith(WorkbenchRunner.class)
@WorkbenchRunner.UiTests({ "com.evvovio.eclipse.tests.rte.LaunchTest", "com.evvovio.eclipse.tests.rte.NavigationTest",
    "com.evvovio.eclipse.tests.rte.RuntimeViewsTest", "com.evvovio.eclipse.tests.rte.ProgressTest" })
public class RuntimeSuite {
}
