/*
 * Presents and edits the attributes of one item or organization element in a forms-based details
 * page. fillMainSection builds the identifier, title, resource, parameters and visibility
 * controls, plus two collapsible ADL sections. It must run before setInputElement, updateForm or
 * updateModel, which dereference the controls it creates. setInputElement classifies the element
 * as root, cluster or leaf, and disableControls then enables or collapses controls to match.
 * updateForm copies values from an ActivityElementWrapper into the controls, and updateModel
 * writes them back. Both read the sections' enabled state, so what loads or saves depends on the
 * mode last applied.
 */
package com.evvovio.eclipse.ide.ui.editor.form;

import com.evvovio.eclipse.ide.core.manifest.xml.ActivityElementWrapper;

import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Spinner;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.events.ExpansionAdapter;
import org.eclipse.ui.forms.events.ExpansionEvent;
import org.eclipse.ui.forms.events.HyperlinkAdapter;
import org.eclipse.ui.forms.events.HyperlinkEvent;
import org.eclipse.ui.forms.widgets.ExpandableComposite;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.Hyperlink;
import org.eclipse.ui.forms.widgets.Section;
import org.eclipse.ui.forms.widgets.TableWrapData;
import org.eclipse.ui.forms.widgets.TableWrapLayout;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * MODE_ROOT, MODE_CLUSTER and MODE_LEAF (1, 2 and 3) are compared only by equality, in
 * disableControls.
 */
public class ActivityDetailsPage extends AbstractDetailsPage {

	private Label identifierLabel = null;

	private Text identifierText = null;

	private Label titleLabel = null;

	private Text titleText = null;

	private Label resourceLabel = null;

	private Text resourceText = null;

	private Hyperlink selectLink = null;

	private Label parametersLabel = null;

	private Text parametersText = null;

	private Label isVisibleLabel = null;

	/**
	 * Besides its selection, the button's data slot holds the Boolean last loaded by
	 * setFormIsVisible, which is null when the element had no value, so getFormIsVisible can tell
	 * an unset attribute from one set to true.
	 */
	private Button isVisibleButton = null;

	private ExpandableComposite cpSection = null;

	/**
	 * Five radio buttons, filled by createADLCPSection; the "(none)" button at index 0 carries
	 * null data and each other button carries its label lowercased.
	 */
	private Button[] timeLimitActionButtons = null;

	private Text dataFromLmsText = null;

	/**
	 * Holds an integer from 0 to 100 that, with two decimal digits, reads as 0.00 to 1.00.
	 */
	private Spinner completionThresholdSpinner = null;

	private ExpandableComposite navSection = null;

	/**
	 * Seven check buttons, filled by createADLNavSection, each carrying its value name as data.
	 */
	private Button[] hideLmsUiButtons = null;

	public ActivityDetailsPage(String title) {
		super(title);
	}

	public ActivityDetailsPage(String title, String description) {
		super(title, description);
	}

	public ActivityDetailsPage(String title, boolean expandable) {
		super(title, expandable);
	}

	public ActivityDetailsPage(String title, String description,
			boolean expandable) {
		super(title, description, expandable);
	}

	/**
	 * Guarded because titleText stays null until fillMainSection has built the controls.
	 */
	public void setFocus() {
		if (titleText != null) {
			titleText.setFocus();
		}
	}

	protected void setInputElement(Element inputElement) {
		// A null element skips the mode step below, so the controls keep the enabled and expanded
		// state left by the previous element.
		super.setInputElement(inputElement);
		// disable controls depending on mode
		if (inputElement != null) {
			// The organization element is the root; otherwise the count of nested item elements
			// decides. getElementsByTagName searches all descendants, so an item with one or
			// more nested items anywhere below is a cluster, and an item with none is a
			// leaf.
			if (inputElement.getNodeName().equals("organization")) {
				// root organization item
				disableControls(MODE_ROOT);
			} else if (inputElement.getElementsByTagName("item").getLength() > 0) {
				// cluster (at least one nested item)
				disableControls(MODE_CLUSTER);
			} else {
				// leaf
				disableControls(MODE_LEAF);
			}
		}
	}

