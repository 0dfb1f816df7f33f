/*
 * Builds a dialog area with a white background that holds a scrolled form. createDialogArea
 * creates the toolkit and the form, then passes the form body to createDialogForm, an empty hook
 * that subclasses override to add their widgets. Borders are painted after the hook runs, so they
 * cover the widgets the subclass created.
 */
package com.evvovio.eclipse.ide.ui.editor.form;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.ScrolledForm;

public class FormAddEditDialog extends AbstractAddEditDialog
{

    /*=========================================
     * Constructors
     *=========================================*/
    
    public FormAddEditDialog(Shell parentShell, int mode)    {
        super(parentShell, mode);
    }
    
    /*=========================================
     * Dialog Methods
     *=========================================*/
    
    protected Control createDialogArea(Composite parent)
    {
        Control comp = super.createDialogArea(parent);
        
        // Set the background color to white
        Composite composite = (Composite)comp;
        // The cast assumes the superclass returns a Composite.
        composite.setBackground(composite.getDisplay().getSystemColor(SWT.COLOR_WHITE));
     
        // Create the form toolkit
        FormToolkit toolkit = new FormToolkit(composite.getDisplay());
        ScrolledForm form = toolkit.createScrolledForm(composite);
        
        createDialogForm(toolkit, form.getBody());
        
        toolkit.paintBordersFor(form.getBody());
        // Returns the superclass's composite, not the scrolled form, as the dialog area.
        return comp;
    }
    
    /**
     * Fills the body of the dialog form. Subclasses add their widgets here.
     */
    protected void createDialogForm(FormToolkit toolkit, Composite composite) 
    {
    }
}
