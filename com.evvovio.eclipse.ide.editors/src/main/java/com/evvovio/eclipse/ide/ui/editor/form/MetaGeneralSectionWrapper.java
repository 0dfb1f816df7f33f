/*
 * Edits the general category of a metadata record, keeping eight form widgets in step with a
 * general element reached through a MetaLOMElementWrapper. createSectionClient builds the widgets
 * into the fields, and those fields stay null until it runs, so it must come before updateForm,
 * updateModel or getFormControls is of use. updateForm copies the element's values into the
 * widgets, and updateModel reads the widgets back and writes them into the general element. The
 * identifier scheme and entry come in as a two-slot array and go out as two separate arguments.
 */
package com.evvovio.eclipse.ide.ui.editor.form;

import com.evvovio.eclipse.ide.core.manifest.xml.MetaGeneralElementWrapper;
import com.evvovio.eclipse.ide.core.manifest.xml.MetaLOMElementWrapper;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.TableWrapData;
import org.eclipse.ui.forms.widgets.TableWrapLayout;
import org.w3c.dom.Element;

/**
 * Form section for the general category; each field below holds one widget created in
 * createSectionClient.
 */
public class MetaGeneralSectionWrapper extends FormSectionWrapper {
	
	private CCombo identifierCombo = null;
	private Text identifierText = null;
	private CCombo languageCombo = null;
	private Text titleText = null;
	private Text descriptionText = null;
	private Text keywordText = null;
	private Text coverageText = null;
	private CCombo structureCombo = null;

	/**
	 * Heading and explanatory text handed to the superclass constructor.
	 */
	private static final String title = "General";
	private static final String description = "The General category groups the general information that describes the resource as a whole.";

	/**
	 * Passes the fixed heading strings up and stores the provider through setElementProvider,
	 * which comes from the superclass.
	 */
	public MetaGeneralSectionWrapper(InputElementProvider provider) {
		super(title, description);
		this.setElementProvider(provider);
	}

	/**
	 * A null element clears every field. Otherwise the fields are filled when a general
	 * element is already present, and a record without one clears every field as well.
	 */
	public void updateForm(Element metaElement) {
		if (metaElement == null) {
			identifierCombo.setText("");
			identifierText.setText("");
			languageCombo.setText("");
			titleText.setText("");
			descriptionText.setText("");
			keywordText.setText("");
			coverageText.setText("");
			structureCombo.setText("");
		}
		else {
			MetaLOMElementWrapper lomWrapper = new MetaLOMElementWrapper(metaElement);
			if (lomWrapper.getGeneralElement(false) != null) {
				// The section is expanded when a general element is present; nothing in this
				// method collapses it in the other case.
				getSection().setExpanded(true);
				
				/* general elements */
				Element general = lomWrapper.getGeneralElement(true);
				// The presence check above used the false flag, while this fetch uses true; the
				// wrapper then supplies typed getters over that element.
				MetaGeneralElementWrapper generalWrapper = new MetaGeneralElementWrapper(general);
				
				/* identifier scheme and entry */
				String[] identifier = generalWrapper.getIdentifier();
				// Index 0 holds the scheme, which goes to the combo, and index 1 holds the entry.
				// A null array clears both fields.
				if (identifier != null) {
					FormUtils.setString(identifierCombo, identifier[0]);
					FormUtils.setString(identifierText, identifier[1]);
				}
				else {
					identifierCombo.setText("");
					identifierText.setText("");
				}
				
				/* general values */
				FormUtils.setString(languageCombo, generalWrapper.getLanguage());
				FormUtils.setString(titleText, generalWrapper.getTitle());
				FormUtils.setString(descriptionText, generalWrapper.getDescription());
				FormUtils.setString(keywordText, generalWrapper.getKeyword());
				FormUtils.setString(coverageText, generalWrapper.getCoverage());
				FormUtils.setString(structureCombo, generalWrapper.getStructure());
			}
			else {
				// Recursing with null reuses the clearing branch rather than repeating the eight
				// setText calls.
				updateForm(null);
			}
		}
	}