	/**
	 * Lays out a three-column grid where each row is a label in the first column and a field
	 * spanning the other two. The resource row differs: its text takes one column and the Select
	 * link takes the third. Blank labels fill unused cells and add spacer rows, and the two ADL
	 * sections follow, each spanning all three columns.
	 */
	protected void fillMainSection(Section section, Composite mainContainer) {
		setMainSection(section);

		// get the form widget factory
		FormToolkit toolkit = getManagedForm().getToolkit();
		Label label = null;
		TableWrapLayout layout = null;
		TableWrapData data = null;

		// initialize container
		layout = new TableWrapLayout();
		// Every row below must add up to three cells, or later controls shift into the wrong
		// columns.
		layout.numColumns = 3;
		layout.topMargin = 5;
		layout.leftMargin = 5;
		layout.rightMargin = 5;
		layout.bottomMargin = 5;
		mainContainer.setLayout(layout);
		data = null;

		identifierLabel = toolkit.createLabel(mainContainer, "Identifier: ");
		data = new TableWrapData(TableWrapData.FILL);
		identifierLabel.setLayoutData(data);
		identifierText = toolkit.createText(mainContainer, "", SWT.SINGLE);
		data = new TableWrapData(TableWrapData.FILL);
		data.colspan = 2;
		data.grabHorizontal = true;
		identifierText.setLayoutData(data);
		// Marks the text so that FormToolkit.paintBordersFor draws a text border around it.
		identifierText.setData("FormWidgetFactory.drawBorder",
				"textBorder");

		titleLabel = toolkit.createLabel(mainContainer, "Title: ");
		data = new TableWrapData(TableWrapData.FILL);
		titleLabel.setLayoutData(data);
		titleText = toolkit.createText(mainContainer, "", SWT.SINGLE);
		data = new TableWrapData(TableWrapData.FILL);
		data.colspan = 2;
		data.grabHorizontal = true;
		titleText.setLayoutData(data);
		titleText.setData("FormWidgetFactory.drawBorder", "textBorder");

		label = toolkit.createLabel(mainContainer, "     ");
		data = new TableWrapData(TableWrapData.FILL);
		data.colspan = 3;
		label.setLayoutData(data);

		resourceLabel = toolkit.createLabel(mainContainer, "Resource: ");
		data = new TableWrapData(TableWrapData.FILL);
		resourceLabel.setLayoutData(data);
		resourceText = toolkit.createText(mainContainer, "", SWT.SINGLE);
		data = new TableWrapData(TableWrapData.FILL);
		// One column only, leaving the third cell of this row for the Select link.
		data.colspan = 1;
		data.grabHorizontal = true;
		resourceText.setLayoutData(data);
		resourceText.setData("FormWidgetFactory.drawBorder",
				"textBorder");

		selectLink = toolkit.createHyperlink(mainContainer, "Select",
				SWT.NONE);
		data = new TableWrapData();
		data.colspan = 1;
		selectLink.setLayoutData(data);
		// The shell is read once here and captured by the listener as the dialog's parent.
		final Shell shell = section.getParent().getShell();
		selectLink.addHyperlinkListener(new HyperlinkAdapter() {
			public void linkActivated(HyperlinkEvent e) {
				showResourceSelectDialog(shell);
			}
		});

		parametersLabel = toolkit.createLabel(mainContainer, "Parameters: ");
		data = new TableWrapData(TableWrapData.FILL);
		parametersLabel.setLayoutData(data);
		parametersText = toolkit.createText(mainContainer, "", SWT.SINGLE);
		data = new TableWrapData(TableWrapData.FILL);
		data.colspan = 2;
		data.grabHorizontal = true;
		parametersText.setLayoutData(data);
		parametersText.setData("FormWidgetFactory.drawBorder",
				"textBorder");

		isVisibleLabel = toolkit.createLabel(mainContainer, "Is Visible: ");
		data = new TableWrapData(TableWrapData.FILL);
		isVisibleLabel.setLayoutData(data);
		isVisibleButton = toolkit.createButton(mainContainer, "",
				SWT.FLAT | SWT.CHECK);
		data = new TableWrapData(TableWrapData.FILL);
		data.colspan = 1;
		data.grabHorizontal = true;
		isVisibleButton.setLayoutData(data);
		isVisibleButton.setData("textBorder");

		// The first blank label fills the third cell of the Is Visible row, whose button spans
		// only one column; the second, spanning three, adds an empty row before the ADL sections.
		label = toolkit.createLabel(mainContainer, "     ");
		data = new TableWrapData(TableWrapData.FILL);
		data.colspan = 1;
		label.setLayoutData(data);
		label = toolkit.createLabel(mainContainer, "     ");
		data = new TableWrapData(TableWrapData.FILL);
		data.colspan = 3;
		label.setLayoutData(data);

		data = new TableWrapData(TableWrapData.FILL);
		data.colspan = 3;
		mainContainer.setLayoutData(data);
		// Both sections are children of mainContainer, so they sit in its grid as full-width rows.
		cpSection = createADLCPSection(mainContainer);
		data = new TableWrapData(TableWrapData.FILL, TableWrapData.TOP);
		data.grabHorizontal = true;
		data.colspan = 3;
		cpSection.setLayoutData(data);
		navSection = createADLNavSection(mainContainer);
		data = new TableWrapData(TableWrapData.FILL, TableWrapData.TOP);
		data.grabHorizontal = true;
		data.colspan = 3;
		navSection.setLayoutData(data);
	}

