/*
 * Base for actions that can be used as a plain JFace Action or as a workbench action delegate for
 * views, windows and editors. Delegate callbacks store the proxy IAction, the window, the editor
 * and the latest structured selection in fields. updateEnabled sends checkEnabled's answer to the
 * proxy when one is known, and to this Action otherwise. Subclasses override run() and
 * checkEnabled(). The target helpers fall back from the stored fields to the workbench's active
 * window, page and editor, and handleException logs through CommonUIPlugin.
 */
package com.evvovio.eclipse.common.ui.action;

import com.evvovio.eclipse.common.ui.CommonUIPlugin;

import java.util.Iterator;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IActionDelegate;
import org.eclipse.ui.IEditorActionDelegate;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IViewActionDelegate;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;
import org.eclipse.ui.PlatformUI;

public class AbstractCommonAction extends Action implements 
        IActionDelegate, IViewActionDelegate,
        IWorkbenchWindowActionDelegate, IEditorActionDelegate
{
    
    private IWorkbenchWindow window = null;
    private IStructuredSelection selection = null;
    private IAction action = null;
    private IEditorPart editor = null;
    
    public AbstractCommonAction()
    {
        super();
     }

    /**
     * Refreshing enablement is the whole default body; a subclass that overrides run() replaces
     * it.
     */
    public void run()
    {
        // Refresh the enabled state of the action
        updateEnabled();       
    }
    
    public void run(IAction action) {
        // Stored first so that updateEnabled, whether called inside run() or after it, targets the
        // proxy rather than this Action.
        setAction(action);
        run();
        // Recomputed after running, because the run may change what checkEnabled reports.
        updateEnabled();       
    }
    
    public void selectionChanged(IAction action, ISelection selection)
    {
        setAction(action);
        // A selection that is not structured leaves the previous one in place but still triggers
        // an enablement check.
        updateSelection(selection);
    }
    
    public void init(IViewPart view) 
    {
        setWindow(view.getViewSite().getWorkbenchWindow());
        updateEnabled();
    }

    public void init(IWorkbenchWindow window) 
    {
        setWindow(window);
        updateEnabled();
    }

    public void dispose()
    {
        setWindow(null);
        setSelection(null);
        setAction(null);
    }

    public void updateSelection(ISelection selection)
    {
        if (selection instanceof IStructuredSelection)
        {
            setSelection((IStructuredSelection) selection);
        }
        updateEnabled();
    }

    /**
     * @see org.eclipse.ui.IEditorActionDelegate#setActiveEditor(org.eclipse.jface.action.IAction, org.eclipse.ui.IEditorPart)
     */
    public void setActiveEditor(IAction action, IEditorPart editor)
    {
        // Enablement here depends only on whether an editor is present and bypasses checkEnabled;
        // a null editor disables the proxy.
        setEditor(editor);
        if (editor != null)
            action.setEnabled(true);
        else
            action.setEnabled(false);
    }

    protected boolean updateEnabled()
    {
        // Once known, the proxy IAction is what the menu or toolbar shows, so it receives the
        // result instead of this Action.
        boolean enabled = checkEnabled();
        if (getAction() != null)
        {
            getAction().setEnabled(enabled);
        }
        else
        {
            setEnabled(enabled);
        }
        return enabled;
    }

    // Default implementation, always enabled... subclasses override
    // for their own enabled tests
    protected boolean checkEnabled()
    {
        return true;
    }
    
    protected Object getSelectionObject()
    {
        if (getSelection() != null)
        {
            // Returns only the first element, and null if no structured selection has been
            // recorded.
            return getSelection().getFirstElement();
        }
        return null;
    }

    protected Object[] getSelectionObjects()
    {
        if (getSelection() != null)
        {
            // Copies the elements in iteration order. An empty selection gives an empty array;
            // null comes back only when no structured selection was recorded.
            Object[] newArray = new Object[getSelection().size()];
            int iCount = 0;
            for (Iterator it = getSelection().iterator(); it.hasNext(); iCount++)
            {
                newArray[iCount] = it.next();
            }
            return newArray;
        }
        return null;
    }

    protected IEditorPart getTargetEditor()
    {
        // The stored editor wins. Otherwise the result is the active editor of the target page, or
        // null when there is no window or page.
        IEditorPart targetEditor = getEditor();
        if (targetEditor == null)
        {
            IWorkbenchPage targetPage = getTargetPage();
            if (targetPage != null)
            {
                targetEditor = targetPage.getActiveEditor();
            }
        }
        return targetEditor;
    }
    
    protected IWorkbenchWindow getTargetWindow()
    {
        IWorkbenchWindow targetWindow = getWindow();
        if (targetWindow == null)
        {
            // This fallback is used when the action was never initialised with a window, for
            // example when it runs as a plain Action.
            targetWindow = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
        }
        return targetWindow;
    }

    protected IWorkbenchPage getTargetPage()
    {
        IWorkbenchPage targetPage = null;
        IWorkbenchWindow targetWindow = getTargetWindow();
        if (targetWindow != null)
        {
            targetPage = targetWindow.getActivePage();
        }
        return targetPage;
    }

    protected Shell getDialogShell()
    {
        // Requires a stored or active workbench window, because the shell is read from it
        // directly.
        IWorkbenchWindow targetWindow = getWindow();
        if (targetWindow == null)
        {
            targetWindow = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
        }
        return targetWindow.getShell();
    }
    
    protected void handleException(Exception exception)
    {
        // The exception's message becomes the log message, and logError's default also opens an
        // error dialog.
        CommonUIPlugin.logError(exception.getMessage(), exception);
    }
    
    public IAction getAction()
    {
        return action;
    }

    public void setAction(IAction action)
    {
        this.action = action;
    }

    public IStructuredSelection getSelection()
    {
        return selection;
    }

    public void setSelection(IStructuredSelection selection)
    {
        this.selection = selection;
    }

    public IWorkbenchWindow getWindow()
    {
        return window;
    }

    public void setWindow(IWorkbenchWindow window)
    {
        this.window = window;
    }

    public IEditorPart getEditor()
    {
        return editor;
    }

    public void setEditor(IEditorPart editor)
    {
        this.editor = editor;
    }


}
