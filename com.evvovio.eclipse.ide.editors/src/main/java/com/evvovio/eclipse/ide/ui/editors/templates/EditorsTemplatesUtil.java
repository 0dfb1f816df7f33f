/*
 * Evaluates editor templates into plain text. getInstance lazily builds one shared instance
 * holding a ContributionTemplateStore, backed by the plugin's preference store, and a registry
 * with the "sco_new" and "lom_new" context types. The lookup methods and getTemplateData always go
 * through that shared instance, not through the object they are called on, so a store passed to
 * the two-argument constructor is reached only through the plain getters. getTemplateData resolves
 * the context type, copies the caller's properties into the template context as variables, and
 * evaluates the template against an empty document. It returns "" when there is no template or
 * when evaluation fails.
 */
package com.evvovio.eclipse.ide.ui.editors.templates;

import com.evvovio.eclipse.ide.editors.IdeEditorsPlugin;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Properties;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.text.Document;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.templates.ContextTypeRegistry;
import org.eclipse.jface.text.templates.DocumentTemplateContext;
import org.eclipse.jface.text.templates.Template;
import org.eclipse.jface.text.templates.TemplateBuffer;
import org.eclipse.jface.text.templates.TemplateContext;
import org.eclipse.jface.text.templates.TemplateContextType;
import org.eclipse.jface.text.templates.persistence.TemplateStore;
import org.eclipse.ui.editors.text.templates.ContributionContextTypeRegistry;
import org.eclipse.ui.editors.text.templates.ContributionTemplateStore;

public class EditorsTemplatesUtil {
    /**
     * getTemplateId prepends this prefix to a template name to form its id.
     */
    public static final String TEMPLATE_ID_PREFIX = "com.evvovio.eclipse.ide.editors.templates.";

    /**
     * Set once by getInstance and never cleared afterwards.
     */
    private static EditorsTemplatesUtil instance = null;

    private TemplateStore templateStore = null;

    private ContextTypeRegistry contextTypeRegistry = null;

    public EditorsTemplatesUtil() {
    }

    public EditorsTemplatesUtil(TemplateStore templateStore, ContextTypeRegistry contextTypeRegistry) {
        this.setTemplateStore(templateStore);
        this.setContextTypeRegistry(contextTypeRegistry);
    }

    public static EditorsTemplatesUtil getInstance() {
        if (instance == null) {
            IPreferenceStore store = IdeEditorsPlugin.getDefault().getPreferenceStore();
            String storeName = "com.evvovio.eclipse.ide.editors.editors.templates";

            ContributionContextTypeRegistry registry = new ContributionContextTypeRegistry();
            // Each id is registered with the contribution registry, which resolves it to a
            // contributed context type.
            String[] contextTypes = { "sco_new", "lom_new" };
            for (int i = 0; i < contextTypes.length; i++) {
                registry.addContextType(contextTypes[i]);
            }

            TemplateStore ts = new ContributionTemplateStore(registry, store, storeName);
            try {
                // If loading fails, the warning is logged and the singleton is still created.
                // Later lookups may then find no templates and return null.
                ts.load();
            } catch (IOException e) {
                IdeEditorsPlugin.logWarning("Error loading Editors Templates contributions.", e);
            }

            // last, update the singleton
            instance = new EditorsTemplatesUtil(ts, registry);
        }

        return instance;
    }

    public static String getTemplateId(String templateName) {
        // Only one leading dot is removed. Both ".page" and "page" give TEMPLATE_ID_PREFIX +
        // "page".
        if (templateName.startsWith(".")) {
            templateName = templateName.substring(1);
        }

        return TEMPLATE_ID_PREFIX + templateName;
    }

    public Template getTemplateByName(String name) {
        // The shared instance's store is used, not this object's field.
        return getInstance().getTemplateStore().findTemplate(name);
    }

    public Template getTemplateByName(String name, String contextType) {
        return getInstance().getTemplateStore().findTemplate(name, contextType);
    }

    public Template getTemplateById(String id) {
        return getInstance().getTemplateStore().findTemplateById(id);
    }

    public String getTemplateData(String templateId, String contextType, Properties paramsMap) {
        // An unknown id yields a null template, which the overload below turns into "".
        return getTemplateData(getTemplateById(templateId), contextType, paramsMap);
    }

    public String getTemplateData(Template template, String contextType, Properties paramsMap) {
        String resultStr = "";
        try {
            EditorsTemplatesUtil instance = EditorsTemplatesUtil.getInstance();
            // This getter call's result is discarded and has no effect on what follows.
            instance.getTemplateStore();
            ContextTypeRegistry contextTypeRegistry = instance.getContextTypeRegistry();
            TemplateContextType templateContextType = contextTypeRegistry.getContextType(contextType);

            if (null != template) {
                IDocument document = new Document();
                // The context works on a new empty document at offset 0 with length 0, so
                // selection-based variables have no text to draw on.
                TemplateContext context = new DocumentTemplateContext(templateContextType, document, 0, 0);
                // Variables must be set before evaluate so that resolvers such as pathToApiHelper
                // can read them.
                setContextVariables(context, paramsMap);

                TemplateBuffer buffer = context.evaluate(template);
                resultStr = buffer.getString();
            }
        } catch (Exception e) {
            IdeEditorsPlugin.logWarning("Error getting template data for template: " + template.getName(), e);
            resultStr = "";
        }

        return resultStr;
    }

    protected void setContextVariables(TemplateContext context, Properties params) {
        // propertyNames also includes keys from the Properties defaults, and each value is read
        // with getProperty.
        Enumeration propertyNames = params.propertyNames();
        String key = null;
        String value = null;

        while (propertyNames.hasMoreElements()) {
            key = (String) propertyNames.nextElement();
            context.setVariable(key, params.getProperty(key));
        }
    }

    public ContextTypeRegistry getContextTypeRegistry() {
        return contextTypeRegistry;
    }

    public void setContextTypeRegistry(ContextTypeRegistry contextTypeRegistry) {
        this.contextTypeRegistry = contextTypeRegistry;
    }

    public TemplateStore getTemplateStore() {
        return templateStore;
    }

    public void setTemplateStore(TemplateStore templateStore) {
        this.templateStore = templateStore;
    }
}