	/**
	 * Creates an Expandable Composite containing ADLCP controls.
	 * 
	 * @param mainContainer
	 *            the parent composite
	 * @return the Section
	 */
	protected ExpandableComposite createADLCPSection(Composite mainContainer) {
		FormToolkit toolkit = getManagedForm().getToolkit();
		Section section = toolkit.createSection(mainContainer,
				ExpandableComposite.SHORT_TITLE_BAR
						| Section.DESCRIPTION
						| ExpandableComposite.EXPANDED
						| ExpandableComposite.TWISTIE);
		section.setText("ADL CP");
		section
				.setDescription("This section is only for Activities that reference a SCO.");

		// Expanding or collapsing changes the section's height, so the managed form is reflowed;
		// without this the surrounding layout keeps the old size.
		section.addExpansionListener(new ExpansionAdapter() {
			public void expansionStateChanged(ExpansionEvent e) {
				getManagedForm().reflow(true);
			}
		});
		Label label = null;
		TableWrapLayout twl;
		TableWrapData twd;

		section.marginWidth = 0;
		section.marginHeight = 0;
		twd = new TableWrapData(TableWrapData.FILL, TableWrapData.TOP);
		twd.grabHorizontal = true;
		section.setLayoutData(twd);
		Composite container = toolkit.createComposite(section, SWT.MULTI);

		twl = new TableWrapLayout();
		twl.numColumns = 3;
		twl.topMargin = 5;
		twl.leftMargin = 5;
		twl.rightMargin = 5;
		twl.bottomMargin = 5;
		container.setLayout(twl);

		// create radio buttons for time limit action (5)
		String[] actions = new String[] { "(none)", "exit,message",
				"exit,no message", "continue,message", "continue,no message" };
		timeLimitActionButtons = new Button[actions.length];
		for (int i = 0; i < timeLimitActionButtons.length; i++) {
			// One row per action, giving five rows for the five actions. Only the first row
			// carries the caption in column one; later rows get a blank label so every button
			// lines up in columns two and three.
			if (i == 0) {
				label = toolkit.createLabel(container, "Time Limit Action:");
				twd = new TableWrapData(TableWrapData.FILL);
				twd.colspan = 1;
				label.setLayoutData(twd);
			} else {
				label = toolkit.createLabel(container, "     ");
				twd = new TableWrapData(TableWrapData.FILL);
				twd.colspan = 1;
				label.setLayoutData(twd);
			}
			Button button = toolkit.createButton(container, actions[i],
					SWT.RADIO);
			twd = new TableWrapData(TableWrapData.FILL);
			twd.colspan = 2;
			button.setLayoutData(twd);
			// Button data is the value this action stands for: null for "(none)", and the label
			// lowercased for the others, which leaves these already lowercase labels unchanged.
			if (i == 0) {
				// null setting for "(none)"
				button.setData(null);
			} else {
				button.setData(actions[i].toLowerCase());
			}
			timeLimitActionButtons[i] = button;
		}
		label = toolkit.createLabel(container, "Data From LMS:");
		label.setLayoutData(new TableWrapData(TableWrapData.FILL));
		dataFromLmsText = toolkit.createText(container, "", SWT.SINGLE);
		twd = new TableWrapData(TableWrapData.FILL);
		twd.colspan = 2;
		twd.grabHorizontal = true;
		dataFromLmsText.setLayoutData(twd);
		dataFromLmsText.setData("FormWidgetFactory.drawBorder",
				"textBorder");
		label = toolkit.createLabel(container, "Completion Threshold:");
		label.setLayoutData(new TableWrapData(TableWrapData.FILL));
		completionThresholdSpinner = new Spinner(container, SWT.NONE);
		twd = new TableWrapData(TableWrapData.FILL);
		twd.colspan = 1;
		twd.grabHorizontal = true;
		completionThresholdSpinner.setLayoutData(twd);
		completionThresholdSpinner.setData("FormWidgetFactory.drawBorder",
				"textBorder");
		// With two digits the integer selection is shown divided by 100, so the range 0 to 100
		// reads 0.00 to 1.00 and each step of 5 moves by 0.05; a selection of 75 shows as 0.75.
		completionThresholdSpinner.setMinimum(0);
		completionThresholdSpinner.setDigits(2);
		completionThresholdSpinner.setMaximum(100);
		completionThresholdSpinner.setIncrement(5);
		// Fills the third cell of the threshold row, since the spinner spans only one column.
		label = toolkit.createLabel(container, "     ");
		twd = new TableWrapData(TableWrapData.FILL);
		twd.colspan = 1;
		label.setLayoutData(twd);
		twd = new TableWrapData(TableWrapData.FILL_GRAB);
		twd.colspan = 3;
		container.setLayoutData(twd);
		// setClient makes the container the part that the section's twistie shows and hides.
		section.setClient(container);
		// Draws borders around children marked with the drawBorder key, such as the data-from-LMS
		// text and the spinner.
		toolkit.paintBordersFor(container);
		toolkit.paintBordersFor(section);

		return section;
	}

