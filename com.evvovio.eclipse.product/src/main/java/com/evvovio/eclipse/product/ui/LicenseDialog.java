/*
 * Shows a license-information dialog whose content and buttons depend on the ILicense passed in.
 * JFace builds it in a fixed order: createContents calls the superclass, which runs
 * createDialogArea (body, then footer) and then createButtonsForButtonBar, and afterwards sets the
 * title, icon and a message saying whether the license is expired. Trial licenses and expired
 * pre-release ones get a short body with the expiry date and reasons to buy. All others get a
 * two-column table of the non-empty license fields. The Buy Now button opens the product's
 * purchase URL in an external browser and leaves the dialog open.
 */
package com.evvovio.eclipse.product.ui;

import com.evvovio.eclipse.product.PluginImages;
import com.evvovio.eclipse.product.PluginMessages;
import com.evvovio.eclipse.product.ProductDefinition;
import com.evvovio.eclipse.product.ProductPlugin;
import com.evvovio.eclipse.product.core.license.ILicense;

import java.net.URL;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;

/**
 * Options include:
 * 		Full/Paid
 * 		Trial
 * 		Full/Expired
 * 		Trial/Expired
 * 
 */
public class LicenseDialog extends TitleAreaDialog {

	/**
	 * Every builder method reads this through getLicense and dereferences it without a check, so
	 * it must be non-null by the time the contents are created. Replacing it with setLicense after
	 * creation does not rebuild any widgets.
	 */
	private ILicense license = null;
	/**
	 * Button id for Buy Now, given to createButton and matched in buttonPressed; it differs from
	 * the OK and Cancel ids, so the superclass takes no closing action when it is pressed.
	 */
	public static final int BUY_NOW_ID = 100;

	/**
	 * @param parentShell
	 * @param license
	 */
	public LicenseDialog(Shell parentShell, ILicense license) {
		super(parentShell);
		this.license = license;
	}

	/**
	 * @see org.eclipse.jface.window.Window#configureShell(org.eclipse.swt.widgets.Shell)
	 */
	@Override
	protected void configureShell(Shell shell) {
		super.configureShell(shell);
		shell.setText("License");
	}

	/**
	 * @see org.eclipse.jface.dialogs.Dialog#createContents(org.eclipse.swt.widgets.Composite)
	 */
	@Override
	protected Control createContents(Composite parent) {

		// The superclass creates the title area, the dialog area and the button bar, so setTitle,
		// setTitleImage and setMessage can only take effect after this call.
		Control control = super.createContents(parent);

		ProductDefinition product = ProductDefinition.getInstance();
		String title = null;
		String message = null;
		// Only the expiry flag changes the wording; the license type is joined into the text
		// through its string form, not through getDescription as in the body table.
		if (getLicense().isExpired()) {
			message = "This is an EXPIRED "
					+ getLicense().getLicenseType()
					+ " version of "
					+ product.getName()
					+ ".";
		} else {
			message = "This is a "
					+ getLicense().getLicenseType()
					+ " version of "
					+ product.getName()
					+ ".";
		}

		title = "License Information";
		setTitle(title);
		Image titleImage = PluginImages.getImage("icons/key_wiz.gif");
		setTitleImage(titleImage);
		if (message != null) {
			setMessage(message);
		}

		return control;
	}

	/**
	 * @see org.eclipse.jface.dialogs.TitleAreaDialog#createDialogArea(org.eclipse.swt.widgets.Composite)
	 */
	@Override
	protected Control createDialogArea(Composite parent) {

		// The superclass returns the composite below the title area; a two-column grid is set on
		// it so the body and footer can each span both columns and be centered.
		Composite top = (Composite) super.createDialogArea(parent);

		// Create the overall layout
		GridLayout layout = new GridLayout();
		layout.numColumns = 2;
		layout.marginWidth = 10;
		top.setLayout(layout);

		// createBodyArea chooses the trial or the full layout; the null check allows an overriding
		// subclass to return no body.
		Composite body = createBodyArea(top);
		if (body != null) {
			GridData bodyData = new GridData();
			bodyData.horizontalAlignment = SWT.CENTER;
			bodyData.horizontalSpan = layout.numColumns;
			body.setLayoutData(bodyData);
		}

		// Built after the body, so it sits below it in the grid; in this class it is always a
		// composite, even when it holds no label.
		Composite footer = createFooterArea(top);
		if (footer != null) {
			GridData footerData = new GridData();
			footerData.horizontalAlignment = SWT.CENTER;
			footerData.horizontalSpan = layout.numColumns;
			footer.setLayoutData(footerData);
		}

		return top;
	}

