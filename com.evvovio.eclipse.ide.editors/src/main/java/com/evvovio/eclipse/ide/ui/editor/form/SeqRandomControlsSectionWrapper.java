/*
 * Edits the randomizationTiming, selectCount, reorderChildren and selectionTiming attributes of a
 * sequencing element's randomization-controls child through three read-only combos and a spinner.
 * Each attribute has a protected get/set pair that converts between widget text and the value
 * written to XML. The two timing getters turn a blank selection into null, reorderChildren text
 * becomes a Boolean, and selectCount goes through FormUtils. updateForm feeds XML strings into the
 * setters, using "" or "0" when there is no input or no child, and updateModel writes the getters'
 * results back. createSectionClient creates the widgets and must run before any of these methods.
 */
package com.evvovio.eclipse.ide.ui.editor.form;

import com.evvovio.eclipse.ide.core.manifest.xml.AbstractElementWrapper;
import com.evvovio.eclipse.ide.core.manifest.xml.SequencingElementWrapper;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Spinner;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.TableWrapData;
import org.eclipse.ui.forms.widgets.TableWrapLayout;
import org.w3c.dom.Element;

public class SeqRandomControlsSectionWrapper extends FormSectionWrapper
{
    private CCombo      randomTimingCombo = null;
    private Spinner     selectCountSpinner = null;
    private CCombo      reorderChildrenCombo = null;
    private CCombo      selectionTimingCombo = null;
    
    public SeqRandomControlsSectionWrapper(InputElementProvider elementProvider)
    {
        super("Randomization Controls", "Randomization controls describe how children of an activity should be ordered during sequencing processing.");
        setElementProvider(elementProvider);
    }