	/**
	 * Creates an Expandable Composite containing ADL Nav controls.
	 * 
	 * @param mainContainer
	 *            the parent composite
	 * @return the Section
	 */
	protected ExpandableComposite createADLNavSection(Composite mainContainer) {
		FormToolkit toolkit = getManagedForm().getToolkit();
		Section section = toolkit.createSection(mainContainer,
				ExpandableComposite.SHORT_TITLE_BAR
						| Section.DESCRIPTION
						| ExpandableComposite.EXPANDED
						| ExpandableComposite.TWISTIE);
		section.setText("ADL Nav");
		section
				.setDescription("This section is only for Activities that reference a SCO/Asset.");

		section.addExpansionListener(new ExpansionAdapter() {
			public void expansionStateChanged(ExpansionEvent e) {
				getManagedForm().reflow(true);
			}
		});
		Label label = null;
		TableWrapLayout twl;
		TableWrapData twd;

		section.marginWidth = 0;
		section.marginHeight = 0;
		twd = new TableWrapData(TableWrapData.FILL, TableWrapData.TOP);
		twd.grabHorizontal = true;
		section.setLayoutData(twd);
		Composite container = toolkit.createComposite(section, SWT.MULTI);

		twl = new TableWrapLayout();
		twl.numColumns = 3;
		twl.topMargin = 5;
		twl.leftMargin = 5;
		twl.rightMargin = 5;
		twl.bottomMargin = 5;
		container.setLayout(twl);

		// create check buttons for hide LMS UI (7)
		String valueNames[] = { "previous", "continue", "exit", "exitAll",
				"abandon", "abandonAll", "suspendAll" };
		// One check button per value name, seven in all; as in the CP section, only the first row
		// carries the caption and later rows start with a blank label.
		hideLmsUiButtons = new Button[valueNames.length];
		for (int i = 0; i < hideLmsUiButtons.length; i++) {
			if (i == 0) {
				label = toolkit.createLabel(container, "Hide LMS UI:");
				twd = new TableWrapData(TableWrapData.FILL);
				twd.colspan = 1;
				label.setLayoutData(twd);
			} else {
				label = toolkit.createLabel(container, "     ");
				twd = new TableWrapData(TableWrapData.FILL);
				twd.colspan = 1;
				label.setLayoutData(twd);
			}
			Button button = toolkit.createButton(container, valueNames[i],
					SWT.CHECK);
			twd = new TableWrapData(TableWrapData.FILL);
			twd.colspan = 2;
			button.setLayoutData(twd);
			// The data is the value name exactly as listed, keeping its case, for example
			// "exitAll", unlike the lowercased time limit actions.
			button.setData(valueNames[i]);
			hideLmsUiButtons[i] = button;
		}
		twd = new TableWrapData(TableWrapData.FILL_GRAB);
		twd.colspan = 3;
		container.setLayoutData(twd);
		section.setClient(container);
		toolkit.paintBordersFor(container);
		return section;
	}

