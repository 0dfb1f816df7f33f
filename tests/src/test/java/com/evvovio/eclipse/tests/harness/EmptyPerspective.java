package com.evvovio.eclipse.tests.harness;

import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IPerspectiveFactory;

/** The harness window's perspective: the editor area only. */
public class EmptyPerspective implements IPerspectiveFactory {
    /**
     * Adds no views or folders, so the layout holds only the editor area.
     */
    @Override public void createInitialLayout(IPageLayout layout) { }
}
