package com.evvovio.eclipse.ide.ui.editor;

import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IPropertyListener;
import org.eclipse.ui.part.EditorPart;

/**
 * This is the property change monitor for the Editor. It has setters for adding
 * convenience methods when property changes occur.
 */
public class EditorPropertyChangedListener implements IPropertyListener {

	/**
	 * The EditorPart being monitored.
	 */
	private EditorPart editorPart = null;

	/**
	 * @param newEditor The editor part to monitor.
	 */
	public EditorPropertyChangedListener(EditorPart newEditor) {
		super();
		this.setEditorPart(newEditor);
	}

	/**
	 * The property change event is fired based on the property that changed. This
	 * implementation delegates to a more granular method for listener events:
	 * <ul>
	 * <li><code>PROP_DIRTY</code> calls <code>onDirtyChanged(source, propId);</code>
	 * <li><code>PROP_INPUT</code> calls <code>onInputChanged(source, propId);</code> and then <code>onDirtyChanged(source, propId);</code>
	 * <li><code>PROP_TITLE</code> calls <code>onTitleChanged(source, propId);</code>
	 * <li>Every property also calls <code>onOtherChanged(source, propId);</code>
	 * </ul>
	 * 
	 * Sub-classes should implement the methods that they need, especially if they
	 * need to also update beans. Remember to call super.method(source, propId); so
	 * all the events in this class are also fired.
	 * 
	 * @see org.eclipse.ui.IPropertyListener#propertyChanged(java.lang.Object, int)
	 */
	public void propertyChanged(Object source, int propId) {
		switch (propId) {
		// No break here, on purpose: PROP_INPUT also runs onDirtyChanged.
		case IEditorPart.PROP_INPUT:
			onInputChanged(source, propId);
		case IEditorPart.PROP_DIRTY:
			onDirtyChanged(source, propId);
			break;
		case IEditorPart.PROP_TITLE:
			onTitleChanged(source, propId);
			break;
		}
		// Runs for every property, including ones already handled above.
		onOtherChanged(source, propId);
	}

	// --------------------------------------------------------------------------------------
	protected void onInputChanged(Object source, int propId) {
	}

	protected void onDirtyChanged(Object source, int propId) {
	}

	protected void onTitleChanged(Object source, int propId) {
	}

	protected void onOtherChanged(Object source, int propId) {

	}

	// -------------------------------------------------------------------------------------
	public EditorPart getEditorPart() {
		return editorPart;
	}

	public void setEditorPart(EditorPart editorPart) {
		this.editorPart = editorPart;
	}

}