	/**
	 * Unlike updateForm, no presence check is made: all eight widgets are read first, and then the
	 * general element is fetched with the true flag and every value is written.
	 */
	public void updateModel(Element metaElement) {
		MetaLOMElementWrapper lomWrapper = new MetaLOMElementWrapper(metaElement);

		/* get general values */
		String identifierScheme = FormUtils.getString(identifierCombo, null);
		String identifierEntry = FormUtils.getString(identifierText, null);
		String language = FormUtils.getString(languageCombo, null);
		// The locals title and description shadow the static heading constants for the rest of
		// this method.
		String title = FormUtils.getString(titleText, null);
		String description = FormUtils.getString(descriptionText, null);
		String keyword = FormUtils.getString(keywordText, null);
		String coverage = FormUtils.getString(coverageText, null);
		String structure = FormUtils.getString(structureCombo, null);
		
		/* update model */
		Element general = lomWrapper.getGeneralElement(true);
		MetaGeneralElementWrapper generalWrapper = new MetaGeneralElementWrapper(general);
		
		// Scheme and entry go in as separate arguments, mirroring the two array slots read in
		// updateForm.
		generalWrapper.setIdentifier(identifierScheme, identifierEntry);
		generalWrapper.setLanguage(language);
		// The chosen language value is also the language tag for title, description, keyword and
		// coverage; for example language "en" and title "Intro" give setTitle("en", "Intro").
		// Language and structure are written without a tag.
		generalWrapper.setTitle(language, title);
		generalWrapper.setDescription(language, description);
		generalWrapper.setKeyword(language, keyword);
		generalWrapper.setCoverage(language, coverage);
		generalWrapper.setStructure(structure);
	}

	/**
	 * Returns the eight widgets created in createSectionClient; before that call every entry is
	 * null.
	 */
	public Control[] getFormControls() {
		return new Control[]{identifierCombo, identifierText, languageCombo, 
							 titleText, descriptionText, keywordText,
							 coverageText, structureCombo};
	}

