/*
 * Holds the file references and resource definitions gathered for one manifest file, and listens
 * to workspace resource changes. The constructor registers the model with the workspace, so
 * dispose must be called when the model is no longer used to remove the listener. Change events
 * are narrowed from the workspace delta to the manifest's project, then to the folder holding the
 * manifest, and the resources of that folder's affected children are gathered.
 */
package com.evvovio.eclipse.ide.core.manifest.xml;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IResourceChangeEvent;
import org.eclipse.core.resources.IResourceChangeListener;
import org.eclipse.core.resources.IResourceDelta;
import org.eclipse.core.resources.ResourcesPlugin;

/**
 * Keeps the file references and resource definitions of a manifest file
 * and listens for workspace changes in the manifest's folder.
 */
public class ManifestModel implements IResourceChangeListener
{
  private IFile manifestFile = null;
  private String basePath = null;
  private String label = null;
  private List fileReferences = new ArrayList();
  private List resourceDefinitions = new ArrayList();


  public ManifestModel(IFile file)
  {
    setManifestFile( file );
    // The model registers itself as a workspace listener when it is created; dispose removes it.
    ResourcesPlugin.getWorkspace().addResourceChangeListener( this );
  }

  public void addFileReference(ManifestFileReference fileRef)
  {
    fileReferences.add( fileRef );
  }

  /**
   * Returns a new array on each call, so callers can't change the list through it, but the
   * reference objects themselves are shared.
   */
  public ManifestFileReference[] getFileReferences()
  {
    ManifestFileReference[] refs = new ManifestFileReference[fileReferences.size()];
    fileReferences.toArray( refs );
    return refs;
  }

  /**
   * The reference's base and file path are resolved against the container holding the manifest
   * file, and a null reference counts as missing.
   */
  public boolean doesReferencedFileExist( ManifestFileReference ref )
  {
    if (ref != null) {
      IFile file = getManifestFile().getParent().getFile( ref.getFullPath() );
      if( file.exists() )
        return true;
    }
    return false;
  }

  public void addResourceDefinition(ResourceDefinition def)
  {
    resourceDefinitions.add( def );
  }

  public ResourceDefinition[] getResourceDefinitions()
  {
    ResourceDefinition[] defs = new ResourceDefinition[resourceDefinitions.size()];
    resourceDefinitions.toArray( defs );
    return defs;
  }

  public void resourceChanged( IResourceChangeEvent event )
  {
    IResourceDelta delta = event.getDelta();
    if (delta == null)
      return;

    // check manifest's project
    IResourceDelta projectDelta = delta.findMember( getManifestFile().getProject().getFullPath() );
    if (projectDelta == null)
      return;

    // check files in the manifest folder
    IResourceDelta folderDelta = projectDelta.findMember(
        getManifestFile().getProjectRelativePath().removeLastSegments( 1 ) );
    if (folderDelta == null)
      return;

    IResourceDelta[] changed = folderDelta.getAffectedChildren( 45315 );
    if (changed == null)
      return;

    // collect the changed resources
    IResource[] filesChanged= new IResource[changed.length];
    for (int i = 0; i < changed.length; i++) {
      filesChanged[i] = changed[i].getResource();
    }
  }

  public void dispose()
  {
    ResourcesPlugin.getWorkspace().removeResourceChangeListener( this );
  }

  public IFile getManifestFile() {
    return manifestFile;
  }

  public void setManifestFile( IFile manifestFile ) {
    this.manifestFile = manifestFile;
  }

}