	/**
	 * Disables section and form controls based on mode and ADL cp and nav
	 * extensions.
	 * 
	 * @param mode
	 *            the mode
	 */
	protected void disableControls(int mode) {
		// Only MODE_LEAF expands and enables the two ADL sections, and only MODE_CLUSTER enables
		// the Is Visible controls. For example, mode 2 makes isRootMode and isLeafMode both false,
		// so the checkbox is enabled and both sections collapse and disable. The resource and
		// parameters tooltips are set in every mode, and their enabled state is not changed here.
		boolean isRootMode = false;
		boolean isLeafMode = false;
		isRootMode = mode == MODE_ROOT ? true : false;
		isLeafMode = mode == MODE_LEAF ? true : false;
		// manage control
		resourceText.setToolTipText("Only set for leaf items.");
		selectLink.setToolTipText("Only set for leaf items.");
		parametersText.setToolTipText("Only set for leaf items.");
		isVisibleLabel.setEnabled(!isLeafMode && !isRootMode);
		isVisibleButton.setEnabled(!isLeafMode && !isRootMode);

		// section and adl disabling
		cpSection.setExpanded(isLeafMode);
		cpSection.setEnabled(isLeafMode);
		navSection.setExpanded(isLeafMode);
		navSection.setEnabled(isLeafMode);
	}

	/**
	 * Needs a non-null input element, since its owner document is passed to the dialog. On OK the
	 * chosen identifier replaces the resource text; on cancel the text is left as it was.
	 */
	protected void showResourceSelectDialog(Shell shell) {
		Document document = getInputElement().getOwnerDocument();
		String currentIdentifierRef = FormUtils.getString(resourceText);
		ResourceSelectDialog dialog = new ResourceSelectDialog(shell, document,
				currentIdentifierRef);
		int status = dialog.open();
		if (status == Window.OK) {
			String identifier = dialog.getIdentifier();
			resourceText.setText(identifier);
		}
	}

	/**
	 * Builds a new wrapper over the input element on every call, pushes each control's value into
	 * it, then calls reformat once after all setters.
	 */
	protected void updateModel(boolean onSave) {
		ActivityElementWrapper wrapper = new ActivityElementWrapper(
				getInputElement());
		wrapper.setIdentifier(FormUtils.getString(identifierText));
		wrapper.setTitle(FormUtils.getString(titleText));
		wrapper.setIdentifierRef(FormUtils.getString(resourceText, null));
		wrapper.setParameters(FormUtils.getString(parametersText, null));

		// set visible, if control is disabled, set the form data to null
		if (isVisibleButton.getEnabled()) {
			wrapper.setIsVisible(new Boolean(isVisibleButton.getSelection()));
		} else {
			wrapper.setIsVisible(null);
		}
		// set ADL cp extensions - if control is disabled, set form data to null
		// (suppressed)
		if (cpSection.getEnabled()) {
			wrapper.setTimeLimitAction(getFormTimeLimitAction());
			String temp = getFormDataFromLms();
			// An empty field skips the setter, so in this branch the element keeps any dataFromLms
			// value it already had rather than having it cleared.
			if (temp != null && temp.length() > 0) {
				wrapper.setDataFromLms(getFormDataFromLms());
			}
			Float value = FormUtils.getFloat(completionThresholdSpinner);
			// Zero counts as unset, so a spinner at 0.00 writes null; any other value is written
			// in its Float.toString form.
			if (value != null && value.floatValue() != 0) {
				wrapper.setCompletionThreshold(value.toString());
			} else {
				wrapper.setCompletionThreshold(null);
			}
		} else {
			wrapper.setTimeLimitAction(null);
			wrapper.setDataFromLms(null);
			wrapper.setCompletionThreshold(null);
		}
		// set ADL nav extensions - if control is disabled, set form data to null
		// (suppressed)
		if (navSection.getEnabled()) {
			wrapper.setHideLMSUI(getFormHideLMSUI());
		} else {
			wrapper.setHideLMSUI(null);
		}
		wrapper.reformat();
	}

