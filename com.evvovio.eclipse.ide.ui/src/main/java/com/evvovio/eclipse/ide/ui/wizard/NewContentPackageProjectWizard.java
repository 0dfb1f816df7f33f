package com.evvovio.eclipse.ide.ui.wizard;

import com.evvovio.eclipse.common.core.ZipHandler;
import com.evvovio.eclipse.common.ui.wizard.AbstractCommonWizard;
import com.evvovio.eclipse.ide.templates.ui.wizard.ContentPackageTemplatePage;
import com.evvovio.eclipse.ide.ui.IdeUIPlugin;
import com.evvovio.eclipse.ide.ui.ImagesAndIcons;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.net.URI;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.SubProgressMonitor;
import org.eclipse.ui.INewWizard;
import org.eclipse.ui.dialogs.WizardNewProjectCreationPage;

/**
 * Creates a content package project: a project with the content package nature whose files come
 * from a content package template, or from a package zip when a content path is given (then the
 * template page is left out).
 */
public class NewContentPackageProjectWizard extends AbstractCommonWizard implements INewWizard {

	/** The nature of content package projects. */
	public static final String CONTENT_PACKAGE_NATURE = "com.evvovio.eclipse.scorm.core.ContentPackageNature";

	private WizardNewProjectCreationPage projectPage = null;

	private ContentPackageTemplatePage templatePage = null;

	private String initProjectName = null;

	private String initContentPath = null;

	/** Project name and location read from the page on the UI thread before the work is forked. */
	private String projectName = null;

	private URI projectLocation = null;

	public NewContentPackageProjectWizard() {
		super();
		setWindowTitle("New Content Package Project");
		setDefaultPageImageDescriptor(ImagesAndIcons.getImageDescriptor(ImagesAndIcons.IMAGE_CP_PRJ_WIZ));
	}

	public void addPages() {
		projectPage = new WizardNewProjectCreationPage("contentPackageProject");
		projectPage.setTitle("Content Package Project");
		if (initContentPath != null) {
			projectPage.setDescription("Create a content package project from " + initContentPath);
		} else {
			projectPage.setDescription("Create a content package project from a template.");
		}
		if (initProjectName != null) {
			projectPage.setInitialProjectName(initProjectName);
		}
		addPage(projectPage);
		// With no content path, doPerformFinish fills the project from templatePage, so the page
		// must exist in that case.
		if (initContentPath == null) {
			templatePage = new ContentPackageTemplatePage();
			addPage(templatePage);
		}
	}

	public boolean performFinish() {
		projectName = projectPage.getProjectName();
		// A null location URI makes the workspace put the project in its default location.
		projectLocation = projectPage.useDefaults() ? null : projectPage.getLocationURI();
		return super.performFinish();
	}

	/**
	 * Opens the zip, if any, then creates and opens the project with the content package nature
	 * and fills it from the zip or the selected template.
	 */
	protected void doPerformFinish(IProgressMonitor monitor) throws Exception {
		// Three units of work: create, open, then fill from the zip or template.
		monitor.beginTask("Creating content package project " + projectName, 3);
		InputStream in = null;
		// The zip is opened before any project exists, so a missing file fails without creating
		// one.
		if (initContentPath != null) {
			try {
				in = new FileInputStream(initContentPath);
			} catch (FileNotFoundException e) {
				// Only a CoreException leaves the workspace operation, which logs any other checked one.
				throw new CoreException(new Status(IStatus.ERROR, IdeUIPlugin.PLUGIN_ID, e.getMessage(), e));
			}
		}
		IWorkspace workspace = ResourcesPlugin.getWorkspace();
		IProject project = workspace.getRoot().getProject(projectName);
		IProjectDescription description = workspace.newProjectDescription(projectName);
		description.setLocationURI(projectLocation);
		description.setNatureIds(new String[] { CONTENT_PACKAGE_NATURE });
		// This throws a CoreException if a project with this name already exists in the workspace.
		project.create(description, new SubProgressMonitor(monitor, 1));
		checkCancel(monitor);
		project.open(new SubProgressMonitor(monitor, 1));
		checkCancel(monitor);
		if (in != null) {
			try {
				ZipHandler.unzipToContainer(in, project, true, new SubProgressMonitor(monitor, 1));
			} finally {
				// The stream is closed whether the unzip succeeds or fails.
				in.close();
			}
		} else {
			templatePage.applySelectedTemplate(project, true, new SubProgressMonitor(monitor, 1));
		}
	}

	/** Sets the project name the project page starts with. */
	public void setInitProjectName(String initProjectName) {
		// This only takes effect if called before addPages, which reads the value.
		this.initProjectName = initProjectName;
	}

	/** Sets the package zip the project is filled from, in place of a template. */
	public void setInitContentPath(String initContentPath) {
		// Must be called before addPages, which decides from this value whether the template page
		// is added.
		this.initContentPath = initContentPath;
	}
}
