/*
 * Builds an "Open With" style menu for one workspace file. First come the editors registered for
 * the file's name and content type, as radio items sorted by label, then a separator. Then come
 * the default text editor and the system external editor as push items. Each item is checked when
 * its editor matches the file's current default editor. Choosing an item opens the file on the
 * stored page, and choosing a radio item also makes that editor the file's default. fill leaves
 * the menu untouched when no file is set.
 */
package com.evvovio.eclipse.common.ui.action;

import com.evvovio.eclipse.common.ui.CommonUIPlugin;

import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.content.IContentType;
import org.eclipse.jface.action.ContributionItem;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.ui.IEditorDescriptor;
import org.eclipse.ui.IEditorRegistry;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.ide.IDE;
import org.eclipse.ui.part.FileEditorInput;

public class OpenWithEditorMenu extends ContributionItem
{
    private IWorkbenchPage page = null;
    private IFile file = null;
    
    /**
     * Construct the Open With... Editor menu
     * 
     */
    public OpenWithEditorMenu(IWorkbenchPage page)
    {
        this(page, null);
    }
    
    /**
     * Construct the Open With... Editor menu
     * 
     * @param page
     * @param file
     */
    public OpenWithEditorMenu(IWorkbenchPage page, IFile file)
    {
        super();
        setPage(page);
        setFile(file);
    }
    