	/**
	 * With no input every text field is cleared, but the time limit radio buttons and hide LMS UI
	 * checkboxes keep their current selection.
	 */
	protected void updateForm() {
		if (getInputElement() == null) {
			setFormIdentifier("");
			setFormTitle("");
			setFormIdentifierRef("");
			setFormParameters("");
			setFormIsVisible(null);
			setFormDataFromLms(null);
			setFormCompletionThreshold(null);
			return;
		}
		ActivityElementWrapper wrapper = new ActivityElementWrapper(
				getInputElement());
		setFormIdentifier(wrapper.getIdentifier(""));
		setFormTitle(wrapper.getTitle(""));
		setFormIdentifierRef(wrapper.getIdentifierRef(""));
		setFormParameters(wrapper.getParameters(""));
		// An element without isvisible gives null, which setFormIsVisible shows as selected.
		setFormIsVisible(wrapper.getIsVisible());
		// set adl - only when enabled
		if (cpSection.isEnabled()) {
			setFormTimeLimitAction(wrapper.getTimeLimitAction(""));
			dataFromLmsText.setText(wrapper.getDataFromLms(""));
			FormUtils.setString(completionThresholdSpinner, wrapper
					.getCompletionThreshold("0"));
		}
		if (navSection.isEnabled()) {
			setFormHideLMSUI(wrapper.getHideLMSUI());
		}
	}

	/**
	 * The button arrays are checked for null because only the ADL section builders create them;
	 * the other controls are passed as they are.
	 */
	protected void addFormListeners() {
		super.addFormListeners();
		addFormListeners(identifierText);
		addFormListeners(titleText);
		addFormListeners(resourceText);
		addFormListeners(this.parametersText);
		addFormListeners(isVisibleButton);
		addFormListeners(dataFromLmsText);
		addFormListeners(completionThresholdSpinner);
		if (timeLimitActionButtons != null) {
			for (int i = 0; i < timeLimitActionButtons.length; i++) {
				addFormListeners(timeLimitActionButtons[i]);
			}
		}
		if (hideLmsUiButtons != null) {
			for (int i = 0; i < hideLmsUiButtons.length; i++) {
				addFormListeners(hideLmsUiButtons[i]);
			}
		}
	}

	/**
	 * Detaches the same controls that addFormListeners attached, so the two lists must stay in
	 * step whenever a control is added.
	 */
	protected void removeFormListeners() {
		super.removeFormListeners();
		removeFormListeners(identifierText);
		removeFormListeners(titleText);
		removeFormListeners(resourceText);
		removeFormListeners(this.parametersText);
		removeFormListeners(isVisibleButton);
		removeFormListeners(dataFromLmsText);
		removeFormListeners(completionThresholdSpinner);
		if (timeLimitActionButtons != null) {
			for (int i = 0; i < timeLimitActionButtons.length; i++) {
				removeFormListeners(timeLimitActionButtons[i]);
			}
		}
		if (hideLmsUiButtons != null) {
			for (int i = 0; i < hideLmsUiButtons.length; i++) {
				removeFormListeners(hideLmsUiButtons[i]);
			}
		}
	}

	/**
	 * Sets the user interface control for 'identifier' attribute.
	 */
	protected void setFormIdentifier(String identifier) {
		FormUtils.setString(identifierText, identifier);
	}

	/**
	 * Gets the user interface control for 'identifier' attribute.
	 */
	protected String getFormIdentifier() {
		return FormUtils.getString(identifierText);
	}

	/**
	 * Sets the user interface control for the 'title' attribute.
	 */
	protected void setFormTitle(String title) {
		FormUtils.setString(titleText, title);
	}

	/**
	 * Gets the user interface control for the 'title' attribute.
	 */
	protected String getFormTitle() {
		return FormUtils.getString(titleText);
	}

	/**
	 * Sets the user interface control for the 'identiferref' attribute.
	 */
	protected void setFormIdentifierRef(String identifierRef) {
		FormUtils.setString(resourceText, identifierRef);
	}

	/**
	 * Gets the user interface control for the 'identiferref' attribute.
	 */
	protected String getFormIdentifierRef() {
		// Returns null only when the text is disabled; otherwise it returns the raw text,
		// including an empty string.
		if (resourceText.isEnabled() == false) {
			return null;
		}
		return resourceText.getText();
	}

