package com.evvovio.eclipse.ide.ui.editors;

import com.evvovio.eclipse.ide.editors.IdeEditorsPlugin;

import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.IRegion;
import org.eclipse.jface.text.Region;

/**
 * Document methods.
 */
public class EditorDocumentUtil {

	/**
	 * Returns the line which includes the specified offset.
	 * 
	 * @param document
	 *            an open document
	 * @param offset
	 *            a triggering offset in a document
	 * @return the line of text which includes the offset
	 * @throws BadLocationException
	 *             if there's a problem
	 */
	public static String getLineText(IDocument document, int offset) throws BadLocationException {

		// The line region excludes the line delimiter, so the text has no trailing newline.
		IRegion lineInfo = document.getLineInformationOfOffset(offset);
		int start = lineInfo.getOffset();
		int length = lineInfo.getLength();

		return document.get(start, length);
	}

	/**
	 * Returns the line, up to the offset, that includes the specified offset in
	 * a document.
	 * 
	 * @param document
	 *            an open document
	 * @param offset
	 *            a triggering offset in a document
	 * @return the line of text, up to the offset, which includes the offset
	 * @throws BadLocationException
	 *             if there's a problem
	 */
	public static String getPreLineText(IDocument document, int offset) throws BadLocationException {
		String lineText = null;

		int start = document.getLineInformationOfOffset(offset).getOffset();
		// An offset at the start of the line gives length 0 and an empty string.
		int length = offset - start;

		lineText = document.get(start, length);

		return lineText;
	}

	/**
	 * Returns the line, after the offset, that includes the specified offset in
	 * a document.
	 * 
	 * @param document
	 *            an open document
	 * @param offset
	 *            a triggering offset in a document
	 * @return the line of text, after to the offset, which includes the offset
	 * @throws BadLocationException
	 *             if there's a problem
	 */
	public static String getPostLineText(IDocument document, int offset) throws BadLocationException {
		String lineText = null;

		IRegion lineInfo = document.getLineInformationOfOffset(offset);
		int start = offset;
		// For example, a line at 100 with length 7 and offset 104 gives length 3, the text up to
		// the delimiter.
		int length = lineInfo.getOffset() + lineInfo.getLength() - offset;

		lineText = document.get(start, length);

		return lineText;
	}

	/**
	 * Returns the text between the last quote (single or double) preceding the
	 * offset in its line and the offset, or {@code null} if no quote precedes it.
	 * 
	 * @param document
	 *            an open document
	 * @param offset
	 *            a triggering offset in a document
	 * @return the text after the last quote, up to the offset
	 * @throws BadLocationException
	 *             if there's a problem
	 */
	public static String getPreQuotedText(IDocument document, int offset) throws BadLocationException {
		String preQuotedText = null;

		String preLineText = EditorDocumentUtil.getPreLineText(document, offset);

		// Get the last occurrences of quotes and double quotes before the offset.
		int singleQuoteOffset = preLineText.lastIndexOf("'");
		// lastIndexOf returns -1 when absent. Both indexes are equal only when neither quote
		// occurs, and then null is returned.
		int doubleQuoteOffset = preLineText.lastIndexOf("\"");

		// Take the text that follows whichever quote is closer to the offset.
		if (singleQuoteOffset > doubleQuoteOffset) {
			// This is empty when the quote sits directly before the offset.
			preQuotedText = preLineText.substring(singleQuoteOffset + 1);
		} else if (doubleQuoteOffset > singleQuoteOffset) {
			preQuotedText = preLineText.substring(doubleQuoteOffset + 1);
		}

		return preQuotedText;
	}

	/**
	 * Returns the region of text around the offset, in a line of text, that lies between the last quote before the offset and the first matching quote after it (single or double).
	 * @param document an open document
	 * @param offset the integer offset in the document
	 * @return {@link Region} representing a portion of the line of text, or {@code null} if the offset is not within quotes
	 */
	public static IRegion getQuotedRegion(IDocument document, int offset) {
		// Stays null when there is no opening quote or no matching closing quote on the line.
		IRegion region = null;
		
		try {
			String preLineText = EditorDocumentUtil.getPreLineText(document, offset);
			String postLineText = EditorDocumentUtil.getPostLineText(document, offset);

			// The full line of text around the offset.
			String quotedText = preLineText + postLineText;

			// The offset of the line.
			int lineStartOffset = document.getLineInformationOfOffset(offset).getOffset();
			// The offset of the last quote before the offset, relative to the line.
			int quoteStartRelOffset = preLineText.lastIndexOf("'");
			// The offset of the first quote after the offset, relative to the offset.
			int quoteEndRelOffset = postLineText.indexOf("'");

			// The same for double quotes.
			int doubleQuoteStartRelOffset = preLineText.lastIndexOf("\"");
			int doubleQuoteEndRelOffset = postLineText.indexOf("\"");

			// If a single quote is nearer but has no closing partner, the double-quote branch
			// fails too and the result is null. For example, with line `a="xyz"` at 100 and offset
			// 104: start 2, end 2, text "x"+"yz", region (103, 3).
			if (quoteStartRelOffset  > doubleQuoteStartRelOffset && quoteEndRelOffset > -1) {
				String leftQuotedText = preLineText.substring(quoteStartRelOffset + 1);
				String rightQuotedText = postLineText.substring(0, quoteEndRelOffset);
				quotedText = leftQuotedText + rightQuotedText;
				// Get one right of the offset (discard the quote), to the end
				// of the
				// closed quote.

				region = new Region(lineStartOffset + quoteStartRelOffset + 1, quotedText.length());
			} else if (doubleQuoteStartRelOffset > quoteStartRelOffset && doubleQuoteEndRelOffset > -1) {
				String leftQuotedText = preLineText.substring(doubleQuoteStartRelOffset + 1);
				String rightQuotedText = postLineText.substring(0, doubleQuoteEndRelOffset);

				quotedText = leftQuotedText + rightQuotedText;
				region = new Region(lineStartOffset + doubleQuoteStartRelOffset + 1, quotedText.length());
			}

		} catch (BadLocationException e) {
			// An invalid offset is logged and null is returned instead of throwing.
			IdeEditorsPlugin.logWarning(e.getMessage(), e);
		}
		return region;
	}

	public static String getRegionText(IDocument document, IRegion region) throws BadLocationException {

		// A null region, for example from getQuotedRegion, gives null rather than an exception.
		if (region == null) {
			return null;
		}
		return document.get(region.getOffset(), region.getLength());
	}

}
