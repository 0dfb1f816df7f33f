/*
 * Template context type for SCO JavaScript templates that registers the same standard global
 * variables as the HTML context type: cursor, date, dollar, line and word selection, time, user
 * and year. It has no custom pathToApiHelper resolver.
 */
package com.evvovio.eclipse.ide.ui.editors.templates;

import org.eclipse.jface.text.templates.GlobalTemplateVariables;
import org.eclipse.jface.text.templates.TemplateContextType;

public class ScoJavascriptTemplateContextType extends TemplateContextType {
    public ScoJavascriptTemplateContextType() {
        super();
        // GLOBAL
        addResolver(new GlobalTemplateVariables.Cursor());
        addResolver(new GlobalTemplateVariables.Date());
        addResolver(new GlobalTemplateVariables.Dollar());
        addResolver(new GlobalTemplateVariables.LineSelection());
        addResolver(new GlobalTemplateVariables.Time());
        addResolver(new GlobalTemplateVariables.User());
        addResolver(new GlobalTemplateVariables.WordSelection());
        addResolver(new GlobalTemplateVariables.Year());
    }
}
