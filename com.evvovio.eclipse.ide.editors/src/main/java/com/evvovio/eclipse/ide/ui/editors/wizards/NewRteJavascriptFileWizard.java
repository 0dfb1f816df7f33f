/*
 * Creates a new, empty script file. It titles the window from its own message keys and adds the
 * base file page limited to the platform JavaScript content type's extensions. It skips writing
 * contents and opens the file in a fixed editor id.
 */
package com.evvovio.eclipse.ide.ui.editors.wizards;

import com.evvovio.eclipse.ide.editors.Messages;

import org.eclipse.core.resources.IFile;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IWorkbench;
import org.eclipse.wst.javascript.core.internal.contenttype.ContentTypeIdForJavaScript;

public class NewRteJavascriptFileWizard extends NewScormFileWizard
{
	protected static final String MSG_PREFIX = "NewRteJsWizard"; //$NON-NLS-1$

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

	/**
	 * Replaces the base template write, so getTemplateData is never called and the file stays as
	 * the creation page made it.
	 */
	protected void setFileContents(IFile newFile)
	{
		// Leave contents blank
	}

	protected String getEditorId()
	{
		return "com.evvovio.eclipse.ide.ui.editors.RteJavascriptEditor"; //$NON-NLS-1$
	}

	protected String getContentTypeId()
	{
		return ContentTypeIdForJavaScript.ContentTypeID_JAVASCRIPT;
	}
}
