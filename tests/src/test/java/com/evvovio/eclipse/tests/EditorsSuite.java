package com.evvovio.eclipse.tests;

import com.evvovio.eclipse.tests.harness.WorkbenchRunner;

import org.junit.runner.RunWith;

/** The editors, run inside the workbench of the test application. */
@RunWith(WorkbenchRunner.class)
@WorkbenchRunner.UiTests({ "com.evvovio.eclipse.tests.editors.ManifestEditorTest",
    "com.evvovio.eclipse.tests.editors.ScormSourceEditorsTest", "com.evvovio.eclipse.tests.editors.NewScormFileTest",
    "com.evvovio.eclipse.tests.editors.ActivityEditTest", "com.evvovio.eclipse.tests.editors.ResourceEditTest",
    "com.evvovio.eclipse.tests.editors.SequencingEditTest", "com.evvovio.eclipse.tests.editors.MetadataEditTest" })
public class EditorsSuite {
}
