/*
 * Details page for a sequencing element: an ID field, an ID-reference field with a Select link,
 * and nine sections below them. Every section reads the element through a shared provider that
 * asks this page for its current input, so sections follow later input changes without being
 * recreated. updateForm pushes the element's ID, ID reference and section values into the widgets.
 * updateModel writes them back and then reformats the element, and listener registration walks the
 * same section array. All of these iterate over sections, so fillMainSection must have run before
 * any of them.
 */
package com.evvovio.eclipse.ide.ui.editor.form;

import com.evvovio.eclipse.ide.core.manifest.xml.SequencingElementWrapper;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.events.HyperlinkAdapter;
import org.eclipse.ui.forms.events.HyperlinkEvent;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.Hyperlink;
import org.eclipse.ui.forms.widgets.Section;
import org.eclipse.ui.forms.widgets.TableWrapData;
import org.eclipse.ui.forms.widgets.TableWrapLayout;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class SequencingDetailsPage extends AbstractDetailsPage {

    private Text idText = null;
    private Text idRefText = null;

    private SeqSequencingRulesSectionWrapper rulesSection = null;
    private SeqRollupRulesSectionWrapper rollupRulesSection = null;
    private SeqObjectivesSectionWrapper objectivesSection = null;
    private SeqControlModeSectionWrapper controlModeSection = null;
    private SeqLimitConditionsSectionWrapper limitConditionsSection = null;
    private SeqRandomControlsSectionWrapper randomControlsSection = null;
    private SeqDeliveryControlsSectionWrapper deliveryControlsSection = null;
    private SeqConstrainChoiceSectionWrapper constrainChoiceSection = null;
    private SeqRollupConsiderSectionWrapper rollupConsiderSection = null;

    /**
     * Built in fillMainSection. Its order is both the on-screen order of the sections and the
     * order in which they are updated and given listeners.
     */
    private FormSectionWrapper[] sections = null;

    public SequencingDetailsPage(String title) {
        super(title);
    }

    public SequencingDetailsPage(String title, String description) {
        super(title, description);
    }

    public SequencingDetailsPage(String title, boolean expandable) {
        super(title, expandable);
    }

    public SequencingDetailsPage(String title, String description, boolean expandable) {
        super(title, description, expandable);
    }

    public void setInputElement(Element element) {
        super.setInputElement(element);
    }

    /**
     * Three-column layout: the ID row is a label plus a text spanning two columns, and the
     * ID-reference row is a label, a text and the Select link. The spacer and every section span
     * all three columns.
     */
    protected void fillMainSection(Section section, Composite parent) {
        setMainSection( section );
        FormToolkit toolkit = getManagedForm().getToolkit();
        TableWrapLayout layout = new TableWrapLayout();
        layout.numColumns = 3;
        layout.topMargin = 5;
        layout.leftMargin = 5;
        layout.bottomMargin = 5;
        layout.rightMargin = 5;
        parent.setLayout(layout);

        Label idLabel = toolkit.createLabel(parent, "ID: ");
        idLabel.setLayoutData(new TableWrapData(TableWrapData.FILL) );
        idText = toolkit.createText(parent, "", SWT.SINGLE);
        TableWrapData idText_TWD = new TableWrapData(TableWrapData.FILL_GRAB);
        idText_TWD.colspan = 2;
        idText_TWD.grabHorizontal = true;
        idText.setLayoutData(idText_TWD);
        idText.setData( FormToolkit.TEXT_BORDER );

        Label idRefLabel = toolkit.createLabel(parent, "ID Ref: ");
        idRefLabel.setLayoutData(new TableWrapData(TableWrapData.FILL) );
        idRefText = toolkit.createText(parent, "", SWT.SINGLE);
        TableWrapData idRefText_TWD = new TableWrapData(TableWrapData.FILL_GRAB);
        idRefText_TWD.colspan = 1;
        idRefText_TWD.grabHorizontal = true;
        idRefText.setLayoutData(idRefText_TWD);
        idRefText.setData( FormToolkit.TEXT_BORDER );

        Hyperlink browseLink = toolkit.createHyperlink(parent, "Select", SWT.NONE);
        TableWrapData browseLink_TWD = new TableWrapData();
        browseLink_TWD.colspan = 1;
        browseLink.setLayoutData(browseLink_TWD);
        final Shell shell = section.getParent().getShell();
        browseLink.addHyperlinkListener( new HyperlinkAdapter() {
            public void linkActivated(HyperlinkEvent e) {
                showSequencingSelectDialog( shell );
            }
        } );

        Label labelsfillSpacer = toolkit.createLabel(parent, "     ");
        TableWrapData labelsfill_TWD = new TableWrapData(TableWrapData.FILL);
        labelsfill_TWD.colspan = 3;
        labelsfillSpacer.setLayoutData( labelsfill_TWD );

        // The input is resolved at call time rather than captured, so a section always sees the
        // element most recently set on this page.
        InputElementProvider elementProvider = new InputElementProvider() {
            public Element getInputElement() {
                return SequencingDetailsPage.this.getInputElement();
            }
        };
        controlModeSection = new SeqControlModeSectionWrapper( elementProvider );
        rulesSection = new SeqSequencingRulesSectionWrapper( elementProvider );
        limitConditionsSection = new SeqLimitConditionsSectionWrapper( elementProvider );
        rollupRulesSection = new SeqRollupRulesSectionWrapper( elementProvider );
        objectivesSection = new SeqObjectivesSectionWrapper( elementProvider );
        randomControlsSection = new SeqRandomControlsSectionWrapper( elementProvider );
        deliveryControlsSection = new SeqDeliveryControlsSectionWrapper( elementProvider );
        constrainChoiceSection = new SeqConstrainChoiceSectionWrapper( elementProvider );
        rollupConsiderSection = new SeqRollupConsiderSectionWrapper( elementProvider );

        sections = new FormSectionWrapper[] { controlModeSection, rulesSection, limitConditionsSection, rollupRulesSection,
                objectivesSection, randomControlsSection, deliveryControlsSection, constrainChoiceSection, rollupConsiderSection };
        for( int i=0; i<sections.length; i++ ) {
            sections[i].createSection(getManagedForm(), parent);
            // FILL with TOP keeps each section full width and aligned to the top of its row.
            TableWrapData sectionLayoutData = new TableWrapData(TableWrapData.FILL,TableWrapData.TOP);
            sectionLayoutData.grabHorizontal = true;
            sectionLayoutData.colspan = 3;
            sections[i].getSection().setLayoutData( sectionLayoutData );
        }

    }

    /**
     * An empty ID or ID-reference field reaches the wrapper as null. The element is reformatted
     * once, after every section has written its part.
     */
    protected void updateModel(boolean onSave) {
        Element seqElem = getInputElement();
        SequencingElementWrapper wrapper = new SequencingElementWrapper( seqElem );
        wrapper.setID( getFormID() );
        wrapper.setIDRef( getFormIDRef() );
        for( int i=0; i<sections.length; i++ ) {
            updateSectionModel( sections[i], seqElem );
        }
        wrapper.reformat();
    }

    protected void updateForm() {
        // With no input, each section is still visited with null, which for the rules section
        // clears its table. setFormID and setFormIDRef ignore null, so the two text fields keep
        // their current text.
        if(getInputElement() == null ) {
            setFormID(null);
            setFormIDRef(null);
            for( int i=0; i<sections.length; i++ ) {
                updateSectionForm( sections[i], null );
            }
            return;
        }
        // update section and widget values here
        Element seqElem = getInputElement();
        SequencingElementWrapper wrapper = new SequencingElementWrapper( seqElem );
        setFormID( wrapper.getID("") );
        setFormIDRef( wrapper.getIDRef("") );
        for( int i=0; i<sections.length; i++ ) {
            updateSectionForm( sections[i], seqElem );
        }
    }

    /**
     * Registers listeners on both text fields and on the controls each section reports, and lets
     * each section add its own. removeFormListeners undoes the same set in the same order.
     */
    protected void addFormListeners() {
        super.addFormListeners();
        addFormListeners( idText );
        addFormListeners( idRefText );
        for( int i=0; i<sections.length; i++ ) {
            addFormListeners( sections[i].getFormControls() );
            sections[i].addSectionListeners();
        }
    }

    protected void removeFormListeners() {
        super.removeFormListeners();
        removeFormListeners( idText );
        removeFormListeners( idRefText );
        for( int i=0; i<sections.length; i++ ) {
            removeFormListeners( sections[i].getFormControls() );
            sections[i].removeSectionListeners();
        }
    }

    /**
     * The dialog lists entries from the input element's owner document and starts on the current
     * ID reference, which is null when that field is empty. Only OK replaces the field; cancelling
     * leaves it unchanged.
     */
    protected void showSequencingSelectDialog( Shell parentShell ) {
        Document doc = getInputElement().getOwnerDocument();
        String selectedIdentifier = getFormIDRef();
        SequencingSelectDialog dialog = new SequencingSelectDialog( parentShell, doc, selectedIdentifier );
        int result = dialog.open();
        if( result != SequencingSelectDialog.OK ) return;
        setFormIDRef(dialog.getIdentifier());
    }

    /**
     * A null value leaves the field's current text in place.
     */
    protected void setFormID(String data) {
        if( data != null ) idText.setText(data);
    }

    /**
     * Returns null for an empty field, so an empty ID is handed to the wrapper as null.
     */
    protected String getFormID() {
        String data = idText.getText();
        if( data == null || data.equals("")) data = null;
        return data;
    }

    protected void setFormIDRef(String data) {
        if( data != null ) idRefText.setText(data);
    }

    protected String getFormIDRef() {
        String data = idRefText.getText();
        if( data == null || data.equals("")) data = null;
        return data;
    }

}
