package com.evvovio.eclipse.ide.core.util;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.InvalidPathException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Finds the local files an HTML page refers to.
 */
public class HtmlUtils {

	// The value of every src or href attribute, quoted or not.
	private static final Pattern LINK_ATTRIBUTE = Pattern.compile(
			"\\b(?:src|href)\\s*=\\s*(?:\"([^\"]*)\"|'([^']*)'|([^\\s>]+))", Pattern.CASE_INSENSITIVE);

	/**
	 * Returns the existing files that the src and href attributes of an .html or .htm file name by
	 * a relative path, resolved against the file's folder, each once, in the order they first
	 * appear, without the file itself. Links with a scheme (http:, mailto:, javascript:), paths
	 * from the root and fragments are skipped. Any other file, or one that cannot be read, gives
	 * an empty array.
	 */
	public static File[] findDependentFiles(File file) {
		String name = file.getName().toLowerCase();
		if (!name.endsWith(".html") && !name.endsWith(".htm")) {
			return new File[0];
		}

		String html;
		File self;
		try {
			html = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
			// self is absolute and normalized so it equals resolved links, for example
			// "./page.html" from inside page.html.
			self = file.getAbsoluteFile().toPath().normalize().toFile();
		} catch (IOException e) {
			return new File[0];
		}

		List<File> files = new ArrayList<File>();
		Matcher matcher = LINK_ATTRIBUTE.matcher(html);
		while (matcher.find()) {
			// One group is set per match: 1 for double quotes, 2 for single quotes, 3 unquoted. So
			// href='a.css' fills group 2.
			String link = matcher.group(1) != null ? matcher.group(1)
					: matcher.group(2) != null ? matcher.group(2) : matcher.group(3);
			File dependent = resolve(self.getParentFile(), link.trim());
			if (dependent != null && dependent.isFile() && !dependent.equals(self) && !files.contains(dependent)) {
				files.add(dependent);
			}
		}
		return files.toArray(new File[files.size()]);
	}

	// The file a relative link names, or null when the link is not a relative path.
	private static File resolve(File dir, String link) {
		// "img/a.png?v=2#top" becomes "img/a.png"; "#top" alone leaves an empty path and is
		// skipped.
		String path = link.split("[?#]", 2)[0];
		// A drive path such as "C:/x" also looks like a scheme and is skipped.
		if (path.length() == 0 || path.startsWith("/") || path.startsWith("\\") || path.matches("^[A-Za-z][A-Za-z0-9+.-]*:.*")) {
			return null;
		}
		try {
			// + is escaped first so it stays a plus instead of turning into a space; "a+b%20c.png"
			// becomes "a+b c.png".
			path = URLDecoder.decode(path.replace("+", "%2B"), "UTF-8");
		} catch (Exception e) {
			// A malformed escape is taken literally.
		}
		try {
			return new File(dir, path).toPath().normalize().toFile();
		} catch (InvalidPathException e) {
			return null;
		}
	}
}
