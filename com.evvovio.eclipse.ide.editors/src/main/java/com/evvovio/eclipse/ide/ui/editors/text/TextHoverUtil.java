package com.evvovio.eclipse.ide.ui.editors.text;

import com.evvovio.eclipse.ide.ui.editors.EditorDocumentUtil;
import com.evvovio.eclipse.ide.ui.editors.IScormSourceEditor;

import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.IRegion;
import org.eclipse.jface.text.ITextHover;
import org.eclipse.jface.text.ITypedRegion;
import org.eclipse.jface.text.source.ISourceViewer;
import org.eclipse.jface.text.source.SourceViewerConfiguration;
import org.eclipse.swt.graphics.Point;

/**
 * Helps with extracting the text hover, its region, subject and info for the current
 * selection of a source viewer.
 *
 */
public class TextHoverUtil {

	/**
	 * Uses the editor's own viewer and configuration. Any exception propagates to the caller.
	 */
	public static ITextHover getTextHover(IScormSourceEditor activeEditor) throws Exception {
		return TextHoverUtil.getTextHover(activeEditor.getViewer(), activeEditor.getViewerConfiguration());
	}
	
	/**
	 * Gets the text hover for the partition at the current selection from the editor's config
	 * @param viewer
	 * @param srcViewConfig
	 * @return the text hover, or <code>null</code> if the configuration has none
	 * @throws Exception
	 */
	public static ITextHover getTextHover(ISourceViewer viewer, SourceViewerConfiguration srcViewConfig) throws Exception {
		//Get the current content type
		String partitionType = TextHoverUtil.getPartitionType(viewer);
		
		//Default to the default content type if we couldn't get a partition...
		if (partitionType == null) partitionType = IDocument.DEFAULT_CONTENT_TYPE;

		// Null is returned when the configuration has no hover for this partition type.
		return srcViewConfig.getTextHover(viewer, partitionType);
	}
	
	public static String getHoverInfo(IScormSourceEditor activeEditor) throws Exception {
		return TextHoverUtil.getHoverInfo(activeEditor.getViewer(), activeEditor.getViewerConfiguration());
	}
	
	/**
	 * Gets hover info based off of the current hover subject
	 * @param viewer
	 * @param srcViewConfig
	 * @return the hover info
	 * @throws Exception
	 */
	public static String getHoverInfo(ISourceViewer viewer, SourceViewerConfiguration srcViewConfig) throws Exception  {
		ITextHover hover = getTextHover(viewer, srcViewConfig);
		if (hover == null) {
			return null;
		}

		// The hover and its region are each looked up separately, both from the start of the
		// current selection.
		return hover.getHoverInfo(viewer, getHoverRegion(viewer, srcViewConfig));
	}
	
	public static String getPartitionType(IScormSourceEditor activeEditor) throws Exception  {
		return TextHoverUtil.getPartitionType(activeEditor.getViewer());
	}
	
	public static String getPartitionType(ISourceViewer viewer) throws Exception  {
		// Only the selection start is used, and the selection length is ignored.
		Point sel = viewer.getSelectedRange();
		if (sel == null) {
			return null;
		}
		int offset = sel.x;

		// An offset outside the document makes getPartition throw BadLocationException, which
		// propagates to the caller.
		ITypedRegion partition = viewer.getDocument().getPartition(offset);
		if (partition == null) {
			return null;
		}
		
		return partition.getType();
	}

	public static String getHoverSubject(IScormSourceEditor activeEditor) throws Exception  {
		return TextHoverUtil.getHoverSubject(activeEditor.getViewer(), activeEditor.getViewerConfiguration());
	}
	
	public static String getHoverSubject(ISourceViewer viewer, SourceViewerConfiguration srcViewConfig) throws Exception  {
		IRegion region = getHoverRegion(viewer, srcViewConfig);	
		return EditorDocumentUtil.getRegionText(viewer.getDocument(), region);
	}

	public static IRegion getHoverRegion(IScormSourceEditor activeEditor) throws Exception  {
		return TextHoverUtil.getHoverRegion(activeEditor.getViewer(), activeEditor.getViewerConfiguration());
	}
	
	public static IRegion getHoverRegion(ISourceViewer viewer, SourceViewerConfiguration srcViewConfig) throws Exception  {
		//text selections are based off of point information
		Point sel = viewer.getSelectedRange();
		if (sel == null) {
			return null;
		}		
		int offset = sel.x;

		//Get the current partition
		try {
			IDocument document = viewer.getDocument();
			ITypedRegion partition = document.getPartition(offset);
			String partitionType = partition.getType();
			
			//Default to the default content type if we couldn't get a partition...
			if (partitionType == null) partitionType = IDocument.DEFAULT_CONTENT_TYPE;
			
			//Get a hover based off of the current partition
			ITextHover hover = srcViewConfig.getTextHover(viewer, partitionType);
			if (hover == null) {
				return null;
			}

			//ok, so now let's get the region that this hover is using as a basis
			return hover.getHoverRegion(viewer, offset);
		} catch (Exception e) {
			// Rethrows the original exception unchanged, so callers see the underlying cause.
			throw e;
		}		
	}
}
