/*
 * Shows and edits the technical part of a LOM element: an editable format combo pre-filled with
 * MIME types, plus size and location text fields. createSectionClient builds the three controls,
 * which must exist before updateForm, updateModel or getFormControls are used. updateForm copies
 * values from the LOM element's technical child into the controls. updateModel writes the control
 * values back into that child. The same three control fields link the form side and the model
 * side.
 */
package com.evvovio.eclipse.ide.ui.editor.form;

import com.evvovio.eclipse.ide.core.manifest.xml.MetaLOMElementWrapper;
import com.evvovio.eclipse.ide.core.manifest.xml.MetaTechnicalElementWrapper;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.Section;
import org.eclipse.ui.forms.widgets.TableWrapData;
import org.eclipse.ui.forms.widgets.TableWrapLayout;
import org.w3c.dom.Element;

public class MetaTechnicalSectionWrapper extends FormSectionWrapper {
	private CCombo formatCombo = null;
	private Text sizeText = null;
	private Text locationText = null;
	
	public MetaTechnicalSectionWrapper(InputElementProvider elementProvider) {
		super(	"Technical", 
				"The Technical category describes all of the technical characteristics and " +
				"requirements of the component."
			);
		this.setElementProvider(elementProvider);
	}

	/**
	 * Refreshes the controls from the LOM element. A null element clears all three fields. A LOM
	 * element without a technical child also clears them.
	 */
	public void updateForm(Element inputElement) {
		// With no input, every field is blanked and the section's expansion is left as it is.
		if (inputElement == null) {
			FormUtils.setString(formatCombo, ""); //$NON-NLS-1$
			FormUtils.setString(sizeText, ""); //$NON-NLS-1$
			FormUtils.setString(locationText, ""); //$NON-NLS-1$
			return;
		}

		MetaLOMElementWrapper elementWrapper = 
			new MetaLOMElementWrapper(inputElement);

		// This lookup, with false, only tests whether a technical child is present; the child
		// whose values are read is fetched again below with true.
		Element technicalElement = elementWrapper.getTechnicalElement(false);
		if (technicalElement != null) {
			// The section is expanded only when technical data exists; in the else branch its
			// expansion state is not changed.
			getSection().setExpanded(true);
			Element childElement = elementWrapper.getTechnicalElement(true);
			
			MetaTechnicalElementWrapper childElementWrapper =
				new MetaTechnicalElementWrapper(childElement);
			
			FormUtils.setString(formatCombo, childElementWrapper.getFormat());
			FormUtils.setString(sizeText, childElementWrapper.getSize());
			FormUtils.setString(locationText, childElementWrapper.getLocation());
		} else {
			FormUtils.setString(formatCombo, ""); //$NON-NLS-1$
			FormUtils.setString(sizeText, ""); //$NON-NLS-1$
			FormUtils.setString(locationText, ""); //$NON-NLS-1$
		}
	}

	public void updateModel(Element inputElement) {
		MetaLOMElementWrapper elementWrapper = 
			new MetaLOMElementWrapper(inputElement);
		
		// Values are read before the technical child is fetched, so the child is fetched only
		// after all three values are in hand.
		String format = FormUtils.getString(formatCombo, null);
		String size = FormUtils.getString(sizeText, null);
		String location = FormUtils.getString(locationText, null);
		
		// The technical child is always fetched with true here, whether or not it existed, and all
		// three values are then set on it.
		Element childElement = elementWrapper.getTechnicalElement(true);
		MetaTechnicalElementWrapper childElementWrapper =
			new MetaTechnicalElementWrapper(childElement);

		childElementWrapper.setFormat(format);
		childElementWrapper.setSize(size);
		childElementWrapper.setLocation(location);
	}

	/**
	 * The array keeps a fixed order of format, size, location, and its entries are null until
	 * createSectionClient has run.
	 */
	public Control[] getFormControls() {
		return new Control[] {formatCombo, sizeText, locationText};
	}

	protected Composite createSectionClient(FormToolkit toolkit) {
		Section section = getSection(); 

		Composite container = toolkit.createComposite(section, SWT.MULTI);
		
		TableWrapLayout layout = new TableWrapLayout();
		// Each row is a label in one column and a field spanning the other two, so 1 + 2 fills the
		// 3 columns.
		layout.numColumns = 3;
		layout.topMargin = 5;
		layout.leftMargin = 5;
		layout.bottomMargin = 5;
		layout.rightMargin = 5;
		container.setLayout(layout);

		Label label;
		TableWrapData td;

		//---------------------------------------------------------------------
		// Format
		
		toolkit.createLabel(container, "Format:").
				setLayoutData(new TableWrapData());
		
		// No SWT.READ_ONLY style is given, so the user can type a format that is not in the list.
		formatCombo = new CCombo(container, SWT.FLAT|SWT.BORDER);
		td = new TableWrapData();
		td.colspan = 2;
		formatCombo.setLayoutData(td);
		toolkit.adapt(formatCombo, true, true);
		// This runs after formatCombo is assigned because fillFormatCombo adds items straight to
		// it.
		fillFormatCombo();

		//---------------------------------------------------------------------

		label = toolkit.createLabel(container, ""); //$NON-NLS-1$
		td = new TableWrapData();
		// The spacer spans all 3 columns and is 5 pixels high, putting a gap between the Format
		// row and the Size row.
		td.colspan = layout.numColumns;
		td.heightHint = 5;
		label.setLayoutData(td);
		
		//---------------------------------------------------------------------
		// Size
		
		toolkit.createLabel(container, "Size:").
				setLayoutData(new TableWrapData());
		
		sizeText = toolkit.createText(container, "", SWT.NONE);
		td = new TableWrapData();
		td.colspan = 2;
		sizeText.setLayoutData(td);
		sizeText.setData(FormToolkit.KEY_DRAW_BORDER, 
				FormToolkit.TEXT_BORDER);
		
		//---------------------------------------------------------------------
		// Location
		
		toolkit.createLabel(container, "Location:").
				setLayoutData(new TableWrapData());
		
		locationText = toolkit.createText(container, "", SWT.NONE);
		// Only the location field uses FILL alignment; the size field keeps the default alignment.
		td = new TableWrapData(TableWrapData.FILL);
		td.colspan = 2;
		locationText.setLayoutData(td);
		locationText.setData(FormToolkit.KEY_DRAW_BORDER, 
				FormToolkit.TEXT_BORDER);
		
		//---------------------------------------------------------------------

		toolkit.paintBordersFor(container);
		
		return container;
	}

	//=========================================================================

	protected void fillFormatCombo() {
		// There are 26 MIME types, added in this order; the user sees them in the list in the same
		// order.
		String[] formats = new String[] {
			"text/html",
			"text/plain",
			"text/richtext",
			"audio/x-aiff",
			"audio/basic",
			"audio/wav",
			"image/gif",
			"image/jpeg",
			"image/pjpeg",
			"image/tiff",
			"image/x-png",
			"image/x-xbitmap",
			"image/bmp",
			"image/x-jg",
			"image/x-emf",
			"image/x-wmf",
			"video/avi",
			"video/mpeg",
			"application/postscript",
			"application/base64",
			"application/macbinhex40",
			"application/pdf",
			"application/x-compressed",
			"application/x-zip-compressed",
			"application/x-gzip-compressed",
			"application/java"
		};
		
		// Each call appends to the combo, so calling this a second time would list every type
		// twice.
		for (int i = 0; i < formats.length; i++) {
			formatCombo.add(formats[i]);
		}	
	}

	//=========================================================================

}
