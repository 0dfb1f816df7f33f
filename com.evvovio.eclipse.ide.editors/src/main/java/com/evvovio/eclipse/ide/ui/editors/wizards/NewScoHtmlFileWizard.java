/*
 * Creates a new HTML page through the base wizard. It titles the window from its own message keys
 * and offers a file page that accepts only the extensions registered for the HTML content type. On
 * finish it writes a named template's text into the file and opens it in a fixed editor id.
 */
package com.evvovio.eclipse.ide.ui.editors.wizards;

import com.evvovio.eclipse.ide.editors.Messages;
import com.evvovio.eclipse.ide.ui.editors.templates.EditorsTemplatesUtil;

import java.util.Properties;

import org.eclipse.core.resources.IFile;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IWorkbench;
import org.eclipse.wst.html.core.internal.provisional.contenttype.ContentTypeIdForHTML;

public class NewScoHtmlFileWizard extends NewScormFileWizard
{
	protected static final String MSG_PREFIX = "NewScoHtmlWizard"; //$NON-NLS-1$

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

		String templateId = EditorsTemplatesUtil.getTemplateId("sco.sco_new"); //$NON-NLS-1$
		String templateName = "sco_new"; //$NON-NLS-1$
		// An empty property set is passed, so the template gets no values from this wizard.
		Properties props = new Properties();
		// TODO Supply meaningful content properties
		templateData = EditorsTemplatesUtil.getInstance().getTemplateData(templateId,
				templateName, props);

		return templateData;
	}

	protected String getEditorId()
	{
		return "com.evvovio.eclipse.ide.ui.editors.ScoHtmlEditor"; //$NON-NLS-1$
	}

	protected String getContentTypeId()
	{
		// The base file page reads its allowed extensions from this content type's registered file
		// specs.
		return ContentTypeIdForHTML.ContentTypeID_HTML;
	}
}
