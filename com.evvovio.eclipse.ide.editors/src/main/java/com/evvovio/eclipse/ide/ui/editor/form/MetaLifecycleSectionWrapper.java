/*
 * Edits the lifecycle category of a metadata record: a version text and a status combo mirrored to
 * and from a lifecycle element reached through MetaLOMElementWrapper. createSectionClient fills
 * the two widget fields, which stay null until then, so it must run before updateForm or
 * updateModel. updateForm reads the version under the fixed language "en" along with the status.
 * updateModel writes them back, the version with "en" and the status with "LOMv1.0".
 */
package com.evvovio.eclipse.ide.ui.editor.form;

import com.evvovio.eclipse.ide.core.manifest.xml.MetaLOMElementWrapper;
import com.evvovio.eclipse.ide.core.manifest.xml.MetaLifecycleElementWrapper;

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

public class MetaLifecycleSectionWrapper extends FormSectionWrapper {

	private Text versionText = null;
	private CCombo statusCombo = null;

	private static final String title = "Lifecycle";
	private static final String description = "The Lifecycle category groups the features related to the history and current state of the component.";

	public MetaLifecycleSectionWrapper(InputElementProvider provider) {
		super(title, description);
		this.setElementProvider(provider);
	}

	/**
	 * A record without a lifecycle element clears the fields.
	 */
	public void updateForm(Element metaElement) {
		// A null record clears both widgets through FormUtils.setString, just as the no-lifecycle
		// branch below does.
		if (metaElement == null) {
			FormUtils.setString(versionText, "");
			FormUtils.setString(statusCombo, "");
		}
		else {
			MetaLOMElementWrapper lomWrapper = new MetaLOMElementWrapper(metaElement);
			if (lomWrapper.getLifecycleElement(false) != null) {
				/* expand and get lifecycle element */
				getSection().setExpanded(true);
				// Presence was checked with the false flag; this fetch uses true.
				Element lifecycle = lomWrapper.getLifecycleElement(true);
				MetaLifecycleElementWrapper lifecycleWrapper = new MetaLifecycleElementWrapper(lifecycle);
	
				// The version is read with the fixed language tag "en".
				FormUtils.setString(versionText, lifecycleWrapper.getVersion("en"));
				FormUtils.setString(statusCombo, lifecycleWrapper.getStatus());
			}
			else {
				FormUtils.setString(versionText, "");
				FormUtils.setString(statusCombo, "");
			}
		}
	}

	/**
	 * Fetches the lifecycle element with the true flag and writes both values, without checking
	 * whether the widgets hold anything; each value comes from FormUtils.getString with null as
	 * its second argument.
	 */
	public void updateModel(Element metaElement) {
		MetaLOMElementWrapper lomWrapper = new MetaLOMElementWrapper(metaElement);
		
		/* get lifecycle values */
		String version = FormUtils.getString(versionText, null);
		String status = FormUtils.getString(statusCombo, null);
		
		/* update the model */
		Element lifecycle = lomWrapper.getLifecycleElement(true);
		MetaLifecycleElementWrapper lifecycleWrapper = new MetaLifecycleElementWrapper(lifecycle);

		// The version is written under "en" to match the read in updateForm, and the status is
		// written with the string "LOMv1.0" as its first argument.
		lifecycleWrapper.setVersion("en", version);
		lifecycleWrapper.setStatus("LOMv1.0", status);
	}

	public Control[] getFormControls() {
		return new Control[]{versionText, statusCombo};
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

		/* version */
		Label label = null;
		label = toolkit.createLabel(composite, "Version:");
		TableWrapData tData = new TableWrapData();
		label.setLayoutData(tData);

		// Fills the two columns beside its label (1 + 2 = 3 in the three-column layout).
		versionText = toolkit.createText(composite, "", SWT.NONE);
		tData = new TableWrapData(TableWrapData.FILL);
		tData.colspan = 2;
		versionText.setLayoutData(tData);
		versionText.setData(FormToolkit.KEY_DRAW_BORDER, FormToolkit.TEXT_BORDER);

		/* spacer */
		label = toolkit.createLabel(composite, "");
		tData = new TableWrapData();
		tData.colspan = layout.numColumns;
		tData.heightHint = 5;
		label.setLayoutData(tData);

		/* status */
		label = toolkit.createLabel(composite, "Status:");
		tData = new TableWrapData();
		label.setLayoutData(tData);

		statusCombo = new CCombo(composite, SWT.FLAT | SWT.BORDER | SWT.READ_ONLY);
		tData = new TableWrapData(TableWrapData.FILL);
		tData.colspan = 2;
		statusCombo.setLayoutData(tData);
		toolkit.adapt(statusCombo, true, true);
		// The empty first item gives the read-only combo a blank choice, so the status can be left
		// unset.
		statusCombo.add("");
		statusCombo.add("draft");
		statusCombo.add("final");
		statusCombo.add("revised");
		statusCombo.add("unavailable");

		// Draws the flat border for versionText, which is flagged through its KEY_DRAW_BORDER
		// data.
		toolkit.paintBordersFor(composite);
		return composite;
	}
}