	/**
	 * Returns the header area
	 * 
	 * @param parent
	 * @return the header area
	 */
	protected Composite createHeaderArea(Composite parent) {

		Composite header = new Composite(parent, SWT.NONE);
		return header;
	}

	/**
	 * Returns the body area
	 * 
	 * @param parent
	 * @return the body area
	 */
	protected Composite createBodyArea(Composite parent) {

		// Trial licenses and expired pre-release licenses use the shorter trial layout; an
		// unexpired pre-release license still gets the full table here, although it receives the
		// trial buttons and the footer message.
		if (getLicense().isTrial()
				|| (getLicense().isExpired() && getLicense().isPreRelease())) {
			return createTrialBodyArea(parent);
		}

		// Each row is a key label followed by a value label, filling the two grid columns; a field
		// adds both or neither, which keeps keys in the first column and values in the second.
		Composite body = new Composite(parent, SWT.NONE);

		// Create the overall layout
		GridLayout layout = new GridLayout();
		layout.numColumns = 2;
		layout.marginWidth = 10;
		body.setLayout(layout);

		Label label = null;
		Label value = null;

		String key = null;
		String stringValue = null;
		int stringsLength = 0;

		// Add the code (if it exists)
		key = null;
		// A null value maps to length -1, so the "length > 0" test skips both null and empty
		// strings; the same pattern repeats for each optional text field below.
		stringValue = getLicense().getLicenseCode();
		if (stringValue != null) {
			stringsLength = stringValue.length();
		} else {
			stringsLength = -1;
		}
		if (stringsLength > 0) {
			key = "Code:";
			label = new Label(body, SWT.NONE);
			label.setText(key);
			GridData gridData = new GridData();
			label.setLayoutData(gridData);

			// A 12-character code is split into groups with spaces and every code is upper-cased;
			// see formatLicenseCode.
			stringValue = formatLicenseCode(stringValue);
			value = new Label(body, SWT.NONE);
			value.setText(stringValue);
			gridData = new GridData();
			value.setLayoutData(gridData);
		}

		// License Type
		key = "Type:";
		// The type row is the only one added unconditionally, and it shows the type's description.
		label = new Label(body, SWT.NONE);
		label.setText(key);
		GridData gridData = new GridData();
		label.setLayoutData(gridData);

		stringValue = getLicense().getLicenseType().getDescription();

		value = new Label(body, SWT.NONE);
		value.setText(stringValue);
		gridData = new GridData();
		value.setLayoutData(gridData);

		// User Name
		key = null;
		stringValue = getLicense().getUserName();
		if (stringValue != null) {
			stringsLength = stringValue.length();
		} else {
			stringsLength = -1;
		}
		if (stringsLength > 0) {
			key = "Name:";
			label = new Label(body, SWT.NONE);
			label.setText(key);
			gridData = new GridData();
			label.setLayoutData(gridData);

			value = new Label(body, SWT.NONE);
			value.setText(stringValue);
			gridData = new GridData();
			value.setLayoutData(gridData);
		}

		// User Organization
		key = null;
		stringValue = getLicense().getUserOrganization();
		if (stringValue != null) {
			stringsLength = stringValue.length();
		} else {
			stringsLength = -1;
		}
		if (stringsLength > 0) {
			key = "Organization:";
			label = new Label(body, SWT.NONE);
			label.setText(key);
			gridData = new GridData();
			label.setLayoutData(gridData);

			value = new Label(body, SWT.NONE);
			value.setText(stringValue);
			gridData = new GridData();
			value.setLayoutData(gridData);
		}

		// Product Name
		key = null;
		stringValue = getLicense().getProductName();
		if (stringValue != null) {
			stringsLength = stringValue.length();
		} else {
			stringsLength = -1;
		}
		if (stringsLength > 0) {
			key = "Product:";
			label = new Label(body, SWT.NONE);
			label.setText(key);
			gridData = new GridData();
			label.setLayoutData(gridData);

			value = new Label(body, SWT.NONE);
			value.setText(stringValue);
			gridData = new GridData();
			value.setLayoutData(gridData);
		}

		// Product Version
		key = null;
		stringValue = getLicense().getProductVersion();
		if (stringValue != null) {
			stringsLength = stringValue.length();
		} else {
			stringsLength = -1;
		}
		if (stringsLength > 0) {
			key = "Version:";
			label = new Label(body, SWT.NONE);
			label.setText(key);
			gridData = new GridData();
			label.setLayoutData(gridData);

			value = new Label(body, SWT.NONE);
			value.setText(stringValue);
			gridData = new GridData();
			value.setLayoutData(gridData);
		}

		// Description
		key = null;
		stringValue = getLicense().getDescription();
		if (stringValue != null) {
			stringsLength = stringValue.length();
		} else {
			stringsLength = -1;
		}
		if (stringsLength > 0) {
			key = "Description:";
			label = new Label(body, SWT.NONE);
			label.setText(key);
			gridData = new GridData();
			label.setLayoutData(gridData);

			value = new Label(body, SWT.NONE);
			value.setText(stringValue);
			gridData = new GridData();
			value.setLayoutData(gridData);
		}

		// Created Date
		key = null;
		Date dateValue = getLicense().getCreatedDate();
		if (dateValue != null) {
			key = "Created:";
			label = new Label(body, SWT.NONE);
			label.setText(key);
			gridData = new GridData();
			label.setLayoutData(gridData);

			// Dates are formatted with the default locale's default date style.
			stringValue = DateFormat.getDateInstance().format(dateValue);

			value = new Label(body, SWT.NONE);
			value.setText(stringValue);
			gridData = new GridData();
			value.setLayoutData(gridData);
		}

		// Expires Date
		key = null;
		stringValue = null;
		dateValue = getLicense().getExpiresDate();
		if (dateValue != null) {
			key = "Expires:";
			label = new Label(body, SWT.NONE);
			label.setText(key);
			gridData = new GridData();
			label.setLayoutData(gridData);

			// A past expiry date gives a negative difference, which is clamped to 0, so an expired
			// license reads "(0 days left)".
			int daysLeft = getDaysDiff(dateValue);
			if (daysLeft < 0)
				daysLeft = 0;
			stringValue = DateFormat.getDateInstance().format(dateValue) + " ("
					+ daysLeft + " days left)";

			value = new Label(body, SWT.NONE);
			value.setText(stringValue);
			gridData = new GridData();
			value.setLayoutData(gridData);
		}

		return body;
	}