    /**
    * Fills the menu with Editor names
    */
    public void fill(Menu menu, int index)
    {
        IFile file = getFile();
        // With no file nothing is added, so the one-argument constructor gives an empty menu until
        // setFile is called.
        if (file == null) return;
        
        final IContentType mContentType = IDE.getContentType(file);
        
        // These are the editors the registry reports for both the file name and its content type.
        final IEditorDescriptor[] mEditors = getEditorRegistry().getEditors(file.getName(), mContentType);
        Comparator comparator = new Comparator()
        {
            public int compare(Object o1, Object o2)
            {
                return  ((IEditorDescriptor)o1).getLabel().compareTo(((IEditorDescriptor)o2).getLabel());
            }
        };
        // Arrays.asList is backed by the array, so sorting the list reorders mEditors in place.
        // Labels compare case-sensitively, so "XML Editor" sorts before "text".
        Collections.sort(Arrays.asList(mEditors), comparator);
        if (mEditors.length > 0)
        {
            for (int iEditor = 0; iEditor< mEditors.length; iEditor++)
            {
                addMenuItem(menu, mEditors[iEditor], true);
            }
            // The separator appears only when at least one registered editor was listed.
            new MenuItem(menu, SWT.SEPARATOR);
        }
        
        // Default Text Editor
        IEditorDescriptor defaultTextEditor = getEditorRegistry().findEditor(org.eclipse.ui.editors.text.EditorsUI.DEFAULT_TEXT_EDITOR_ID);
        // Added only when the text editor is registered; as a push item it never changes the
        // default.
        if (defaultTextEditor != null)
            addMenuItem(menu, defaultTextEditor, false);

        // Default System Editor (external)
        IEditorDescriptor systemExternalEditor = getEditorRegistry().findEditor(IEditorRegistry.SYSTEM_EXTERNAL_EDITOR_ID);
        // The external editor entry follows on every fill that has a file.
        addMenuItem(menu, systemExternalEditor, false);
        
    }
/**
 * @return Returns the editorRegistry.
 */
public IEditorRegistry getEditorRegistry()
{
    // Fetched from the running workbench on each call, not cached.
    return PlatformUI.getWorkbench().getEditorRegistry();
}
/**
 * @param menu
 * @param editor
 * @param addSelectListener radio item that also sets the editor as default when chosen
 */
protected void addMenuItem(Menu menu, final IEditorDescriptor editor, final boolean addSelectListener)
{
    int menuType = SWT.PUSH;
    // Radio style marks the entries that also become the file's default editor when chosen.
    if (addSelectListener) menuType = SWT.RADIO;
    
    MenuItem mItem = new MenuItem(menu,  menuType);
    mItem.setText(editor.getLabel());
    // The default is read per item, so the check mark shows the default as it was at fill time.
    mItem.setSelection(isPreferredEditor(editor));
    Image image = getImage(editor);
    if (image != null)
    {
        mItem.setImage(image);
    }
    
    mItem.addListener(SWT.Selection, new Listener()
    {
        public void handleEvent(Event event)
        {
            // SWT sends Selection both to the radio item being turned off and to the one turned
            // on. The getSelection test keeps only the newly selected one, so the editor opens
            // once. Push items pass straight through.
            if (event.type == SWT.Selection && (!addSelectListener || ((MenuItem) event.widget).getSelection()))
            {
                openEditor(editor, addSelectListener);
            }
        }
    });
}

/**
 * @param editor
 */
protected void openEditor(IEditorDescriptor editor, boolean setAsDefault)
{
    String editorId = editor.getId();
    if (editorId == null)
    {
        // An editor without an id is opened as the system external editor.
        editorId = IEditorRegistry.SYSTEM_EXTERNAL_EDITOR_ID;
    }
    try
    {
        FileEditorInput input = new FileEditorInput(getFile());
        // MATCH_INPUT | MATCH_ID reuses an open editor only if it has the same input and the same
        // editor id; otherwise a new editor opens and is activated.
        getPage().openEditor(input, editorId, true, IWorkbenchPage.MATCH_INPUT | IWorkbenchPage.MATCH_ID);
        if (setAsDefault)
        {
            // Runs only after the open succeeds, so a PartInitException leaves the default
            // unchanged.
            IDE.setDefaultEditor(getFile(), editorId);
        }
    }
    catch (PartInitException ex)
    {
        // Logged at error level and also shown in an error dialog.
        CommonUIPlugin.logError("Error opening editor for file: "+getFile().getName(), ex, true);
    }
}

/**
 * @param editor
 * @return Return true if Editor is preferred Editor
 */
protected boolean isPreferredEditor(IEditorDescriptor editor)
{
    // When the file has no recorded default, every item is left unchecked.
    IEditorDescriptor defaultEditor = IDE.getDefaultEditor(getFile());
    if ((defaultEditor != null) && (editor != null))
    {
        return defaultEditor.getId().equals(editor.getId());
    }
    return false;
}

/**
 * @param editor
 * @return Return Image for IEditorDescriptor
 */
protected Image getImage(IEditorDescriptor editor)
{
    // Goes through CommonUIPlugin's shared cache, so menu images are reused across fills and are
    // not disposed with the menu.
    return CommonUIPlugin.getImage(getImageDescriptor(editor));
}
/**
 * @param editor
 * @return Return ImageDescriptor for IEditorDescriptor
 */
protected ImageDescriptor getImageDescriptor(IEditorDescriptor editor)
{
    ImageDescriptor imageDescriptor = null;
    // Without an editor, the registry's icon for the file name is used.
    if (editor == null)
    {
        imageDescriptor = getEditorRegistry().getImageDescriptor(getFile().getName());
    }
    else
    {
        imageDescriptor = editor.getImageDescriptor();
    }
        
    // An external editor without its own icon borrows the system icon for the file name.
    if ((imageDescriptor == null) && (editor.getId().equals(IEditorRegistry.SYSTEM_EXTERNAL_EDITOR_ID)))
    {
        imageDescriptor = getEditorRegistry().getSystemExternalEditorImageDescriptor(getFile().getName());
    }
    return imageDescriptor;
}

    /**
     * @return Returns the file.
     */
    public IFile getFile()
    {
        return file;
    }
    /**
     * @param file The file to set.
     */
    public void setFile(IFile file)
    {
        this.file = file;
    }

    /**
     * @return Returns the page.
     */
    public IWorkbenchPage getPage()
    {
        return page;
    }

    /**
     * @param page The page to set.
     */
    public void setPage(IWorkbenchPage page)
    {
        this.page = page;
    }
}
