package com.evvovio.eclipse.tests;

import com.evvovio.eclipse.tests.harness.WorkbenchRunner;

import org.junit.runner.RunWith;

/** The first-run pages, the intro and its links, the intro cheat sheet's steps. */
@RunWith(WorkbenchRunner.class)
@WorkbenchRunner.UiTests({ "com.evvovio.eclipse.tests.intro.FirstRunTest", "com.evvovio.eclipse.tests.intro.IntroPageTest",
    "com.evvovio.eclipse.tests.intro.IntroLinksTest", "com.evvovio.eclipse.tests.intro.CheatSheetStepsTest" })
public class IntroSuite {
}
