package com.evvovio.eclipse.ide.templates.ui.view;

import com.evvovio.eclipse.common.ui.misc.ZipFileSystemElement;
import com.evvovio.eclipse.ide.templates.ImagesAndIcons;
import com.evvovio.eclipse.ide.templates.core.IScormTemplate;
import com.evvovio.eclipse.ide.templates.core.IScormTemplateForProject;
import com.evvovio.eclipse.ide.templates.core.IScormTemplateProvider;
import com.evvovio.eclipse.ide.templates.core.cp.CPBundleZipTemplate;
import com.evvovio.eclipse.ide.templates.core.cp.CPProjectTemplate;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.model.WorkbenchAdapter;

/**
 * Templates view Workbench Adapter.
 * 
 */
public class TemplateWorkbenchAdapter extends WorkbenchAdapter {

	/**
	 * Default constructor.
	 */
	public TemplateWorkbenchAdapter() {
		super();
	}
	
	/**
	 * Get the label for the given object.
	 * 
	 * @param o object to return label for.
	 */
	public String getLabel(Object o) {
		// Providers are the tree roots and are labelled by their template type.
		if (o instanceof IScormTemplateProvider)
			return ((IScormTemplateProvider) o).getTemplateType().getLabel();
		else if (o instanceof IScormTemplate)
			return ((IScormTemplate) o).getName();
		else
			return super.getLabel(o);
	}
	
	/**
	 * Get the <code>ImageDescriptor</code> for the given object.
	 * 
	 * @param o object to return <code>ImageDescriptor</code> for.
	 */
	public ImageDescriptor getImageDescriptor(Object o) {
		// IScormTemplateForProject is tested before IScormTemplate so project templates get the
		// project icon rather than the file icon.
		if (o instanceof IScormTemplateProvider)
			return ((IScormTemplateProvider) o).getTemplateType().getImageDescriptor();	
		else if (o instanceof IScormTemplateForProject)
			return ImagesAndIcons.getImageDescriptor("icons/template_project.png");
		else if (o instanceof IScormTemplate)
			return ImagesAndIcons.getImageDescriptor("icons/template_file.png");
		else
			return super.getImageDescriptor(o);
	}
	/**
	 * Get the children for the given object
	 * 
	 * @param o object to return children for.
	 */
	public Object[] getChildren(Object o) {
		if (o instanceof IScormTemplateProvider)
			return ((IScormTemplateProvider) o).getTemplates();
		else if (o instanceof CPProjectTemplate) {
			try {
				return ((CPProjectTemplate) o).getSourceProject().members();
			} catch (CoreException e) {
				// fall back to the default children
			}
		} else if (o instanceof CPBundleZipTemplate) {
			ZipFileSystemElement bundleRoot = ((CPBundleZipTemplate) o).getFileSystemElement(); 
			// With no zip element the default children are returned.
			if (bundleRoot != null)		
				return bundleRoot.getChildArray();
		}
		else if (o instanceof IScormTemplate)
			return NO_CHILDREN;
		return super.getChildren(o);
	}
	
	/**
	 * Get the parent of the given object.
	 * 
	 * @param o object to return the parent for.
	 */
	public Object getParent(Object o) {
		// Providers have no parent, marking them as roots.
		if (o instanceof IScormTemplateProvider)
			return null;
		else if (o instanceof IScormTemplate)
			return ((IScormTemplate) o).getProvider();
		return super.getParent(o);
	}
}
