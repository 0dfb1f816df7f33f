/*
 * Creates a new metadata file through the base wizard. It titles the window from its own message
 * keys and adds one file page limited to its content type's extensions. On finish it fills the
 * file with a named template's text and opens it in a fixed editor id.
 */
package com.evvovio.eclipse.ide.ui.editors.wizards;

import com.evvovio.eclipse.ide.editors.Messages;
import com.evvovio.eclipse.ide.ui.editors.templates.EditorsTemplatesUtil;

import java.util.Properties;

import org.eclipse.core.resources.IFile;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IWorkbench;

public class NewLomMetadataFileWizard extends NewScormFileWizard
{
	/**
	 * Hides the base constant, so only lookups written in this class use this prefix; the base
	 * page's invalid-extension message keeps the base prefix.
	 */
	protected static final String MSG_PREFIX = "NewLomXmlWizard"; //$NON-NLS-1$

	public void init(IWorkbench workbench, IStructuredSelection selection)
	{
		super.init(workbench, selection);
		setWindowTitle(Messages.getString(MSG_PREFIX + "_Title")); //$NON-NLS-1$
	}

	public void addPages()
	{
		addNewFilePage(Messages.getString(MSG_PREFIX + "_NewFilePageTitle"), //$NON-NLS-1$
				Messages.getString(MSG_PREFIX + "_NewFilePageDescription"), getValidExtensions()); //$NON-NLS-1$
	}

	protected String getTemplateData(IFile newFile)
	{
		String templateData = ""; //$NON-NLS-1$

		String templateId = EditorsTemplatesUtil.getTemplateId("metadata.lom_new"); //$NON-NLS-1$
		String templateName = "lom_new"; //$NON-NLS-1$
		Properties props = new Properties();
		// TODO Supply meaningful content properties
		templateData = EditorsTemplatesUtil.getInstance().getTemplateData(templateId,
				templateName, props);

		return templateData;
	}

	protected String getEditorId()
	{
		return "com.evvovio.eclipse.ide.ui.editors.LomMetadataEditor"; //$NON-NLS-1$
	}

	protected String getContentTypeId()
	{
		return "com.evvovio.eclipse.ide.editors.lomMetadata"; //$NON-NLS-1$
	}
}
