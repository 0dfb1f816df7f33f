package com.evvovio.eclipse.ide.ui.editors.text;

import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.DocumentEvent;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.IInformationControlCreator;
import org.eclipse.jface.text.ITextViewer;
import org.eclipse.jface.text.contentassist.ICompletionProposal;
import org.eclipse.jface.text.contentassist.ICompletionProposalExtension;
import org.eclipse.jface.text.contentassist.ICompletionProposalExtension2;
import org.eclipse.jface.text.contentassist.ICompletionProposalExtension3;
import org.eclipse.jface.text.contentassist.ICompletionProposalExtension4;
import org.eclipse.jface.text.contentassist.IContextInformation;
import org.eclipse.jface.text.templates.TemplateProposal;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;

/**
 * Implementation of ICompletionProposal that gives more control of the replacement and the cursor position
 */
public class EditorCompletionProposal implements ICompletionProposal, ICompletionProposalExtension, ICompletionProposalExtension2, ICompletionProposalExtension3, ICompletionProposalExtension4 {

	private String replacementText = null;
	private String displayString = null;
	private int replacementOffset = -1;
	private int replacementLength = -1;
	/**
	 * Cursor position is relative to the replacement offset, not absolute in the document; -1
	 * until a constructor sets it.
	 */
	private int cursorPosition = -1; 
	private int cursorOffset = 0;
	private String additionalProposalInfo = null;
	private Image image = null;
	private IContextInformation contextInformation = null;
	private IInformationControlCreator informationControlCreator = null; 
	
	TemplateProposal templateProposal = null;
	
	/**
	 * Creates a new completion proposal with a replacement length of zero and the cursor
	 * placed after the inserted text.
	 * The completion is default to be context independent.
	 * 
	 * @param replacementText the actual completion 
	 * @param replacementOffset the replacement offset 
	 */
	public EditorCompletionProposal(String replacementText, int replacementOffset) {
		setReplacementText(replacementText);
		setReplacementOffset(replacementOffset);
		setReplacementLength(0);
		// The cursor lands just after the inserted text, for example "for" inserted at offset 10
		// leaves the caret at 13. A null replacement text fails here.
		setCursorPosition(replacementText.length());
	}
	
	/**
	 * Creates a new completion proposal with a replacement length of zero and the cursor
	 * placed after the inserted text, shifted by the given cursor offset.
	 * The completion is default to be context independent.
	 * 
	 * @param replacementText the actual completion 
	 * @param replacementOffset the replacement offset 
	 * @param cursorOffset the amount the cursor is moved from the end of the inserted text
	 */
	public EditorCompletionProposal(String replacementText, int replacementOffset, int cursorOffset) {
		this(replacementText, replacementOffset);
		// The cursor offset is added on top of the text length. For example, "foo()" at offset 10
		// with cursor offset -1 puts the caret at 14, between the parentheses.
		setCursorOffset(cursorOffset);
	}
	
	/**
	 * @see ICompletionProposal#apply(IDocument)
	 */
	public void apply(IDocument document) {
		// This replaces from the replacement offset up to offset plus length. With the default
		// length of zero, it inserts without overwriting anything.
		apply(document, (char)0, getReplacementOffset() + getReplacementLength());
	}

	/**
	 * @see ICompletionProposal#getSelection(IDocument)
	 */
	public Point getSelection(IDocument document) {
		// The x value is an absolute caret offset, and a y of 0 means nothing is selected after
		// insertion.
		int widthOffset = calcCursorPosition();
		return new Point(getReplacementOffset() + widthOffset, 0);
	}
	
	/**
	 * @see ICompletionProposal#getAdditionalProposalInfo()
	 */
	public String getAdditionalProposalInfo() {
		return additionalProposalInfo;
	}

	/**
	 * @see ICompletionProposal#getDisplayString()
	 */
	public String getDisplayString() {
		// Falls back to the replacement text, so validation and display still have a string when
		// no display string was set.
		if (displayString == null) {
			return replacementText;
		} else {
			return displayString;
		}
	}

	/**
	 * @see ICompletionProposal#getImage()
	 */
	public Image getImage() {
		return image;
	}

	/**
	 * @see ICompletionProposal#getContextInformation()
	 */
	public IContextInformation getContextInformation() {
		return contextInformation;
	}

	/**
	 * @see ICompletionProposalExtension#apply(IDocument, char, int)
	 */
	public void apply(IDocument document, char trigger, int offset) {
		try {
			// Everything typed since the proposal was created is overwritten. For example,
			// replacement offset 10 and offset 12 after typing "fo" replaces those 2 characters
			// with "for".
			int currentReplacementLength = offset - getReplacementOffset();
			document.replace(getReplacementOffset(), currentReplacementLength, getReplacementText());
		} catch (BadLocationException e) {
			// an invalid location leaves the document unchanged
		}
	}

	/**
	 * @see ICompletionProposalExtension#getContextInformationPosition()
	 */
	public int getContextInformationPosition() {
		if (getContextInformation() == null) {
			/** @todo this information denotes where to place the context information window if there is a context.
			 * For now, just put it one char to the left.
			 */
			return getReplacementOffset() - 1;
		} else {
			// When context information exists, it is anchored at the caret position the proposal
			// leaves behind.
			return getReplacementOffset() + getCursorPosition();
		}
	}

