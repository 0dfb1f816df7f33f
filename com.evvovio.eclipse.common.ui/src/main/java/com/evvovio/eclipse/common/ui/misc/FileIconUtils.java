package com.evvovio.eclipse.common.ui.misc;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.program.Program;
import org.eclipse.swt.widgets.Display;

/**
 * Icons of the desktop's programs for local files, one image per file extension, created once and
 * kept for the session (callers must not dispose them).
 */
public class FileIconUtils {

	private static FileIconUtils sharedInstance = new FileIconUtils();

	/** Image per lower-case extension; null when the desktop has no icon for it. */
	private Map<String, Image> images = new HashMap<String, Image>();

	public static FileIconUtils getSharedInstance() {
		return sharedInstance;
	}

	/**
	 * Returns the icon of the program the desktop associates with the file's extension, or null
	 * for folders, files without an extension and extensions no program claims.
	 */
	public Image getImageForFile(File file) {
		String name = file.getName();
		int dot = name.lastIndexOf('.');
		// For example, "a.tar.gz" gives "gz", while "README" and "name." give null, as does any
		// folder.
		if (file.isDirectory() || dot < 0 || dot == name.length() - 1) {
			return null;
		}
		// Lower-casing makes "A.PDF" and "b.pdf" share the same entry and the same image.
		String extension = name.substring(dot + 1).toLowerCase();
		// containsKey is used instead of get so an extension cached with a null image is not
		// looked up again.
		if (!images.containsKey(extension)) {
			Image image = null;
			Program program = Program.findProgram(extension);
			ImageData data = (program != null) ? program.getImageData() : null;
			if (data != null) {
				image = new Image(Display.getDefault(), data);
			}
			images.put(extension, image);
		}
		return images.get(extension);
	}

}
