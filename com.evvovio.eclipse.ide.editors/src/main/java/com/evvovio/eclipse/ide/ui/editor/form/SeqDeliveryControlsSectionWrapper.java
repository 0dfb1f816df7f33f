/*
 * Edits the tracked, completionSetByContent and objectiveSetByContent boolean attributes of a
 * sequencing element's delivery-controls child through three read-only combos. createSectionClient
 * must run first: updateForm, updateModel and getFormControls all use the combo fields it assigns,
 * and those fields stay null until then. updateForm copies the attributes from XML into the combos
 * and updateModel copies the combo values back. Both methods reach the child through
 * SequencingElementWrapper and then AbstractElementWrapper.
 */
package com.evvovio.eclipse.ide.ui.editor.form;

import com.evvovio.eclipse.ide.core.manifest.xml.AbstractElementWrapper;
import com.evvovio.eclipse.ide.core.manifest.xml.SequencingElementWrapper;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.TableWrapData;
import org.eclipse.ui.forms.widgets.TableWrapLayout;
import org.w3c.dom.Element;

public class SeqDeliveryControlsSectionWrapper extends FormSectionWrapper
{
    /**
     * The combos are assigned in createSectionClient. Before that, these fields and the array from
     * getFormControls hold null.
     */
    private CCombo      trackedCombo = null;
    private CCombo      completionCombo = null;
    private CCombo      objectiveCombo = null;
    
    public SeqDeliveryControlsSectionWrapper(InputElementProvider elementProvider)
    {
        super("Delivery Controls", "Delviery Controls describe how children of an activity should be ordered during the sequencing process.");
        setElementProvider(elementProvider);
    }
    
    /**
     * Update the section fields using the given XML Element
     */
    @Override
	public void updateForm(Element sequencingElement)
    {
        // A null input resets all three combos by passing null, the same as when the
        // delivery-controls child is absent, so values from a previous element don't remain on
        // screen.
        if (sequencingElement == null){
            FormUtils.setBoolean(trackedCombo, null);
            FormUtils.setBoolean(completionCombo, null);
            FormUtils.setBoolean(objectiveCombo, null);
        }
        else{
            SequencingElementWrapper sequencingWrapper = new SequencingElementWrapper(sequencingElement);
            
            // The read path passes false to getDeliveryControlsElement while updateModel passes
            // true. Here a null result is handled by the else branch below.
            AbstractElementWrapper wrapper = new AbstractElementWrapper(sequencingWrapper.getDeliveryControlsElement(false));
            if (wrapper.getElement() != null){
                // The section is expanded when the child exists but is never collapsed here, so it
                // stays open after switching to an element without delivery controls.
                this.getSection().setExpanded(true);
                
                // A missing attribute reads as null rather than a default, so the combo can be
                // given an unset state distinct from true or false.
                Boolean trackVal = wrapper.getBooleanAttribute("tracked",null);
                FormUtils.setBoolean(trackedCombo,trackVal);
                
                Boolean completionVal = wrapper.getBooleanAttribute("completionSetByContent",null);
                FormUtils.setBoolean(completionCombo, completionVal);
                
                Boolean objectiveVal = wrapper.getBooleanAttribute("objectiveSetByContent",null);
                FormUtils.setBoolean(objectiveCombo, objectiveVal);
            }
            else{
                FormUtils.setBoolean(trackedCombo, null);
                FormUtils.setBoolean(completionCombo, null);
                FormUtils.setBoolean(objectiveCombo, null);
            }
        }
    }