	/**
	 * Sets the user interface control for the 'parameters' attribute.
	 */
	protected void setFormParameters(String parameters) {
		FormUtils.setString(parametersText, parameters);
	}

	/**
	 * Gets the user interface control for the 'parameters' attribute.
	 */
	protected String getFormParameters() {
		// Null when disabled or empty, so an empty field never yields an empty string.
		if (parametersText.isEnabled() == false) {
			return null;
		}
		String text = parametersText.getText();
		if (text.equals("")) {
			text = null;
		}
		return text;
	}

	/**
	 * Sets the user interface control for the 'isvisible' attribute.
	 */
	protected void setFormIsVisible(Boolean data) {
		// The raw value, possibly null, is kept as button data before the default is applied, so
		// an element with no isvisible value shows checked yet still reads back as null from
		// getFormIsVisible.
		isVisibleButton.setData(data);
		if (data == null) {
			data = Boolean.TRUE;
		}
		isVisibleButton.setSelection(data);
	}

	/**
	 * Gets the user interface control for the 'isvisible' attribute.
	 */
	protected Boolean getFormIsVisible() {
		if (isVisibleButton.isEnabled() == false) {
			return null;
		}
		// ensure initial setting is honored
		if ((Boolean) isVisibleButton.getData() == null) {
			return null;
		}
		return new Boolean(isVisibleButton.getSelection());
	}

	/**
	 * Sets the user interface control for the 'cp:timeLimitAction' attribute.
	 */
	protected void setFormTimeLimitAction(String value) {
		FormUtils.setSingleSelection(this.timeLimitActionButtons, value);
	}

	/**
	 * Gets the user interface control for the 'cp:timeLimitAction' attribute.
	 */
	protected String getFormTimeLimitAction() {
		// Null while the ADL CP section is disabled, whichever radio button is selected.
		if (this.cpSection.getEnabled() == false) {
			return null;
		}
		return (String) FormUtils.getSingleSelection(timeLimitActionButtons);
	}

	/**
	 * Sets the user interface control for the 'cp:dataFromLMS' attribute.
	 */
	protected void setFormDataFromLms(String data) {
		FormUtils.setString(dataFromLmsText, data);
	}

	/**
	 * Gets the user interface control for the 'cp:dataFromLMS' attribute.
	 */
	protected String getFormDataFromLms() {
		// Both the section and the text itself must be enabled; an empty text also yields null.
		if (!cpSection.getEnabled()) {
			return null;
		}
		if (!dataFromLmsText.getEnabled()) {
			return null;
		}
		String data = dataFromLmsText.getText();
		if (data.length() == 0) {
			data = null;
		}
		return data;
	}

	/**
	 * Sets the user interface control for the 'cp:CompletionThreshold'
	 * attribute.
	 */
	protected void setFormCompletionThreshold(String value) {
		FormUtils.setString(completionThresholdSpinner, value);
	}

	/**
	 * Gets the user interface control for the 'cp:CompletionThreshold'
	 * attribute.
	 */
	protected String getFormCompletionThreshold() {
		return FormUtils.getString(completionThresholdSpinner, null);
	}

	/**
	 * Sets the user interface control for the 'nav:hideLMSUI' attribute.
	 */
	protected void setFormHideLMSUI(String[] value) {
		FormUtils.setMultiSelection(hideLmsUiButtons, value);
	}

	/**
	 * Gets the user interface control for the 'nav:hideLMSUI' attribute.
	 */
	protected String[] getFormHideLMSUI() {
		// Null while the ADL Nav section is disabled; otherwise the Object array from
		// FormUtils.getMultiSelection is copied element by element into a String array of the same
		// length.
		if (!this.navSection.getEnabled()) {
			return null;
		}
		Object[] data = FormUtils.getMultiSelection(hideLmsUiButtons);
		String[] values = new String[data.length];
		for (int i = 0; i < values.length; i++) {
			values[i] = (String)data[i];
		}
		return values;
	}

	/** Mode to designate root of the hierarchy */
	public static final int MODE_ROOT = 1;

	/** Mode to designate cluster of the hierarchy */
	public static final int MODE_CLUSTER = 2;

	/** Mode to designate leaf of the hierarchy */
	public static final int MODE_LEAF = 3;

}