	/**
	 * Returns the trial body area
	 * 
	 * @param parent
	 * @return the trial body area
	 */
	protected Composite createTrialBodyArea(Composite parent) {

		// Trial layout: an optional expiry row followed by a blank full-width row, then a single
		// centered label holding the buy-now reasons.
		Composite body = new Composite(parent, SWT.NONE);

		// Create the overall layout
		GridLayout layout = new GridLayout();
		layout.numColumns = 2;
		layout.marginWidth = 10;
		body.setLayout(layout);

		Label label = null;
		Label value = null;

		String key = null;
		String stringValue = null;

		// Expires Date
		key = null;
		stringValue = null;
		Date dateValue = getLicense().getExpiresDate();
		if (dateValue != null) {
			key = "Expires:";
			label = new Label(body, SWT.NONE);
			label.setText(key);
			GridData gridData = new GridData();
			label.setLayoutData(gridData);

			int daysLeft = getDaysDiff(dateValue);
			if (daysLeft < 0)
				daysLeft = 0;
			stringValue = DateFormat.getDateInstance().format(dateValue) + " ("
					+ daysLeft + " days left)";

			value = new Label(body, SWT.NONE);
			value.setText(stringValue);
			gridData = new GridData();
			// Only the value cell grabs spare width, so the key column stays at its natural size.
			gridData.grabExcessHorizontalSpace = true;
			value.setLayoutData(gridData);

			// An empty label spanning both columns acts as a blank line between the expiry row and
			// the reasons text.
			label = new Label(body, SWT.NONE);
			label.setText("");
			gridData = new GridData();
			gridData.horizontalSpan = layout.numColumns;
			label.setLayoutData(gridData);
		}

		String message = null;
		String reason = null;
		// The heading and four reasons come from message keys and are joined with newlines into
		// one multi-line label: the heading first, then Reason1 to Reason4 each on its own line.
		message = PluginMessages.getString("LicenseDialog_BuyNow_Reasons");

		reason = PluginMessages.getString("LicenseDialog_BuyNow_Reason1");
		message += "\n" + reason;

		reason = PluginMessages.getString("LicenseDialog_BuyNow_Reason2");
		message += "\n" + reason;

		reason = PluginMessages.getString("LicenseDialog_BuyNow_Reason3");
		message += "\n" + reason;

		reason = PluginMessages.getString("LicenseDialog_BuyNow_Reason4");
		message += "\n" + reason;

		label = new Label(body, SWT.NONE);
		label.setText(message);
		GridData gridData = new GridData();
		gridData.horizontalSpan = layout.numColumns;
		gridData.horizontalAlignment = SWT.CENTER;
		label.setLayoutData(gridData);

		return body;
	}

