/*
 * Edits the attemptLimit and attemptAbsoluteDurationLimit attributes of a sequencing element's
 * limit-conditions child, using a spinner for the count and a free-text field for the duration.
 * createSectionClient builds both widgets and must run before updateForm, updateModel or
 * getFormControls touch them. updateForm pulls values from XML into the widgets and resets them to
 * 0 and an empty string when there is no input or no child. updateModel writes them back.
 */
package com.evvovio.eclipse.ide.ui.editor.form;

import com.evvovio.eclipse.ide.core.manifest.xml.AbstractElementWrapper;
import com.evvovio.eclipse.ide.core.manifest.xml.SequencingElementWrapper;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Spinner;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.TableWrapData;
import org.eclipse.ui.forms.widgets.TableWrapLayout;
import org.w3c.dom.Element;

public class SeqLimitConditionsSectionWrapper extends FormSectionWrapper
{
    public static final int	DURATION_DIGITS = 1;
    
    private Spinner     attemptLimitSpinner = null;
    private Text		absoluteDurationText = null;
    
    public SeqLimitConditionsSectionWrapper(InputElementProvider elementProvider)
    {
        super("Limit Conditions", "Limit Conditions deal with attempts on the activity and maniximum time allowed in the attempt.");
        setElementProvider(elementProvider);
    }
    
    /**
     * Update the section fields using the given XML Element
     */
    @Override
	public void updateForm(Element sequencingElement)
    {
        // With no input, the spinner goes to 0 (its minimum) and the text to empty, matching the
        // reset used when the child is absent.
        if (sequencingElement == null){
            FormUtils.setInt(attemptLimitSpinner, new Integer(0));
            FormUtils.setString(absoluteDurationText, "");
        }
        else{
            SequencingElementWrapper sequencingWrapper = new SequencingElementWrapper(sequencingElement);
            
            AbstractElementWrapper wrapper = new AbstractElementWrapper(sequencingWrapper.getLimitConditionsElement(false));
            if (wrapper.getElement() != null){
            	this.getSection().setExpanded(true);
            	
                // A missing attribute yields null for both the limit and the duration, and each is
                // handed to FormUtils as is.
                Integer limitVal = wrapper.getIntAttribute("attemptLimit",null);
                FormUtils.setInt(attemptLimitSpinner,limitVal);
                
                String duration = wrapper.getAttribute("attemptAbsoluteDurationLimit",null);
                FormUtils.setString(absoluteDurationText,duration);
            }
            else{
                FormUtils.setInt(attemptLimitSpinner, new Integer(0));
                FormUtils.setString(absoluteDurationText, "");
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
        // Unlike the read path, this asks for the child with true. The section is also expanded
        // here, so saving opens it whenever the child is present.
        AbstractElementWrapper wrapper = new AbstractElementWrapper(sequencingWrapper.getLimitConditionsElement(true));
        if (wrapper.getElement() != null){
        	this.getSection().setExpanded(true);
            
            wrapper.setIntAttribute("attemptLimit", FormUtils.getInt(attemptLimitSpinner));
            // The duration is written from the text field with no format check in this method.
            wrapper.setAttribute("attemptAbsoluteDurationLimit", FormUtils.getString(absoluteDurationText));
        }
    }

    /**
     * Return all widgets that correspond to "required" XML elements or attributes.
     */
    @Override
	public Control[] getFormControls()
    {
        return new Control[]{
                attemptLimitSpinner,
                absoluteDurationText
                };
    }

    /**
     * Create UI elements in the section.  
     */
    @Override
	protected Composite createSectionClient(FormToolkit toolkit)
    {
        int COLS = 2;
        
        Composite composite = toolkit.createComposite(getSection(), SWT.MULTI);

        //
        // Layout has "COLS" columns of equal width and a margin.
        //
        TableWrapLayout composite_layout = new TableWrapLayout();
        composite_layout.makeColumnsEqualWidth = true;
        composite_layout.numColumns = COLS;
        composite_layout.topMargin = 5;
        composite_layout.leftMargin = 5;
        composite_layout.bottomMargin = 5;
        composite_layout.rightMargin = 5;
        composite.setLayout(composite_layout);

        // Populate main composite (contains a grid of "COLS" columns)...
        Label attemptLimitLabel  = toolkit.createLabel(composite,"Attempt Limit: ");
        TableWrapData twd = new TableWrapData();
        // Each label fills the left column and its widget the right, so every row holds one pair.
        twd.colspan = 1;
        attemptLimitLabel.setLayoutData(twd);
        
        // The range is 0 to Integer.MAX_VALUE with step 1, so no negative limit can be entered.
        // The initial selection of 0 equals the reset value used by updateForm.
        attemptLimitSpinner = new Spinner(composite, SWT.NULL);
        twd = new TableWrapData(TableWrapData.FILL_GRAB);
        attemptLimitSpinner.setLayoutData(twd);
        // KEY_DRAW_BORDER with TEXT_BORDER marks the spinner for a text-style border from the form
        // toolkit's border painting.
        attemptLimitSpinner.setData(FormToolkit.KEY_DRAW_BORDER, FormToolkit.TEXT_BORDER);
        toolkit.adapt(attemptLimitSpinner,true,true);
        attemptLimitSpinner.setMinimum(0);
        attemptLimitSpinner.setMaximum(Integer.MAX_VALUE);
        attemptLimitSpinner.setIncrement(1);
        attemptLimitSpinner.setSelection(0);
        
        Label attemptAbsoluteDurationLimitLabel  = toolkit.createLabel(composite,"Attempt Abs. Duration Limit: ");
        twd = new TableWrapData();
        attemptAbsoluteDurationLimitLabel.setLayoutData(twd);
        
        // The text starts empty, the same value updateForm uses when resetting.
        absoluteDurationText = toolkit.createText(composite, "", SWT.NULL);
        twd = new TableWrapData(TableWrapData.FILL_GRAB);
        absoluteDurationText.setLayoutData(twd);
        absoluteDurationText.setData(FormToolkit.KEY_DRAW_BORDER, FormToolkit.TEXT_BORDER);
        toolkit.adapt(absoluteDurationText, true, true);

        return composite;
    }
}
