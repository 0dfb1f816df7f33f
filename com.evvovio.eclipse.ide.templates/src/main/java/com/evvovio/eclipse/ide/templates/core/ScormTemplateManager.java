package com.evvovio.eclipse.ide.templates.core;

import com.evvovio.eclipse.ide.templates.core.cp.ContentPackageTemplateProvider;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IPath;

/**
 * Manager to keep track and coordinate all of the different template providers
 */
public class ScormTemplateManager {

    private static ScormTemplateManager instance = null;

    /**
     * Map of providers to template types
     */
    private Map providerMap = new HashMap();

    private IPath rootLocation = null;

    /**
     * Return the singleton instance of the manager.
     * 
     * @return ScormTemplateManager
     */
    public static ScormTemplateManager getInstance() {
        // Lazy and unsynchronized; concurrent first calls may build two managers.
        if (instance == null) {
            instance = new ScormTemplateManager();
        }
        return instance;
    }

    /**
     * Create the manager
     */
    protected ScormTemplateManager() {
        // The result is discarded and rootLocation stays null, but the call still requires the
        // workspace to be open.
        ResourcesPlugin.getWorkspace().getRoot().getLocation();
        // Called from the constructor, so subclass overrides of initialize run before subclass
        // fields are set.
        initialize();
    }

    /**
     * Get the template provider
     * 
     * @param templateType
     * @return IScormTemplateProvider
     */
    public IScormTemplateProvider getProvider(ScormTemplateType templateType) {
        return (IScormTemplateProvider) getProviderMap().get(templateType);
    }

    public IScormTemplateProvider[] getProviders() {
        // Only the content package provider is returned, whatever else sits in the provider map.
        return new IScormTemplateProvider[] { getContentPackageProvider() };
    }
    
    public ContentPackageTemplateProvider getContentPackageProvider() {
        // Casts without a check; a different provider registered for this type throws
        // ClassCastException.
        return (ContentPackageTemplateProvider) getProvider(ScormTemplateType.CONTENT_PACKAGE);
    }   

    /**
     * Initialize the different template providers
     */
    protected void initialize() {
        ContentPackageTemplateProvider cpProvider = ContentPackageTemplateProvider.getInstance();
        addProvider(ScormTemplateType.CONTENT_PACKAGE, cpProvider);
    }

    /**
     * Add the template provider for the template type
     * 
     * @param templateType
     * @param provider
     */
    protected void addProvider(ScormTemplateType templateType,
        IScormTemplateProvider provider) {
        // A second provider for the same type replaces the first.
        getProviderMap().put(templateType, provider);
    }

    /**
     * @return the providerMap
     */
    public Map getProviderMap() {
        return providerMap;
    }

    /**
     * @param providerMap
     *            the providerMap to set
     */
    public void setProviderMap(Map providerMap) {
        // Replacing the map drops the providers registered by initialize.
        this.providerMap = providerMap;
    }

}