	/**
	 * Returns the footer area
	 * 
	 * @param parent
	 * @return the footer area
	 */
	protected Composite createFooterArea(Composite parent) {

		Composite footer = new Composite(parent, SWT.NONE);

		// Create the overall layout
		GridLayout layout = new GridLayout();
		layout.numColumns = 2;
		layout.marginWidth = 10;
		footer.setLayout(layout);

		Label label = null;

		String message = null;

		// Expired, trial and pre-release licenses all get the buy-now message; an unexpired
		// license that is none of these gets an empty footer.
		if ((getLicense().isExpired() || getLicense().isTrial() || (getLicense()
				.isPreRelease()))) {

			message = PluginMessages.getString("LicenseDialog_BuyNow_Message");

			label = new Label(footer, SWT.NONE);
			label.setText(message);
			GridData gridData = new GridData();
			gridData.horizontalSpan = layout.numColumns;
			label.setLayoutData(gridData);

		}

		return footer;
	}

	/**
	 * Create the buttons for this dialog.
	 * For a full/paid:
	 * 		[OK]
	 * For a trial:
	 * 		[Continue Trial] [Buy Now]
	 * For a full/expired:
	 * 		[Buy Now] [OK]
	 * For a trial/expired:
	 * 		[Buy Now] [Close]
	 * 
	 * @see org.eclipse.jface.dialogs.Dialog#createButtonsForButtonBar(org.eclipse.swt.widgets.Composite)
	 */
	@Override
	protected void createButtonsForButtonBar(Composite parent) {

		// Pre-release is handled like trial. The cases are tested in order: an expired trial or
		// pre-release gets Buy Now and Close (Cancel id); an active one gets Continue Trial (OK
		// id) and Buy Now; any other expired license gets Buy Now and OK; everything else gets OK
		// alone. The last argument marks the default button, which is never Buy Now.
		boolean isTrial = getLicense().isTrial();
		boolean isPreRelease = getLicense().isPreRelease();
		getLicense().isPurchased();
		getLicense().isComplimentary();
		boolean isExpired = getLicense().isExpired();
		if (isExpired && (isTrial || isPreRelease)) {
			createButton(parent, BUY_NOW_ID, "Buy Now", false);
			createButton(parent, IDialogConstants.CANCEL_ID, "Close", true);
		} else if (isTrial || isPreRelease) {
			createButton(parent, IDialogConstants.OK_ID, "Continue Trial", true);
			createButton(parent, BUY_NOW_ID, "Buy Now", false);
		} else if (isExpired) {
			createButton(parent, BUY_NOW_ID, "Buy Now", false);
			createButton(parent, IDialogConstants.OK_ID,
					IDialogConstants.OK_LABEL, true);
		} else {
			createButton(parent, IDialogConstants.OK_ID,
					IDialogConstants.OK_LABEL, true);
		}
	}

