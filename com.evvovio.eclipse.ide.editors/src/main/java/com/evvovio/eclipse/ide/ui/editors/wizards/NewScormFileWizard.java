/*
 * Base for wizards that create, fill and open one workspace file. init stores the workbench and
 * selection, and a subclass's addPages calls addNewFilePage. On finish the page creates the file,
 * setFileContents writes getTemplateData when it is non-null, and openInEditor opens the file on
 * the UI thread. Subclasses shape this by overriding those hooks.
 */
package com.evvovio.eclipse.ide.ui.editors.wizards;

import com.evvovio.eclipse.ide.editors.IdeEditorsPlugin;
import com.evvovio.eclipse.ide.editors.Messages;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.content.IContentType;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.osgi.util.NLS;
import org.eclipse.ui.INewWizard;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.dialogs.WizardNewFileCreationPage;
import org.eclipse.ui.ide.IDE;

/**
 * @see IWizard
 */
public abstract class NewScormFileWizard extends Wizard implements
		INewWizard
{
	/**
	 * Code in this class, including the page's invalid-extension message, reads this prefix even
	 * when a subclass declares a field of the same name.
	 */
	protected static final String MSG_PREFIX = "NewScormFileWizard"; //$NON-NLS-1$

	private WizardNewFileCreationPage	newFilePage		= null;

	/**
	 * Filled lazily by getValidExtensions and kept, so the content type is looked up once per
	 * wizard.
	 */
	private List						validExtensions	= null;

	private IWorkbench					workbench		= null;
	private IStructuredSelection		selection		= null;

	public NewScormFileWizard()
	{
		super();
	}

	public void init(IWorkbench aWorkbench, IStructuredSelection aSelection)
	{
		this.workbench = aWorkbench;
		this.selection = aSelection;
	}

	/**
	 * Returns true whenever it completes, so the wizard closes; failures writing contents or
	 * opening the editor are only logged.
	 */
	public boolean performFinish()
	{
		IFile newFile = getNewFilePage().createNewFile();
		setFileContents(newFile);
		openInEditor(newFile);
		return true;
	}

	protected void setFileContents(IFile newFile)
	{
		// Writes the template data, if any, into the new file
		String template = getTemplateData(newFile);
		if(template != null)
		{
			ByteArrayInputStream stream = new ByteArrayInputStream(template.getBytes());
			try
			{
				// Force and keepHistory are true, replacing what the creation page wrote; a null
				// monitor reports no progress.
				newFile.setContents(stream, true, true, null);
			}
			catch(Exception e)
			{
				IdeEditorsPlugin.logWarning("Error setting contents of new SCORM file: "
						+ newFile, e);
			}
		}
	}

	protected String getTemplateData(IFile newFile)
	{
		return null;
	}

	protected abstract String getContentTypeId();

	/**
	 * Null makes openInEditor let the workbench choose the editor for the file.
	 */
	protected String getEditorId()
	{
		return null;
	}

	protected void addNewFilePage(String pageTitle, String pageInstructions, final List extensions)
	{
		StructuredSelection structuredSelection = null;
		// With no selection the page gets null and has no container to prefill.
		if(selection != null)
			structuredSelection = new StructuredSelection(IDE
					.computeSelectedResources(selection));
		newFilePage = new WizardNewFileCreationPage("ScormFileCreationPage", //$NON-NLS-1$
				structuredSelection)
		{
			protected boolean validatePage()
			{
				// A name without a dot has a null extension and fails whenever any extensions are
				// required; an empty list turns the check off.
				String extension = (new Path(getFileName())).getFileExtension();
				if(extensions != null && extensions.size() > 0
						&& (extension == null || !extensions.contains(extension)))
				{
					String msg = Messages.getString(MSG_PREFIX + "_InvalidExtMsg"); //$NON-NLS-1$
					setErrorMessage(NLS.bind(msg + " (Allowed: " + getExtensionsString() + ")", //$NON-NLS-1$ //$NON-NLS-2$
							extensions.toString()));
					return false;
				}
				setErrorMessage(null);
				return super.validatePage();
			}
		};

		newFilePage.setTitle(pageTitle);
		newFilePage.setDescription(pageInstructions);
		addPage(newFilePage);
	}

	protected List getValidExtensions()
	{
		if(validExtensions == null)
		{
			String id = getContentTypeId();

			if(id != null)
			{
				IContentType cType = Platform.getContentTypeManager().getContentType(id);
				// Copies the extension specs registered for the type into a new list.
				validExtensions = new ArrayList(Arrays.asList(cType
						.getFileSpecs(IContentType.FILE_EXTENSION_SPEC)));
			}
			else
			{
				validExtensions = Collections.EMPTY_LIST;
			}
		}
		return validExtensions;
	}

	protected String getExtensionsString()
	{
		StringBuffer buf = new StringBuffer(""); //$NON-NLS-1$
		Iterator it = getValidExtensions().iterator();
		Object val = null;
		String item = null;
		while(it.hasNext())
		{
			item = it.next().toString();
			// Example: [html, htm] becomes "*.html, *.htm"; an empty list gives an empty string.
			buf.append("*." + item); //$NON-NLS-1$
			if(it.hasNext())
			{
				buf.append(", "); //$NON-NLS-1$
			}
		}
		return buf.toString();
	}

	protected void openInEditor(final IFile newFile)
	{
		if(newFile != null)
		{
			// asyncExec queues the open to run on the UI thread after the current event, so it
			// runs after performFinish returns.
			getShell().getDisplay().asyncExec(new Runnable()
			{
				public void run()
				{
					try
					{
						IWorkbenchPage page = PlatformUI.getWorkbench().getActiveWorkbenchWindow()
								.getActivePage();
						String editorId = getEditorId();
						if(editorId != null)
						{
							IDE.openEditor(page, newFile, editorId, true);
							// Records the id as the file's default editor, so later opens of this
							// file use it too.
							IDE.setDefaultEditor(newFile, editorId);
						}
						else
						{
							IDE.openEditor(page, newFile, true);
						}
					}
					catch(PartInitException e)
					{
						IdeEditorsPlugin.logWarning(
								"Could not open new file in an editor.", e); //$NON-NLS-1$
					}
				}
			});
		}
	}

	/**
	 * @return Returns the selection.
	 */
	public IStructuredSelection getSelection()
	{
		return selection;
	}

	/**
	 * @param selection The selection to set.
	 */
	public void setSelection(IStructuredSelection selection)
	{
		this.selection = selection;
	}

	/**
	 * @return Returns the workbench.
	 */
	public IWorkbench getWorkbench()
	{
		return workbench;
	}

	/**
	 * @param workbench The workbench to set.
	 */
	public void setWorkbench(IWorkbench workbench)
	{
		this.workbench = workbench;
	}

	/**
	 * @return Returns the newFilePage.
	 */
	public WizardNewFileCreationPage getNewFilePage()
	{
		return newFilePage;
	}

	/**
	 * @param newFilePage The newFilePage to set.
	 */
	public void setNewFilePage(WizardNewFileCreationPage newFilePage)
	{
		this.newFilePage = newFilePage;
	}
}