	/**
	 * @see ICompletionProposalExtension#getTriggerCharacters()
	 */
	public char[] getTriggerCharacters() {
		// Null means no typed character inserts this proposal automatically.
		return null;
	}

	/**
	 * @see ICompletionProposalExtension#isValidFor(IDocument, int)
	 */
	public boolean isValidFor(IDocument document, int offset) {
		return validate(document, offset, null);
	}

	/**
	 * @see ICompletionProposalExtension2#selected(ITextViewer, boolean)
	 */
	public void selected(ITextViewer viewer, boolean smartToggle) {
	}
	
	/**
	 * @see ICompletionProposalExtension2#unselected(ITextViewer)
	 */
	public void unselected(ITextViewer viewer) {		
	}	
	
	/**
	 * @see ICompletionProposalExtension2#apply(ITextViewer, char, int, int)
	 */
	public void apply(ITextViewer viewer, char trigger, int stateMask, int offset) {
		apply(viewer.getDocument(), trigger, offset);		
	}

	/**
	 * @see ICompletionProposalExtension2#validate(IDocument, int, DocumentEvent)
	 */
	public boolean validate(IDocument document, int offset, DocumentEvent event) {
		// If the offset is before the replacement offset, the user has deleted back past where the
		// proposal starts, so it no longer applies.
		if (offset < getReplacementOffset()) {
			return false;
		}

		String displayString = getDisplayString();
		String prefix = getReplacementPrefix(document, offset);
		// Matching is against the display string rather than the replacement text, and ignores
		// case.
		return isPrefixOf(prefix, displayString);
	}

	/**
	 * @see ICompletionProposalExtension3#getInformationControlCreator()
	 */
	public IInformationControlCreator getInformationControlCreator() {
		return informationControlCreator;
	}

	/**
	 * @see ICompletionProposalExtension3#getPrefixCompletionText(IDocument, int)
	 */
	public CharSequence getPrefixCompletionText(IDocument document, int completionOffset) {
		// Prefix completion always offers the whole replacement text, starting at the replacement
		// offset.
		return getReplacementText();
	}

	/**
	 * @see ICompletionProposalExtension3#getPrefixCompletionStart(IDocument, int)
	 */
	public int getPrefixCompletionStart(IDocument document, int completionOffset) {
		return getReplacementOffset();
	}
	
	/**
	 * @see ICompletionProposalExtension4#isAutoInsertable()
	 */
	public boolean isAutoInsertable() {
		// Lets content assist insert this proposal directly when it is the only candidate.
		return true;
	}
	
	/**
	 * Utility method to determine the cursor position, based off of the initial
	 * cursor position that was set and the cursor offset, if applied
	 * 
	 * @return the cursor position relative to the replacement offset
	 */
	protected int calcCursorPosition() {
		int currentPosition = getCursorPosition();
		int currentOffset = getCursorOffset();
		if (currentOffset != 0)
			currentPosition += currentOffset;

		return currentPosition;
	}
	
	
	protected String getReplacementPrefix(IDocument document, int offset) {
		try {
			//the text typed so far between the replacement offset and the given offset
			int currentReplacementLength = offset - getReplacementOffset();
			// A zero or negative span yields an empty prefix, which matches every display string.
			if (currentReplacementLength <= 0) {
				return "";
			}

			return document.get(getReplacementOffset(), currentReplacementLength);
		} catch (BadLocationException e) {
			// A location outside the document also gives an empty prefix, so the proposal stays
			// valid.
			return "";
		}
	}
	
	protected boolean isPrefixOf(String prefix, String displayString) {
		//do a simple case-insensitive prefix match with the display string
		if (prefix == null || displayString == null || prefix.length() > displayString.length()) {
			return false;
		}
		String displayStringPrefix = displayString.substring(0, prefix.length());
		return displayStringPrefix.equalsIgnoreCase(prefix);
		
	}

	public void setAdditionalProposalInfo(String additionalProposalInfo) {
		this.additionalProposalInfo = additionalProposalInfo;
	}
	
	public int getCursorOffset() {
		return cursorOffset;
	}
	public void setCursorOffset(int cursorOffset) {
		this.cursorOffset = cursorOffset;
	}

	public int getCursorPosition() {
		return cursorPosition;
	}

	public void setCursorPosition(int cursorPosition) {
		this.cursorPosition = cursorPosition;
	}

	public int getReplacementLength() {
		return replacementLength;
	}

	public void setReplacementLength(int replacementLength) {
		this.replacementLength = replacementLength;
	}
	
	public int getReplacementOffset() {
		return replacementOffset;
	}

	public void setReplacementOffset(int replacementOffset) {
		this.replacementOffset = replacementOffset;
	}

	public String getReplacementText() {
		return replacementText;
	}

	public void setReplacementText(String replacementText) {
		this.replacementText = replacementText;
	}

	public void setContextInformation(IContextInformation contextInformation) {
		this.contextInformation = contextInformation;
	}
	
	public void setDisplayString(String displayString) {
		this.displayString = displayString;
	}
	
	public void setImage(Image image) {
		this.image = image;
	}
	
	public void setInformationControlCreator(IInformationControlCreator informationControlCreator) {
		this.informationControlCreator = informationControlCreator;
	}
	
}
