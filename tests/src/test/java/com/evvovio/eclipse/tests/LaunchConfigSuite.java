package com.evvovio.eclipse.tests;

import com.evvovio.eclipse.tests.harness.WorkbenchRunner;

import org.junit.runner.RunWith;

/** Configure and launch a package through its launch configuration, in the test workbench. */
@RunWith(WorkbenchRunner.class)
@WorkbenchRunner.UiTests({ "com.evvovio.eclipse.tests.debug.LaunchConfigTest" })
public class LaunchConfigSuite {
}