	/**
	 * @see org.eclipse.jface.dialogs.Dialog#buttonPressed(int)
	 */
	@Override
	protected void buttonPressed(int buttonId) {

		// The superclass closes the dialog for OK and Cancel and does nothing for other ids, so
		// after Buy Now the dialog stays open.
		super.buttonPressed(buttonId);

		if (buttonId == BUY_NOW_ID) {
			URL url = null;
			try {
				ProductDefinition product = ProductDefinition.getInstance();
				// A malformed or null purchase URL, or a failure in the browser call, lands in the
				// catch and is logged; if the URL could not be built, the log shows null.
				url = new URL(product.getPurchaseUrl());
				PlatformUI.getWorkbench().getBrowserSupport()
						.getExternalBrowser().openURL(url);
			} catch (Exception e) {
				ProductPlugin.logError("Error opening URL in browser: " + url,
						e);
			}
		}
	}

	/**
	 * Get the number of days between now and the date specified.
	 * 
	 * @param date
	 * @return number of days between now and the date specified
	 */
	protected int getDaysDiff(Date date) {

		// Compares only calendar days, so the time of day has no effect; a date earlier than today
		// returns a negative number.
		int numDays = 0;

		Date now = new Date();
		Calendar nowCal = Calendar.getInstance();
		nowCal.setTime(now);
		Calendar dateCal = Calendar.getInstance();
		dateCal.setTime(date);

		int nowYear = -1;
		int nowDay = -1;
		int dateYear = -1;
		int dateDay = -1;

		dateYear = dateCal.get(Calendar.YEAR);
		nowYear = nowCal.get(Calendar.YEAR);

		dateDay = dateCal.get(Calendar.DAY_OF_YEAR);
		nowDay = nowCal.get(Calendar.DAY_OF_YEAR);

		// When the years differ, the calendar's maximum day-of-year (366 for a Gregorian calendar)
		// is added once to the day of the later year, whatever the gap in years.
		if (dateYear > nowYear) {
			dateDay += dateCal.getMaximum(Calendar.DAY_OF_YEAR);
		} else if (nowYear > dateYear) {
			nowDay += nowCal.getMaximum(Calendar.DAY_OF_YEAR);
		}

		// Example: today is day 100 and the date is day 130 of the same year, giving 30; today is
		// day 360 and the date is day 5 of the next year, giving 5 + 366 - 360 = 11.
		numDays = dateDay - nowDay;

		return numDays;
	}

	/**
	 * Returns the 12-digit license code formatted for display with spaces.
	 * 
	 * @param code
	 * @return 12-digit license code formatted for display with spaces
	 */
	protected String formatLicenseCode(String code) {

		if (code == null) {
			return null;
		}

		// Only a 12-character code gets spaces. Each index counts the spaces already inserted, so
		// spaces go at 4, 9 and 14, and the last one lands at the end: "abcd1234efgh" becomes
		// "ABCD 1234 EFGH " with a trailing space. Codes of any other length are only upper-cased.
		if (code.length() == 12) {
			int index = 0;
			StringBuffer buffer = new StringBuffer(code);
			index += 4;
			buffer.insert(index, ' ');
			index += 5;
			buffer.insert(index, ' ');
			index += 5;
			buffer.insert(index, ' ');

			code = buffer.toString();
		}

		// toUpperCase without an argument uses the default locale.
		code = code.toUpperCase();

		return code;
	}

	/**
	 * @return the license
	 */
	public ILicense getLicense() {
		return this.license;
	}

	/**
	 * @param license the license to set
	 */
	public void setLicense(ILicense license) {
		this.license = license;
	}

}
