package com.evvovio.eclipse.ide.templates.core.ext;

import com.evvovio.eclipse.ide.templates.IdeTemplatesPlugin;
import com.evvovio.eclipse.ide.templates.core.IScormTemplateProvider;
import com.evvovio.eclipse.ide.templates.core.ScormTemplateType;
import com.evvovio.eclipse.ide.templates.core.cp.CPBundleZipTemplate;
import com.evvovio.eclipse.ide.templates.core.cp.ContentPackageTemplate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.Platform;

/**
 * SCORM Templates extension point handler class.
 * 
 * <pre>
 *          &lt;!ELEMENT contentPackage (description?)&gt;
 *          &lt;!ATTLIST contentPackage
 *              id CDATA
 *              name CDATA
 *              tooltip CDATA
 *              default (true | false) &quot;false&quot;
 *              scormVersion CDATA
 *              bundleZip CDATA
 *          &gt;
 *          
 *          &lt;!ELEMENT description (#PCDATA)&gt;
 *          
 * </pre>
 */
public class ScormTemplatesExtension {

	/**
	 * The <code>scormTemplates</code> extension point name.
	 */
	public static final String EXT_SCORM_TEMPLATES = "scormTemplates";
	
	/**
	 * The <code>contentPackage</code> element name.
	 */
	public static final String ELM_CONTENT_PACKAGE = "contentPackage";

	/**
	 * The <code>description</code> element name.
	 */
	public static final String ELM_DESCRIPTION = "description";

	/**
	 * The <code>id</code> attribute name.
	 */
	public static final String ATTR_ID = "id";

	/**
	 * The <code>name</code> attribute name.
	 */
	public static final String ATTR_NAME = "name";

	/**
	 * The <code>tooltip</code> attribute name.
	 */
	public static final String ATTR_TOOLTIP = "tooltip";
	
	/**
	 * The <code>default</code> attribute name.
	 */
	public static final String ATTR_DEFAULT = "default";
	
	/**
	 * The <code>scormVersion</code> attribute name.
	 */
	public static final String ATTR_SCORM_VERSION = "scormVersion";	
	
	/**
	 * The <code>bundleZip</code> attribute name.
	 */
	public static final String ATTR_BUNDLE_ZIP = "bundleZip";	

	public static void validateExtensionPoints() {
	}
	
	/**
	 * Delegates to the provider's template type, so a provider whose type has no matching element
	 * yields an empty list.
	 */
	public static List getTemplatesForProvider(IScormTemplateProvider provider) {
		return getTemplatesOfType(provider.getTemplateType());
	}

	/**
	 * Only CONTENT_PACKAGE is backed by an element; every other type returns the shared immutable
	 * empty list, so callers must not add to it.
	 */
	public static List getTemplatesOfType(ScormTemplateType templateType) {
		if (templateType == ScormTemplateType.CONTENT_PACKAGE)
			return loadTemplatesWithName(ELM_CONTENT_PACKAGE);
		else
			return Collections.EMPTY_LIST;
	}

	protected static List loadTemplatesWithName(String name) {
		List templateList = new ArrayList();
		IConfigurationElement[] templates = getConfigElementsWithName(name);
		for (int i = 0; i < templates.length; ++i) {
			IConfigurationElement config = templates[i];
			// Appending "" turns a missing attribute into "null", which Boolean.valueOf reads as
			// false, so an absent default is not default.
			boolean isDefault = Boolean.valueOf(config.getAttribute(ATTR_DEFAULT) + "");
			ContentPackageTemplate template = null;
			if (name.equals(ELM_CONTENT_PACKAGE))
				template = loadContentPackageTemplate(config);
			if (template != null) {
				// Each default template is put at index 0, so with several defaults the one read
				// last ends up first.
				if (isDefault)
					templateList.add(0, template);
				else
					templateList.add(template);
			} else
				IdeTemplatesPlugin.logWarning(
						"Error loading SCORM Template extension point configuration: " + name , null);
		}
		// Entries that failed to load are logged and left out, so the list may be shorter than the
		// element count, and empty when none load.
		return templateList;
	}

	/**
	 * Get the <code>scormTemplates</code> configuration elements with the
	 * given name.
	 * 
	 * @param elementName
	 *            the scormTemplates configuration element name.
	 * @return array of child configuration elements.
	 */
	protected static IConfigurationElement[] getConfigElementsWithName(String elementName) {
		// Assumes the extension point is declared; if the registry returns null for it, the chain
		// throws before any element is read.
		IExtension[] extensions = Platform.getExtensionRegistry()
				.getExtensionPoint("com.evvovio.eclipse.ide.templates", EXT_SCORM_TEMPLATES).getExtensions();
		List templateList = new ArrayList();
		for (int i = 0; i < extensions.length; ++i) {
			IConfigurationElement[] configurations = extensions[i].getConfigurationElements();
			for (int j = 0; j < configurations.length; ++j) {
				IConfigurationElement config = configurations[j];
				// Only top-level elements of each extension are matched; nested children are not
				// searched.
				if (config.getName().equals(elementName)) {
					templateList.add(config);
				}
			}
		}
		// Returns a new array each call, empty rather than null when nothing matches.
		IConfigurationElement[] elements = new IConfigurationElement[templateList.size()];
		templateList.toArray(elements);
		return elements;
	}

	/**
	 * Load a content package template from its configuration element.
	 * 
	 * @param config
	 *            configuration element.
	 * @return loaded content package template.
	 */
	protected static ContentPackageTemplate loadContentPackageTemplate(IConfigurationElement config) {
		ContentPackageTemplate template = null;
		String id = config.getAttribute(ATTR_ID);
		String name = config.getAttribute(ATTR_NAME);
		String tooltip = config.getAttribute(ATTR_TOOLTIP);
		String scormVersion = config.getAttribute(ATTR_SCORM_VERSION);
		String description = null;
		
		// Only the first description child is used; any further ones are ignored.
		IConfigurationElement[] comps = config.getChildren(ELM_DESCRIPTION);
		if (comps != null && comps.length > 0)
			description = comps[0].getValue();

		String bundleZip = config.getAttribute(ATTR_BUNDLE_ZIP);
		// bundleZip is the one required attribute; without it null is returned and the caller logs
		// a second warning for the same element.
		if (bundleZip != null) { 
			template = new CPBundleZipTemplate(bundleZip);
			template.setId(id);
			template.setName(name);
			template.setTooltip(tooltip);
			template.setDescription(description);
			template.setScormVersion(scormVersion);
			
		} else {
			IdeTemplatesPlugin.logWarning(
					"Error loading SCORM Template Content Package [bundleZip]: " + id, null);
		}	
		return template;
	}


}
