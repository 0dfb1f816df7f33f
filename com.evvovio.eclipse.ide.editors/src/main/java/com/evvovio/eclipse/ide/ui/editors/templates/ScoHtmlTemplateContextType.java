/*
 * Template context type for SCO HTML templates. It registers the standard global variables for
 * cursor, date, dollar, selections, time, user and year. It adds one custom variable,
 * pathToApiHelper, whose value is not computed here but is read back from the template context.
 * EditorsTemplatesUtil.setContextVariables puts caller-supplied properties into the context before
 * evaluation, so that value must arrive under that key.
 */
package com.evvovio.eclipse.ide.ui.editors.templates;

import org.eclipse.jface.text.templates.GlobalTemplateVariables;
import org.eclipse.jface.text.templates.SimpleTemplateVariableResolver;
import org.eclipse.jface.text.templates.TemplateContext;
import org.eclipse.jface.text.templates.TemplateContextType;

public class ScoHtmlTemplateContextType extends TemplateContextType {
    public ScoHtmlTemplateContextType() {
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
        // Without this resolver, ${pathToApiHelper} in a template would not be resolved by this
        // context type.
        addResolver(newPathToApiHelperResolver());
    }

    protected SimpleTemplateVariableResolver newPathToApiHelperResolver() {
        return new SimpleTemplateVariableResolver("pathToApiHelper", "Path to APIHelper.js file") {
            protected String resolve(TemplateContext context) {
                // Returns whatever was stored under the same name, for example by
                // EditorsTemplatesUtil.setContextVariables. If nothing was stored, getVariable
                // returns null.
                return context.getVariable("pathToApiHelper");
            }
        };
    }
}
