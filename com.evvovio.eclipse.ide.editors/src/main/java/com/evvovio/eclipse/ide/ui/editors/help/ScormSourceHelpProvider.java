/*
 * Supplies Eclipse dynamic help for a SCORM source editor by asking TextHoverUtil for the hover
 * subject and hover info of the wrapped editor, ignoring the target object the help system passes
 * in. The editor is kept in a mutable field, so setScormEditor can swap it after construction and
 * every lookup reads the current one. Any exception from the hover lookups is swallowed and turned
 * into a null result.
 */
package com.evvovio.eclipse.ide.ui.editors.help;

import com.evvovio.eclipse.ide.ui.editors.IScormSourceEditor;
import com.evvovio.eclipse.ide.ui.editors.text.TextHoverUtil;

import org.eclipse.help.IContext;
import org.eclipse.help.IContextProvider;

/**
 * 
 * Provides help for SCORM files
 */
public class ScormSourceHelpProvider implements IContextProvider {

    private IScormSourceEditor editor = null;

    public ScormSourceHelpProvider(IScormSourceEditor editor) {
        super();
        this.editor = editor;
    }

    public int getContextChangeMask() {
        // SELECTION asks the help system to fetch a new context whenever the selection changes.
        return SELECTION;
    }

    public IContext getContext(Object target) {
        return getHoverHelpContext();
    }

    public String getSearchExpression(Object target) {
        return getHoverSubject();
    }

    /**
     * Get the current context identifier.
     * 
     * @return the current context identifier
     */
    protected String getHoverSubject() {
        try {
            return TextHoverUtil.getHoverSubject(getScormEditor());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Get the current help information.
     * 
     * @return the current help information
     */
    protected IContext getHoverHelpContext() {
        try {
            String hoverSubject = TextHoverUtil.getHoverSubject(getScormEditor());
            String hoverInfo = TextHoverUtil.getHoverInfo(getScormEditor());
            SimpleHelpContext context = null;
            // Both values are required; if either is null the method returns null, and a subject
            // such as GetValue yields the title About 'GetValue'.
            if (hoverSubject != null && hoverInfo != null) {
                String title = "About '" + hoverSubject + "'";
                context = new SimpleHelpContext(title, hoverInfo);
            }
            return context;
        } catch (Exception e) {
            return null;
        }
    }

    public IScormSourceEditor getScormEditor() {
        return editor;
    }

    public void setScormEditor(IScormSourceEditor editor) {
        this.editor = editor;
    }
}
