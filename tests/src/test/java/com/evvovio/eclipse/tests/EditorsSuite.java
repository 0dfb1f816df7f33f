package com.evvovio.eclipse.tests;

import com.evvovio.eclipse.tests.harness.WorkbenchRunner;

import org.junit.runner.RunWith;

/** Jobs B5, B11, B12 and B13, the editors, run inside the workbench of the test application. */
@RunWith(WorkbenchRunner.class)
@WorkbenchRunner.UiTests({ "com.evvovio.eclipse.tests.editors.ManifestEditorTest",
    "com.evvovio.eclipse.tests.editors.ScormSourceEditorsTest", "com.evvovio.eclipse.tests.editors.NewScormFileTest" })
public class EditorsSuite {
}
