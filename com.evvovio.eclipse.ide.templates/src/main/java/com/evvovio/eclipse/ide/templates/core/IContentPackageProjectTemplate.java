package com.evvovio.eclipse.ide.templates.core;

/**
 * Interface for content package project templates.
 */
public interface IContentPackageProjectTemplate {

    /**
     * Returns true when the project wizard should ask for a manifest template.
     */
    boolean promptForManifestTemplate();
}