    /**
     * Save changes from form into the given XML Element. 
     */
    @Override
	public void updateModel(Element sequencingElement)
    {
        SequencingElementWrapper sequencingWrapper = new SequencingElementWrapper(sequencingElement);
        
        // Passing true is the write-side counterpart of the false flag used when reading. The null
        // check still guards the case where no child is returned.
        AbstractElementWrapper wrapper = new AbstractElementWrapper(sequencingWrapper.getDeliveryControlsElement(true));
        if (wrapper.getElement() != null){
            // Each attribute takes whatever FormUtils.getBoolean returns for its combo, including
            // null.
            wrapper.setBooleanAttribute("tracked", FormUtils.getBoolean(trackedCombo));
            wrapper.setBooleanAttribute("completionSetByContent", FormUtils.getBoolean(completionCombo));
            wrapper.setBooleanAttribute("objectiveSetByContent", FormUtils.getBoolean(objectiveCombo));
        }
    }

    /**
     * Return all widgets that correspond to "required" XML elements or attributes.
     */
    @Override
	public Control[] getFormControls()
    {
        return new Control[]{
                trackedCombo,
                completionCombo,
                objectiveCombo
                };
    }

    /**
     * Create UI elements in the section.  
     */
    @Override
	protected Composite createSectionClient(FormToolkit toolkit)
    {
        // Two columns give each row a label on the left and its combo on the right.
        int RADIO_COLS = 2;
        
        Composite composite = toolkit.createComposite(getSection(), SWT.MULTI);

        //
        // Layout has "RADIO_COLS" columns of equal width and a margin.
        //
        TableWrapLayout composite_layout = new TableWrapLayout();
        composite_layout.makeColumnsEqualWidth = true;
        composite_layout.numColumns = RADIO_COLS;
        composite_layout.topMargin = 5;
        composite_layout.leftMargin = 5;
        composite_layout.bottomMargin = 5;
        composite_layout.rightMargin = 5;
        composite.setLayout(composite_layout);

        // Populate main composite (contains a grid of "RADIO_COLS" columns)...
        Label trackLabel  = toolkit.createLabel(composite,"Tracked:", SWT.NONE);
        TableWrapData twd = new TableWrapData();
        trackLabel.setLayoutData(twd);
        
        trackedCombo = new CCombo(composite, SWT.BORDER|SWT.FLAT|SWT.READ_ONLY);
        // FILL_GRAB lets the combo take the spare width of the right column.
        twd = new TableWrapData(TableWrapData.FILL_GRAB);
        trackedCombo.setLayoutData(twd);
        toolkit.adapt(trackedCombo, true, true);
        FormUtils.setBooleanOptions(trackedCombo, Boolean.TRUE);
        
        Label setByContentLabel  = toolkit.createLabel(composite,"Set By Content...", SWT.NONE);
        twd = new TableWrapData();
        // Spanning numColumns (2) puts this heading on a row of its own above the Completion and
        // Objective rows. Without the span it would take a label slot and shift every later widget
        // by one column.
        twd.colspan = composite_layout.numColumns;
        setByContentLabel.setLayoutData(twd);
        
        Label completionLabel  = toolkit.createLabel(composite,"Completion:", SWT.NONE);
        twd = new TableWrapData();
        completionLabel.setLayoutData(twd);
        
        completionCombo = new CCombo(composite, SWT.BORDER|SWT.FLAT|SWT.READ_ONLY);
        twd = new TableWrapData(TableWrapData.FILL_GRAB);
        completionCombo.setLayoutData(twd);
        toolkit.adapt(completionCombo, true, true);
        FormUtils.setBooleanOptions(completionCombo, Boolean.TRUE);
        
        Label objectiveLabel  = toolkit.createLabel(composite,"Objective:", SWT.NONE);
        twd = new TableWrapData();
        objectiveLabel.setLayoutData(twd);
     
        objectiveCombo = new CCombo(composite, SWT.BORDER|SWT.FLAT|SWT.READ_ONLY);
        twd = new TableWrapData(TableWrapData.FILL_GRAB);
        objectiveCombo.setLayoutData(twd);
        toolkit.adapt(objectiveCombo, true, true);
        // The objective combo is set up with Boolean.FALSE, where the tracked and completion
        // combos get Boolean.TRUE.
        FormUtils.setBooleanOptions(objectiveCombo, Boolean.FALSE);
        
        return composite;
    }
}
