/*
 * Edits the meta-metadata category: an identifier scheme and entry, a language, and a list of
 * schema names, all held against a meta element reached through MetaLOMElementWrapper.
 * createSectionClient builds the widgets into fields that stay null until it runs, so it must be
 * called first. updateForm fills only the identifier and language widgets. The schema table is
 * filled once at creation with two fixed names, and updateForm leaves it unchanged. updateModel
 * writes the identifier and language, then the text of every schema row in table order, to the
 * meta element.
 */
package com.evvovio.eclipse.ide.ui.editor.form;

import com.evvovio.eclipse.ide.core.manifest.xml.MetaLOMElementWrapper;
import com.evvovio.eclipse.ide.core.manifest.xml.MetaMetaElementWrapper;

import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.TableWrapData;
import org.eclipse.ui.forms.widgets.TableWrapLayout;
import org.w3c.dom.Element;

public class MetaMetaSectionWrapper extends FormSectionWrapper {

	private CCombo identifierCombo = null;
	private Text identifierText = null;
	private Table schemaTable = null;
	private CCombo languageCombo = null;
	
	private static final String title = "Meta-Metadata";
	private static final String description = "The Meta-Metadata category provides elements that describe the meta-data record itself rather than the component.";
	
	public MetaMetaSectionWrapper(InputElementProvider provider) {
		super(title, description);
		this.setElementProvider(provider);
	}

	/**
	 * A null record, or one without a meta element, clears identifier and language; no branch
	 * touches the schema table.
	 */
	public void updateForm(Element metaElement) {
		if (metaElement == null) {
			identifierCombo.setText("");
			identifierText.setText("");
			languageCombo.setText("");
		}
		else {
			MetaLOMElementWrapper lomWrapper = new MetaLOMElementWrapper(metaElement);
			if (lomWrapper.getMetaElement(false) != null) {
				// The section is expanded when a meta element exists; no branch collapses it.
				getSection().setExpanded(true);

				/* meta elements */
				Element meta = lomWrapper.getMetaElement(true);
				MetaMetaElementWrapper metaWrapper = new MetaMetaElementWrapper(meta);

				/* identifier scheme and entry */
				String[] identifier = metaWrapper.getIdentifier();
				// Index 0 is the scheme for the combo and index 1 the entry for the text; a null
				// array clears both.
				if (identifier != null) {
					FormUtils.setString(identifierCombo, identifier[0]);
					FormUtils.setString(identifierText, identifier[1]);
				}
				else {
					identifierCombo.setText("");
					identifierText.setText("");
				}
				
				/* meta values */
				FormUtils.setString(languageCombo, metaWrapper.getLanguage());
			}
			else {
				identifierCombo.setText("");
				identifierText.setText("");
				languageCombo.setText("");
			}
		}
	}

	/**
	 * Fetches the meta element with the true flag without first checking the widgets, then writes
	 * identifier, language and schemas in that order.
	 */
	public void updateModel(Element metaElement) {
		MetaLOMElementWrapper lomWrapper = new MetaLOMElementWrapper(metaElement);

		/* get meta values */
		String identifierScheme = FormUtils.getString(identifierCombo, null);
		String identifierEntry = FormUtils.getString(identifierText, null);
		String language = FormUtils.getString(languageCombo, null);
		
		/* update model */
		Element meta = lomWrapper.getMetaElement(true);
		MetaMetaElementWrapper metaWrapper = new MetaMetaElementWrapper(meta);
		
		// Scheme and entry are passed separately, the reverse of the array read in updateForm.
		metaWrapper.setIdentifier(identifierScheme, identifierEntry);
		metaWrapper.setLanguage(language);

		// Copies each row's text in order; with the two rows that createSectionClient adds, this
		// yields {"LOMv1.0", "SCORM_CAM_v1.3"}.
		TableItem[] items = schemaTable.getItems();
		String[] schemas = new String[items.length];
		for (int i = 0; i < items.length; i++) schemas[i] = items[i].getText();

		metaWrapper.setSchemas(schemas);
	}

	/**
	 * Returns the identifier and language widgets; the schema table is not part of this array.
	 */
	public Control[] getFormControls() {
		return new Control[]{identifierCombo, identifierText, languageCombo};
	}
	
	protected Composite createSectionClient(FormToolkit toolkit) {
		Composite composite = toolkit.createComposite(getSection(), SWT.MULTI);

		TableWrapLayout layout = new TableWrapLayout();
		// Three columns: the identifier row places label, scheme combo and entry text one per
		// column, and later rows use colspans that add up to three.
		layout.numColumns = 3;
		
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
		toolkit.adapt(identifierCombo, true, true);
		identifierCombo.add("URI");
		identifierCombo.add("URN");
		identifierCombo.add("DOI");
		identifierCombo.add("ISBN");
		identifierCombo.add("ISSN");

		identifierText = toolkit.createText(composite, "", SWT.NONE);
		// The entry text here uses FILL_GRAB, so it takes spare horizontal space in its column.
		tData = new TableWrapData(TableWrapData.FILL_GRAB);
		tData.colspan = 1;
		tData.valign = TableWrapData.MIDDLE;
		identifierText.setLayoutData(tData);
		identifierText.setData(FormToolkit.KEY_DRAW_BORDER, FormToolkit.TEXT_BORDER);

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
		// The language combo spans one column, and the empty label after it fills the third,
		// keeping the row at three cells (1 + 1 + 1).
		tData.colspan = 1;
		languageCombo.setLayoutData(tData);
		toolkit.adapt(languageCombo, true, true);
		languageCombo.add("en");

		label = toolkit.createLabel(composite, "");
		tData = new TableWrapData();
		label.setLayoutData(tData);
		
		/* spacer */
		label = toolkit.createLabel(composite, "");
		tData = new TableWrapData();
		tData.colspan = layout.numColumns;
		tData.heightHint = 5;
		label.setLayoutData(tData);
		
		/* Schemas */
		label = toolkit.createLabel(composite, "Schemas:");
		tData = new TableWrapData();
		label.setLayoutData(tData);

		// SWT.SINGLE allows one selected row at a time.
		schemaTable = toolkit.createTable(composite, SWT.SINGLE);
		tData = new TableWrapData(TableWrapData.FILL_GRAB, TableWrapData.FILL_GRAB);
		tData.colspan = 2;
		// Grab flags let the table take both spare width and spare height across its two columns.
		tData.grabHorizontal = true;
		tData.grabVertical = true;
		schemaTable.setLayoutData(tData);
		// The viewer lives only in this local variable and is used just to add the two schema
		// rows.
		TableViewer tableViewer = new TableViewer(schemaTable);
		tableViewer.add("LOMv1.0");
		tableViewer.add("SCORM_CAM_v1.3");
		
		toolkit.paintBordersFor(composite);
		return composite;
	}
}
