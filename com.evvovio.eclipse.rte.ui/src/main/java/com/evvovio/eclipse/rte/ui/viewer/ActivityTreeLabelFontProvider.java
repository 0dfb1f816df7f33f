package com.evvovio.eclipse.rte.ui.viewer;

import com.evvovio.scorm2004.api.activity.Activity;

import org.eclipse.jface.viewers.IFontProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;

/**
 * A label font provider for showing the active activites differently than non-active ones.
 */
public class ActivityTreeLabelFontProvider extends ActivityTreeLabelProvider implements IFontProvider {

	private Font font = null;
	private Font boldFont = null;

	/**
	 * Create an instance of this font provider. This font provider allows you to set what the
	 * default font you should use should be as well as having one to indicate the font to use
	 * to show active activites in bold.
	 *
	 * @param font
	 */
	public ActivityTreeLabelFontProvider( Font font ) {
		super();
		this.font = font;

		// Only the first FontData entry is used for the bold copy, keeping its name and height.
		FontData[] old = font.getFontData();
		FontData data = new FontData( old[0].getName(), old[0].getHeight(), SWT.BOLD );
		// This font is created here and owned by this provider, so it is released in dispose; the
		// font passed in belongs to the caller and is not disposed.
		boldFont = new Font( font.getDevice(), data );
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.viewers.IFontProvider#getFont(java.lang.Object)
	 */
	public Font getFont( Object element ) {

		// Active activities are shown bold, all others in the caller's font.
		if ( ((Activity) element).getActivityState().getIsActive() )
			return boldFont;

		return font;
	}

	/**
	 * Override to dispose of a font we created during the constructor.
	 *
	 * @see org.eclipse.jface.viewers.LabelProvider#dispose()
	 */
	@Override
	public void dispose() {

		super.dispose();

		if ( boldFont != null )
			boldFont.dispose();

	}


}
