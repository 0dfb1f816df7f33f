/*
 * Template context type for LOM metadata templates that offers only the cursor, line-selection and
 * word-selection global variables, without date, time, user or the dollar escape.
 */
package com.evvovio.eclipse.ide.ui.editors.templates;

import org.eclipse.jface.text.templates.GlobalTemplateVariables;
import org.eclipse.jface.text.templates.TemplateContextType;

public class LomMetadataTemplateContextType extends TemplateContextType {
    public LomMetadataTemplateContextType() {
        // GLOBAL
        addResolver(new GlobalTemplateVariables.Cursor());
        addResolver(new GlobalTemplateVariables.LineSelection());
        addResolver(new GlobalTemplateVariables.WordSelection());
    }
}
