package com.evvovio.eclipse.ide.ui;

import org.eclipse.ui.IFolderLayout;
import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IPerspectiveFactory;

/**
 * This class implements the perspective and layout of views for 
 * a content aggregation perpective window. Currently placing the 
 * following in the left portion of the perspective: the 
 * Package view and the Package Finder view, the Outline and Template
 * views are in the bottom left.
 * 
 */
public class ContentAggregationPerspectiveFactory implements IPerspectiveFactory {

	/** The id for this perspective */
	public static final String PERSPECTIVE_ID = "com.evvovio.eclipse.ide.ui.ContentAggregationPerspectiveFactory";
	
	/** The id for the Help view */
    public static final String HELP_VIEW_ID = "org.eclipse.help.ui.HelpView";
    
    /** The id for the cheat sheet view */
    public static final String CHEATSHEET_VIEW_ID = "org.eclipse.ui.cheatsheets.views.CheatSheetView";
     
    /**
     * The public constuctor.
     */
    public ContentAggregationPerspectiveFactory() {
    }

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.ui.IPerspectiveFactory#createInitialLayout(org.eclipse.ui.IPageLayout)
	 */
	public void createInitialLayout(IPageLayout layout) {
		// Shortcuts and action sets are registered before any folder is created; the two calls
		// touch separate parts of the page layout.
		defineActions(layout);
		defineLayout(layout);
	}
	
	/**
	 * Add view shortcuts and view action sets for this perspective.
	 */
	public void defineActions(IPageLayout layout) {
		// Add perspective shortcuts.
		layout.addPerspectiveShortcut(PERSPECTIVE_ID);

		// Add "show views" shortcuts.
		layout.addShowViewShortcut(IPageLayout.ID_RES_NAV);
		layout.addShowViewShortcut(IPageLayout.ID_OUTLINE);
		layout.addShowViewShortcut(IPageLayout.ID_PROP_SHEET);
		layout.addShowViewShortcut(IPageLayout.ID_PROBLEM_VIEW);
		layout.addShowViewShortcut(IPageLayout.ID_TASK_LIST);
		layout.addShowViewShortcut(CHEATSHEET_VIEW_ID);

		// Add action sets.
		layout.addActionSet("org.eclipse.ui.NavigateActionSet");
	}

	/**
	 * Define the initial layout for a page.
	 */
	public void defineLayout(IPageLayout pinnedLayout) {
		// Every folder below is placed relative to this editor area id or to an earlier folder id,
		// so the folder creation order matters.
		String editorArea = pinnedLayout.getEditorArea();

		// Top left: package navigator, file finder and Resource Navigator placeholder
		IFolderLayout topLeft = pinnedLayout.createFolder("topLeft",
				IPageLayout.LEFT, 0.22f, editorArea);
		// These two views open stacked in the left folder, which takes 22% of the width from the
		// editor area.
		topLeft.addView("com.evvovio.eclipse.ide.ui.view.ContentPackageResourceNavigator");
		topLeft.addView("com.evvovio.eclipse.ide.ui.view.FileFinderView");
		// A placeholder only reserves a slot, so the Resource Navigator opens here when the user
		// shows it but is not open at start.
		topLeft.addPlaceholder(IPageLayout.ID_RES_NAV);

		// Left bottom: Outline and templates
		IFolderLayout bottomLeft = pinnedLayout.createFolder("bottomLeft",
				IPageLayout.BOTTOM, 0.70f, "topLeft");
		// The "bottomLeft" folder splits "topLeft" and takes its lower 70%, so "topLeft" must
		// already exist under that id.
		bottomLeft.addView(IPageLayout.ID_OUTLINE);
		bottomLeft.addView("com.evvovio.eclipse.ide.templates.ui.view.ScormTemplatesView");

		// Bottom place holder
		IFolderLayout bottom = pinnedLayout.createFolder("bottom",
				IPageLayout.BOTTOM, 0.80f, editorArea);
		// The bottom folder takes the lower 80% of the editor area as it stands after the left
		// folder has been split off.
		bottom.addView(IPageLayout.ID_TASK_LIST);
		bottom.addView(IPageLayout.ID_PROBLEM_VIEW);
		// Bookmarks and Properties are placeholders here; Properties still has a show-view
		// shortcut from defineActions.
		bottom.addPlaceholder(IPageLayout.ID_BOOKMARKS);
		bottom.addPlaceholder(IPageLayout.ID_PROP_SHEET);
	}
}
