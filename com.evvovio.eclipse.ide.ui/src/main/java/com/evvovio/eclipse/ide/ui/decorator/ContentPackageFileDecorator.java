package com.evvovio.eclipse.ide.ui.decorator;

import com.evvovio.eclipse.ide.ui.IdeUIPlugin;
import com.evvovio.eclipse.ide.ui.ImagesAndIcons;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IResourceChangeEvent;
import org.eclipse.core.resources.IResourceChangeListener;
import org.eclipse.core.resources.IResourceDelta;
import org.eclipse.core.resources.IResourceDeltaVisitor;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.viewers.IDecoration;
import org.eclipse.jface.viewers.ILightweightLabelDecorator;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.LabelProviderChangedEvent;
import org.eclipse.swt.widgets.Display;

/**
 * An UI Decorator class to decorate a Content Package Project's files. Decorations consist of overlay
 * icons. Decorations are triggered by File change events and decoration criteria. For
 * Content Packages, file change events consist of marker changes, specifically the content package
 * problem markers which note file errors and warnings as files are updated in the project.
 * 
 * 
 */
public class ContentPackageFileDecorator extends LabelProvider implements ILightweightLabelDecorator,
		IResourceChangeListener {
	public final static String DECORATOR_ID = "com.evvovio.eclipse.ide.ui.ContentPackageFileDecorator";

	/**
	 * Constructor. Registers itself with the resource listener.
	 */
	public ContentPackageFileDecorator() {
		super();
		// The listener only receives POST_CHANGE events, after the workspace has applied the
		// change.
		ResourcesPlugin.getWorkspace().addResourceChangeListener(this, IResourceChangeEvent.POST_CHANGE);
	}

	/**
	 * Returns the decorator currently managed by the workbench
	 * 
	 * @return Decorator currently being for content package files in the workbench
	 */
	public static ContentPackageFileDecorator getManagedInstance() {
		// Returns null when the workbench has no decorator registered under DECORATOR_ID, as when
		// the decorator is disabled.
		return (ContentPackageFileDecorator) IdeUIPlugin.getDefault().getWorkbench().getDecoratorManager()
				.getBaseLabelProvider(DECORATOR_ID);
	}

	/**
	 * This method is called by the platform when a change occurs to one or more resources in the
	 * workspace. The deltas describe the nature of the change (e.g., has the resource been changed, or
	 * added/removed from the workspace). Then, the deltas are refreshed to cause the appropriate decorations
	 * to be updated. NOTE: ContentPackageFileDecorator registers itself for POST_CHANGE events as an
	 * IResourceChangeListener in its constructor.
	 * 
	 * @param event -
	 *            The change event
	 */
	public void resourceChanged(IResourceChangeEvent event) {
		IResourceDelta delta = event.getDelta();
		// The whole delta tree is walked, so every changed resource gets a fresh label, not only
		// files with markers.
		this.refresh(delta);
	}

	/**
	 * Fires LabelProviderChangedEvents which update decorations for the resources passed in.
	 * 
	 * @param resources -
	 *            Array of resources to be refreshed and updated with decorations.
	 */
	public void refresh(IResource[] resources) {
		// When the decorator is not managed by the workbench, no change events are fired.
		if (getManagedInstance() == null) {
			return;
		}
		final LabelProviderChangedEvent changeEvent = new LabelProviderChangedEvent(this, resources);
		// Resource change events may arrive off the UI thread, so the label event is posted to the
		// display thread.
		Display.getDefault().asyncExec(new Runnable() {
			public void run() {
				fireLabelProviderChanged(changeEvent);
			}
		});
	}

	/**
	 * Accepts a ResourceDelta, which is a Project Explorer node onscreen, and fires LabelProviderChange
	 * events. NOTE: This method is called by resourceChanged.
	 * 
	 * @param delta -
	 *            Delta to refresh.
	 */
	public void refresh(IResourceDelta delta) {

		final List resourceList = new ArrayList();

		try {
			// Returning true visits every child delta, so added, removed and changed resources at
			// all depths are collected.
			delta.accept(new IResourceDeltaVisitor() {
				public boolean visit(IResourceDelta delta) throws CoreException {
					resourceList.add(delta.getResource());
					return true;
				}
			});
		} catch (CoreException e) {
			// On failure, the resources collected before the exception are still refreshed below.
			IdeUIPlugin.logWarning("Error decorating with Content Package File Decorator.", e);
		}

		IResource[] resources = new IResource[resourceList.size()];
		resourceList.toArray(resources);

		refresh(resources);
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.viewers.ILightweightLabelDecorator#decorate(java.lang.Object,
	 *      org.eclipse.jface.viewers.IDecoration)
	 */
	public void decorate(Object element, IDecoration decoration) {

		if (element instanceof IFolder) {
			decorateFolder((IFolder) element, decoration);
		} else if (element instanceof IFile) {
			decorateFile((IFile) element, decoration);
		}

	}

	/**
	 * Decorates folders. (Currently not implemented.)
	 */
	protected void decorateFolder(IFolder folder, IDecoration decoration) {
	}

	/**
	 * Decorates file, in particular those resources that have content package problem markers with icon
	 * overlays.
	 * 
	 * @param file -
	 *            File to decorate.
	 * @param decoration -
	 *            IDecoration instance
	 */
	protected void decorateFile(IFile file, IDecoration decoration) {

		/* Don't attempt to decorate non-existent files (may happen on deletions)... */
		if (!file.exists()) {
			// Deleted files still receive decoration requests and have no markers to read.
			return;
		}
		/* Ignore project file */
		if (file.getName().equals(".project")) {
			return;
		}

		try {
			/* Find Content Package Problem markers on the file */
			IMarker[] markers = file.findMarkers(
				"com.evvovio.eclipse.scorm.core.packageProblemMarker", true, IResource.DEPTH_ZERO);

			/* Decorate file if content problem markers found... */
			if (markers.length > 0) {
				boolean errorMarkerFound = false;
				boolean warningMarkerFound = false;

				/* Retrieve marker severity (error or warning) and set flags */
				for (int i = 0; i < markers.length; i++) {
					// Markers with no severity count as info and add no overlay.
					int severity = markers[i].getAttribute(IMarker.SEVERITY, IMarker.SEVERITY_INFO);
					if (severity == IMarker.SEVERITY_ERROR) {
						errorMarkerFound = true;
					} else if (severity == IMarker.SEVERITY_WARNING) {
						warningMarkerFound = true;
					}
				}
				/* Add decorations to file depending on severity of markers... */
				if (errorMarkerFound) {
					// An error overlay takes priority; a warning overlay is shown only when no
					// error marker exists.
					decoration.addOverlay(ImagesAndIcons.getImageDescriptor(ImagesAndIcons.ICON_OVER_ERROR),
						IDecoration.BOTTOM_LEFT);
				} else if (warningMarkerFound) {
					decoration.addOverlay(
						ImagesAndIcons.getImageDescriptor(ImagesAndIcons.ICON_OVER_WARNING),
						IDecoration.BOTTOM_LEFT);
				}
			}
		} catch (CoreException ce) {
			IdeUIPlugin.logWarning("Error decorating with Content Package File Decorator.", ce);
		}
	}

}
