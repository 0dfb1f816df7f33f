package com.evvovio.eclipse.ide.templates.core;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Base interface for a Template
 */
public interface IScormTemplate extends IAdaptable {

    /**
     * Template identifier
     * 
     * @return String - id of the template
     */
    String getId();

    /**
     * Template identifier
     * 
     * @param id -
     *            id of the template
     */
    void setId(String id);

    /**
     * Name of the template
     * 
     * @return String - name of the template
     */
    String getName();

    /**
     * Name of the template
     * 
     * @param name -
     *            name of the template
     */
    void setName(String name);

    /**
     * A tooltip for the template
     * 
     * @return String - tooltip for the template
     */
    String getTooltip();

    /**
     * Set the tooltip for the template.
     * 
     * @param tooltip -
     *            tooltip for the template
     */
    void setTooltip(String tooltip);

    /**
     * Description of the template
     * 
     * @return String - description of the template
     */
    String getDescription();

    /**
     * Set the description
     * 
     * @param description -
     *            description of the template
     */
    void setDescription(String description);

    /**
     * Is the template editable
     * 
     * @return boolean - true if the template is editable
     */
    boolean isEditable();

    /**
     * Get the version of SCORM the template supports
     * 
     * @return String - the version of SCORM the template supports
     */
    String getScormVersion();

    /**
     * Set the version of SCORM the template supports
     * 
     * @param scormVersion
     */
    void setScormVersion(String scormVersion);

    /**
     * Get the owning template provider for this template
     * 
     * @return IScormTemplateProvider template provider
     */
    IScormTemplateProvider getProvider();

    /**
     * Set the owning template provider for this template
     * 
     * @param provider -
     *            IScormTemplateProvider template provider
     */
    void setProvider(IScormTemplateProvider provider);

    /**
     * Will the template apply to the selection object
     * 
     * @param selection -
     *            a selection object
     * @return boolean - true if the template can be applied
     */
    boolean canApplyTemplate(Object selection);

    /**
     * Apply the template to the selected object. (typically some resource ..
     * object, file, folder, etc)
     * 
     * @param selection -
     *            selected item to have the template applied upon.
     * @param overwrite
     * 
     * @throws Exception -
     *             if the template cannot be applied
     */
    void applyTemplate(Object selection, boolean overwrite) throws Exception;

    /**
     * Apply the template to the selected object. (typically some resource ..
     * object, file, folder, etc)
     * 
     * @param monitor -
     *            the progress monitor
     * @param selection -
     *            selected item to have the template applied upon.
     * @param overwrite
     * 
     * @throws Exception -
     *             if the template cannot be applied
     */
    void applyTemplate(IProgressMonitor monitor, Object selection,
        boolean overwrite) throws Exception;
}
