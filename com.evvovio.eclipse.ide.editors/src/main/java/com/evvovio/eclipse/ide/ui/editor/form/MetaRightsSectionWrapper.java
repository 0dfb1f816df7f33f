package com.evvovio.eclipse.ide.ui.editor.form;

import com.evvovio.eclipse.ide.core.manifest.xml.MetaLOMElementWrapper;
import com.evvovio.eclipse.ide.core.manifest.xml.MetaRightsElementWrapper;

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

public class MetaRightsSectionWrapper extends FormSectionWrapper {

	private CCombo costCombo = null;
	private CCombo copyrightCombo = null;
	private Text descriptionText = null;

	private static final String title = "Rights";
	private static final String description = "The Rights category describes the intellectual property rights and conditions of use for the component.";

	public MetaRightsSectionWrapper(InputElementProvider provider) {
		super(title, description);
		this.setElementProvider(provider);
	}

	/**
	 * A null record clears all three widgets; a record without rights reaches the same branch by
	 * recursion.
	 */
	public void updateForm(Element metaElement) {
		if (metaElement == null) {
			FormUtils.setString(costCombo, "");
			FormUtils.setString(copyrightCombo, "");
			FormUtils.setString(descriptionText, "");
		}
		else {
			MetaLOMElementWrapper lomWrapper = new MetaLOMElementWrapper(metaElement);
			if (lomWrapper.getRightsElement(false) != null) {
				// The section is expanded when a rights element is present.
				getSection().setExpanded(true);
				
				/* rights elements */
				MetaRightsElementWrapper rightsWrapper = new MetaRightsElementWrapper(lomWrapper.getRightsElement(true));
				
				/* get rights values */
				String language = "en";
				// The description is read under the fixed language tag "en", the same tag
				// updateModel writes it with.
				FormUtils.setString(costCombo, rightsWrapper.getCost());
				FormUtils.setString(copyrightCombo, rightsWrapper.getCopyright());
				FormUtils.setString(descriptionText, rightsWrapper.getDescription(language));
			}
			else {
				updateForm(null);
			}
		}
	}

	/**
	 * Unlike the other sections, this one creates the rights element only if at least one field
	 * has a value. Once it exists every field is written, and an empty field removes its value.
	 */
	public void updateModel(Element metaElement) {
		MetaLOMElementWrapper lomWrapper = new MetaLOMElementWrapper(metaElement);

		/* get rights values */
		String cost = FormUtils.getString(costCombo, null);
		// The values are read before the guard below because it tests them against null.
		String copyright = FormUtils.getString(copyrightCombo, null);
		String description = FormUtils.getString(descriptionText, null);
		
		/* update model */
		if (cost != null || copyright != null || description != null || lomWrapper.getRightsElement(false) != null) {
			// For example, all three fields coming back null on a record with no rights element
			// skips this block and leaves the record without one.
			Element rights = lomWrapper.getRightsElement(true);
			MetaRightsElementWrapper rightsWrapper = new MetaRightsElementWrapper(rights);
			
			rightsWrapper.setCost("LOMv1.0", cost);
			rightsWrapper.setCopyright("LOMv1.0", copyright);
			rightsWrapper.setDescription("en", description);
		}
	}

	public Control[] getFormControls() {
		return new Control[]{costCombo, copyrightCombo, descriptionText};
	}

	@Override
	protected Composite createSectionClient(FormToolkit toolkit) {
		Composite composite = toolkit.createComposite(getSection(), SWT.MULTI);
		TableWrapLayout layout = new TableWrapLayout();
		layout.numColumns = 3;

		layout.topMargin = 5;
		layout.leftMargin = 5;
		layout.bottomMargin = 5;
		layout.rightMargin = 5;
		composite.setLayout(layout);

		/* cost */
		Label label = null;
		label = toolkit.createLabel(composite, "Cost:");
		TableWrapData tData = new TableWrapData();
		label.setLayoutData(tData);

		// A read-only combo, so only the listed values can be chosen.
		costCombo = new CCombo(composite, SWT.FLAT | SWT.BORDER | SWT.READ_ONLY);
		tData = new TableWrapData();
		tData.colspan = 2;
		costCombo.setLayoutData(tData);
		toolkit.adapt(costCombo, true, true);
		costCombo.add("");
		costCombo.add("yes");
		costCombo.add("no");

		/* copyright */
		label = toolkit.createLabel(composite, "Copyright:");
		tData = new TableWrapData();
		label.setLayoutData(tData);

		copyrightCombo = new CCombo(composite, SWT.FLAT | SWT.BORDER | SWT.READ_ONLY);
		tData = new TableWrapData();
		tData.colspan = 2;
		copyrightCombo.setLayoutData(tData);
		toolkit.adapt(copyrightCombo, true, true);
		copyrightCombo.add("");
		copyrightCombo.add("yes");
		copyrightCombo.add("no");

		/* description */
		label = toolkit.createLabel(composite, "Description:");
		tData = new TableWrapData();
		label.setLayoutData(tData);

		// Multi-line, wrapping text filling the two columns beside its label; unlike the general
		// section's description, no text limit is set here.
		descriptionText = toolkit.createText(composite, "", SWT.WRAP | SWT.MULTI);
		tData = new TableWrapData(TableWrapData.FILL_GRAB, TableWrapData.FILL_GRAB);
		tData.colspan = 2;
		descriptionText.setLayoutData(tData);
		descriptionText.setData(FormToolkit.KEY_DRAW_BORDER, FormToolkit.TEXT_BORDER);

		// Draws the flat border for descriptionText, which is flagged through its KEY_DRAW_BORDER
		// data.
		toolkit.paintBordersFor(composite);
		return composite;
	}
}
