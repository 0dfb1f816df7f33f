/*
 * Implements both the intro standby-content contract and the editor contract, but nearly every
 * method is empty or returns a constant. Only the standby init does anything: it prints the intro
 * part to standard output. The editor init stores neither site nor input, both createPartControl
 * overloads build no widgets, and getControl hands back null. isDirty and isSaveAsAllowed are
 * false, which matches the empty save methods.
 */
package com.evvovio.eclipse.product.ui.intro;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.IMemento;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.intro.IIntroPart;
import org.eclipse.ui.intro.config.IStandbyContentPart;
import org.eclipse.ui.part.EditorPart;

/**
 * Standby content part that is also an editor part.
 */
public class StandbyEditorIntroPart extends EditorPart implements IStandbyContentPart, IEditorPart
{
    /*
     *  (non-Javadoc)
     * @see org.eclipse.ui.intro.config.IStandbyContentPart#init(org.eclipse.ui.intro.IIntroPart, org.eclipse.ui.IMemento)
     */
    public void init(IIntroPart intro, IMemento memento) throws PartInitException 
    {
        // Output goes to standard output, not to the plugin log.
        System.out.println("StandbyEditorIntroPart.init(): "+ intro);
    }

    /* (non-Javadoc)
     * @see org.eclipse.ui.part.EditorPart#init(org.eclipse.ui.IEditorSite, org.eclipse.ui.IEditorInput)
     */
    public void init(IEditorSite site, IEditorInput input)
            throws PartInitException
    {
        
    }
    
    /* (non-Javadoc)
     * @see org.eclipse.ui.intro.config.IStandbyContentPart#createPartControl(org.eclipse.swt.widgets.Composite, org.eclipse.ui.forms.widgets.FormToolkit)
     */
    public void createPartControl(Composite parent, FormToolkit toolkit) {
        
    }
    
    
    /*
     *  (non-Javadoc)
     * @see org.eclipse.ui.part.WorkbenchPart#createPartControl(org.eclipse.swt.widgets.Composite)
     */
    public void createPartControl(Composite parent)
    {
        
    }

    /* (non-Javadoc)
     * @see org.eclipse.ui.intro.config.IStandbyContentPart#getControl()
     */
    public Control getControl()
    {
        // No control is created, so null is all this part can return.
        return null;
    }

    /* (non-Javadoc)
     * @see org.eclipse.ui.intro.config.IStandbyContentPart#setInput(java.lang.Object)
     */
    public void setInput(Object input)
    {
    }

    /* (non-Javadoc)
     * @see org.eclipse.ui.part.EditorPart#doSave(org.eclipse.core.runtime.IProgressMonitor)
     */
    public void doSave(IProgressMonitor monitor) {
        
    }

    /* (non-Javadoc)
     * @see org.eclipse.ui.part.EditorPart#doSaveAs()
     */
    public void doSaveAs() {
        
    }

    /* (non-Javadoc)
     * @see org.eclipse.ui.part.EditorPart#isDirty()
     */
    public boolean isDirty()
    {
        // A constant false means the workbench never sees unsaved changes here, so closing never
        // prompts for a save.
        return false;
    }

    /* (non-Javadoc)
     * @see org.eclipse.ui.part.EditorPart#isSaveAsAllowed()
     */
    public boolean isSaveAsAllowed() {
        // False keeps Save As unavailable, consistent with the empty doSaveAs.
        return false;
    }

    /* (non-Javadoc)
     * @see org.eclipse.ui.part.WorkbenchPart#setFocus()
     */
    public void setFocus() {
        
    }

    /* (non-Javadoc)
     * @see org.eclipse.ui.intro.config.IStandbyContentPart#saveState(org.eclipse.ui.IMemento)
     */
    public void saveState(IMemento memento)
    {
        
    }


}