    /**
     * Update the section fields using the given XML Element
     */
    @Override
	public void updateForm(Element sequencingElement)
    {
        // These reset values match the blank first entry of each timing combo and the spinner's
        // initial 0.
        if (sequencingElement == null){
            setFormRandomTiming("");
            setFormSelectCount("0");
            setFormReorderChildren("");
            setFormSelectionTiming("");
        }
        else{
        	SequencingElementWrapper sequencingWrapper = new SequencingElementWrapper(sequencingElement);
        	// This reads with false, while updateModel writes with true. The else branch below
        	// covers a missing child.
        	AbstractElementWrapper wrapper = new AbstractElementWrapper(sequencingWrapper.getRandomControlsElement(false));
      
            if (wrapper.getElement() != null)
            {
                // The defaults given here apply to missing attributes. For example, a missing
                // selectCount shows 0 and a missing randomizationTiming shows the blank entry.
                setFormRandomTiming(wrapper.getAttribute("randomizationTiming",""));
                setFormSelectCount(wrapper.getAttribute("selectCount","0"));
                setFormReorderChildren(wrapper.getAttribute("reorderChildren",""));
                setFormSelectionTiming(wrapper.getAttribute("selectionTiming",""));
            }
            else
            {
                setFormRandomTiming("");
                setFormSelectCount("0");
                setFormReorderChildren("");
                setFormSelectionTiming("");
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
    	AbstractElementWrapper wrapper = new AbstractElementWrapper(sequencingWrapper.getRandomControlsElement(true));
    	if (wrapper.getElement() != null){
	        // The getters return null for a blank combo, and that null is passed straight to
	        // setAttribute.
	        wrapper.setAttribute("randomizationTiming",getFormRandomTiming());
	        wrapper.setAttribute("selectCount",getFormSelectCount());
	        wrapper.setAttribute("reorderChildren",getFormReorderChildren());
	        wrapper.setAttribute("selectionTiming",getFormSelectionTiming());
    	}
    }

    /**
     * Return all widgets that correspond to "required" XML elements or attributes.
     */
    @Override
	public Control[] getFormControls()
    {
        return new Control[]{
                randomTimingCombo,
                selectCountSpinner,
                reorderChildrenCombo,
                selectionTimingCombo
                };
    }

    /**
     * Create UI elements in the section.  
     */
    @Override
	protected Composite createSectionClient(FormToolkit toolkit)
    {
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
        Label randomTimingLabel = toolkit.createLabel(composite,"Randomization Timing: ");
        TableWrapData twd = new TableWrapData();
        randomTimingLabel.setLayoutData(twd);
        
        randomTimingCombo = new CCombo(composite, SWT.BORDER|SWT.FLAT|SWT.READ_ONLY);
        twd = new TableWrapData(TableWrapData.FILL_GRAB);
        randomTimingCombo.setLayoutData(twd);
        toolkit.adapt(randomTimingCombo, true, true);
        // The leading blank entry lets the attribute be left unset. The other three entries are
        // the values that can be written to randomizationTiming.
        randomTimingCombo.add("");
        randomTimingCombo.add("never");
        randomTimingCombo.add("once");
        randomTimingCombo.add("onEachNewAttempt");
        
        Label selectCountLabel = toolkit.createLabel(composite,"Select Count: ");
        twd = new TableWrapData();
        selectCountLabel.setLayoutData(twd);

        selectCountSpinner = new Spinner(composite, SWT.FLAT);
        twd = new TableWrapData(TableWrapData.FILL_GRAB);
        selectCountSpinner.setLayoutData(twd);
        selectCountSpinner.setData(FormToolkit.KEY_DRAW_BORDER, FormToolkit.TEXT_BORDER);
        toolkit.adapt(selectCountSpinner, true, true);
        selectCountSpinner.setMinimum(0);
        // The spinner limits the select count to 0 through 999.
        selectCountSpinner.setMaximum(999);
        selectCountSpinner.setSelection(0);
        
        Label reorderCountLabel = toolkit.createLabel(composite,"Reorder Children: ");
        twd = new TableWrapData();
        reorderCountLabel.setLayoutData(twd);

        reorderChildrenCombo = new CCombo(composite, SWT.BORDER|SWT.FLAT|SWT.READ_ONLY);
        twd = new TableWrapData(TableWrapData.FILL_GRAB);
        reorderChildrenCombo.setLayoutData(twd);
        toolkit.adapt(reorderChildrenCombo, true, true);
        // reorderChildren uses the boolean options set up by FormUtils rather than a fixed list
        // like the timing combos.
        FormUtils.setBooleanOptions(reorderChildrenCombo, Boolean.FALSE);
        
        Label selectionCountLabel = toolkit.createLabel(composite,"Selection Timing: ");
        twd = new TableWrapData();
        selectionCountLabel.setLayoutData(twd);

        selectionTimingCombo = new CCombo(composite, SWT.BORDER|SWT.FLAT|SWT.READ_ONLY);
        twd = new TableWrapData(TableWrapData.FILL_GRAB);
        selectionTimingCombo.setLayoutData(twd);
        toolkit.adapt(selectionTimingCombo, true, true);
        // This combo offers the same choices as randomization timing, with the blank entry first.
        selectionTimingCombo.add("");
        selectionTimingCombo.add("never");
        selectionTimingCombo.add("once");
        selectionTimingCombo.add("onEachNewAttempt");
        
    	// have flat-form painters make any remaining borders
    	toolkit.paintBordersFor(composite);

        return composite;
    }
    
	/**
	 * Returns null for the blank choice so it can be told apart from a real value. For example, ""
	 * becomes null and "once" stays "once".
	 */
	protected String getFormRandomTiming()
	{
		String value = randomTimingCombo.getText();
		if (value == null || value.equals("")){
			value = null;
		}
		return value;
	}
	
	protected void setFormRandomTiming(String value){
		randomTimingCombo.setText(value);
	}
	
	protected Integer getFormSelectCount()
	{
		// Returns whatever FormUtils.getInt gives for the spinner. updateModel passes it to
		// setAttribute.
		return FormUtils.getInt(selectCountSpinner);
	}
	
	/**
	 * Takes the attribute as a string, such as "3", and hands it to FormUtils.setString for the
	 * spinner rather than parsing it here.
	 */
	protected void setFormSelectCount(String value)
	{
		FormUtils.setString(selectCountSpinner, value);
	}
	
	protected Boolean getFormReorderChildren()
	{
		Boolean value = null;
		// Blank text means unset and yields null. Otherwise new Boolean(text) gives true only for
		// "true" in any letter case, so "false" or any other text yields false.
		String text = reorderChildrenCombo.getText();
		if (text != null && !text.equals("")){
			value = new Boolean(text);
		}
		return value;
	}
	
	protected void setFormReorderChildren(String value){
		reorderChildrenCombo.setText(value);
	}
	
	protected String getFormSelectionTiming()
	{
		// Applies the same blank-to-null rule as getFormRandomTiming.
		String value = selectionTimingCombo.getText();
		if (value == null || value.equals("")){
			value = null;
		}
		return value;
	}
	
	protected void setFormSelectionTiming(String value){
		selectionTimingCombo.setText(value);
	}
}