	/**
	 * Lays out a three-column table: most rows are a label plus one control spanning two columns
	 * (1 + 2 = 3), while the identifier row fills the three columns with label, scheme combo and
	 * entry text, one column each.
	 */
	protected Composite createSectionClient(FormToolkit toolkit) {
		Composite composite = toolkit.createComposite(getSection(), SWT.MULTI);
		TableWrapLayout layout = new TableWrapLayout();
		layout.numColumns = 3;
		
		// A 5-pixel margin on every side of the section client.
		layout.topMargin = 5;
		layout.leftMargin = 5;
		layout.bottomMargin = 5;
		layout.rightMargin = 5;
		composite.setLayout(layout);

		/* identifier */
		Label label = null;
		label = toolkit.createLabel(composite, "Identifier:");
		TableWrapData tData = new TableWrapData();
		tData.valign = TableWrapData.MIDDLE;
		label.setLayoutData(tData);

		identifierCombo = new CCombo(composite, SWT.FLAT | SWT.BORDER); 
		tData = new TableWrapData();
		tData.colspan = 1;
		tData.valign = TableWrapData.MIDDLE;
		identifierCombo.setLayoutData(tData);
		// CCombo is not created through the toolkit, so adapting gives it the toolkit's look and
		// turns on focus and keyboard tracking.
		toolkit.adapt(identifierCombo, true, true);
		// The scheme combo is editable, so these five entries are suggestions and a typed scheme
		// is also kept.
		identifierCombo.add("URI");
		identifierCombo.add("URN");
		identifierCombo.add("DOI");
		identifierCombo.add("ISBN");
		identifierCombo.add("ISSN");

		identifierText = toolkit.createText(composite, "", SWT.NONE);
		tData = new TableWrapData(TableWrapData.FILL);
		tData.colspan = 1;
		tData.valign = TableWrapData.MIDDLE;
		identifierText.setLayoutData(tData);
		// Marks the text for the flat border that paintBordersFor draws at the end of this method.
		identifierText.setData(FormToolkit.KEY_DRAW_BORDER, FormToolkit.TEXT_BORDER);

		// An empty label spanning all three columns with a 5-pixel height hint acts as a vertical
		// gap between rows.
		label = toolkit.createLabel(composite, "");
		tData = new TableWrapData();
		tData.colspan = layout.numColumns;
		tData.heightHint = 5;
		label.setLayoutData(tData);
		
		/* language */
		label = toolkit.createLabel(composite, "Language:");
		tData = new TableWrapData();
		label.setLayoutData(tData);

		languageCombo = new CCombo(composite, SWT.FLAT | SWT.BORDER); 
		tData = new TableWrapData();
		tData.colspan = 2;
		languageCombo.setLayoutData(tData);
		toolkit.adapt(languageCombo, true, true);
		languageCombo.add("en");

		/* title */
		label = toolkit.createLabel(composite, "Title:");
		tData = new TableWrapData();
		label.setLayoutData(tData);

		titleText = toolkit.createText(composite, "", SWT.NONE);
		tData = new TableWrapData(TableWrapData.FILL);
		tData.colspan = 2;
		titleText.setLayoutData(tData);
		titleText.setData(FormToolkit.KEY_DRAW_BORDER, FormToolkit.TEXT_BORDER);
		
		/* description */
		label = toolkit.createLabel(composite, "Description:");
		tData = new TableWrapData();
		label.setLayoutData(tData);

		descriptionText = toolkit.createText(composite, "", SWT.MULTI | SWT.WRAP);
		// Caps typed input at 2000 characters; the keyword text below is capped at 1000.
		descriptionText.setTextLimit(2000);
		// FILL_GRAB in both directions lets the multi-line description take spare width and
		// height.
		tData = new TableWrapData(TableWrapData.FILL_GRAB, TableWrapData.FILL_GRAB);
		tData.colspan = 2;
		descriptionText.setLayoutData(tData);
		descriptionText.setData(FormToolkit.KEY_DRAW_BORDER, FormToolkit.TEXT_BORDER);

		label = toolkit.createLabel(composite, "");
		tData = new TableWrapData();
		tData.colspan = layout.numColumns;
		tData.heightHint = 5;
		label.setLayoutData(tData);
		
		/* keywords */
		label = toolkit.createLabel(composite, "Keyword(s):");
		tData = new TableWrapData();
		tData.valign = TableWrapData.MIDDLE;
		label.setLayoutData(tData);

		keywordText = toolkit.createText(composite, "", SWT.NONE);
		keywordText.setTextLimit(1000);
		tData = new TableWrapData(TableWrapData.FILL);
		tData.colspan = 2;
		tData.valign = TableWrapData.MIDDLE;
		keywordText.setLayoutData(tData);
		keywordText.setData(FormToolkit.KEY_DRAW_BORDER, FormToolkit.TEXT_BORDER);
		
		label = toolkit.createLabel(composite, "");
		tData = new TableWrapData();
		tData.colspan = layout.numColumns;
		tData.heightHint = 5;
		label.setLayoutData(tData);
		
		/* coverage */
		label = toolkit.createLabel(composite, "Coverage:");
		tData = new TableWrapData();
		label.setLayoutData(tData);

		coverageText = toolkit.createText(composite, "", SWT.MULTI | SWT.WRAP);
		coverageText.setTextLimit(2000);
		tData = new TableWrapData(TableWrapData.FILL_GRAB, TableWrapData.FILL_GRAB);
		tData.colspan = 2;
		coverageText.setLayoutData(tData);
		coverageText.setData(FormToolkit.KEY_DRAW_BORDER, FormToolkit.TEXT_BORDER);

		/* structure */
		label = toolkit.createLabel(composite, "Structure:");
		tData = new TableWrapData();
		label.setLayoutData(tData);

		// Read-only, so the user can only choose one of the five listed structure values.
		structureCombo = new CCombo(composite, SWT.FLAT | SWT.BORDER | SWT.READ_ONLY); 
		tData = new TableWrapData();
		tData.colspan = 2;
		structureCombo.setLayoutData(tData);
		toolkit.adapt(structureCombo, true, true);
		structureCombo.add("atomic");
		structureCombo.add("collection");
		structureCombo.add("networked");
		structureCombo.add("hierarchical");
		structureCombo.add("linear");

		// Must run after every setData call above, since it draws borders for the children flagged
		// with KEY_DRAW_BORDER.
		toolkit.paintBordersFor(composite);
		return composite;
	}
}
