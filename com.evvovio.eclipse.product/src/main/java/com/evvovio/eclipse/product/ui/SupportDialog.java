/*
 * Collects a support request of name, email address and description into a SupportBean, either a
 * fresh one or one supplied by the caller. Each text field has a modify listener that copies its
 * text into the bean and calls updateDialogButtons, which enables OK only while the bean holds a
 * non-empty email address and a non-empty description. createDialogArea builds the fields and
 * prefills name and email from the bean before the button bar exists, so createContents runs the
 * button check again once OK has been created.
 */
package com.evvovio.eclipse.product.ui;

import com.evvovio.eclipse.product.PluginImages;
import com.evvovio.eclipse.product.PluginMessages;
import com.evvovio.eclipse.product.core.SupportBean;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Dialog that collects a support request from the user.
 * 
 */
public class SupportDialog extends TitleAreaDialog {

	/**
	 * These widgets are assigned in createDialogArea and are null before it runs; initContents
	 * writes stored bean values into the name and email widgets.
	 */
	private Text emailField = null;
	private Text nameField = null;
	private Text spareField = null;
	private Text descriptionField = null;

	/**
	 * Holds the values typed so far: the listeners write to it on every edit, and
	 * updateDialogButtons and initContents read it, so it must be non-null before the dialog area
	 * is built.
	 */
	private SupportBean supportBean = null;

	/**
	 * Constructor for SupportDialog.
	 * 
	 * @param parentShell
	 */
	public SupportDialog(Shell parentShell) {
		super(parentShell);
		setSupportBean(new SupportBean());
	}

	/**
	 * Constructor for SupportDialog.
	 * 
	 * @param parentShell
	 * @param supportBean
	 */
	public SupportDialog(Shell parentShell, SupportBean supportBean) {
		super(parentShell);
		// The caller's bean is stored as given, so its name and email prefill the fields and typed
		// values are written back into that same object.
		setSupportBean(supportBean);
	}

	/**
	 * @see org.eclipse.jface.window.Window#configureShell(org.eclipse.swt.widgets.Shell)
	 */
	@Override
	protected void configureShell(Shell shell) {
		super.configureShell(shell);
		shell.setText(PluginMessages.getString("SupportDialog_WindowTitle"));
	}

	/**
	 * @see org.eclipse.jface.dialogs.Dialog#createContents(org.eclipse.swt.widgets.Composite)
	 */
	@Override
	protected Control createContents(Composite parent) {

		Control control = super.createContents(parent);
		// The button bar now exists, so the OK button can take its initial state.
		updateDialogButtons();

		setTitle(PluginMessages.getString("SupportDialog_Title"));
		Image titleImage = PluginImages.getImage("icons/email_wiz.gif");
		setTitleImage(titleImage);
		setMessage(PluginMessages.getString("SupportDialog_Message"));

		return control;
	}

	/**
	 * @see org.eclipse.jface.dialogs.Dialog#createDialogArea(org.eclipse.swt.widgets.Composite)
	 */
	@Override
	protected Control createDialogArea(Composite parent) {

		Composite top = (Composite) super.createDialogArea(parent);

		// Create the overall layout
		GridLayout layout = new GridLayout();
		layout.numColumns = 2;
		layout.marginWidth = 10;
		top.setLayout(layout);

		Label label = null;

		label = new Label(top, SWT.NONE);
		label.setText(PluginMessages.getString("SupportDialog_MessageEmail"));
		GridData layoutData = new GridData();
		layoutData.horizontalSpan = layout.numColumns;
		label.setLayoutData(layoutData);

		label = new Label(top, SWT.NONE);
		label.setText("");
		layoutData = new GridData();
		layoutData.horizontalSpan = layout.numColumns;
		label.setLayoutData(layoutData);

		label = new Label(top, SWT.NONE);
		label.setText(PluginMessages.getString("SupportDialog_Label_Name"));
		layoutData = new GridData();
		layoutData.horizontalSpan = layout.numColumns;
		label.setLayoutData(layoutData);

		// The final local lets the anonymous listener read the widget. On each edit it copies the
		// text into the bean and re-checks OK; the name is stored but never required to enable OK.
		final Text nameText = this.nameField = new Text(top, SWT.BORDER);
		layoutData = new GridData(SWT.FILL, SWT.NONE, false, false);
		layoutData.horizontalSpan = layout.numColumns;
		nameText.setLayoutData(layoutData);
		nameField.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				getSupportBean().setName(nameText.getText());
				updateDialogButtons();
			}
		});

		label = new Label(top, SWT.NONE);
		label.setText(PluginMessages
				.getString("SupportDialog_Label_EmailAddress"));
		layoutData = new GridData();
		layoutData.horizontalSpan = layout.numColumns;
		label.setLayoutData(layoutData);

		final Text emailText = this.emailField = new Text(top, SWT.BORDER);
		layoutData = new GridData(SWT.FILL, SWT.NONE, false, false);
		layoutData.horizontalSpan = layout.numColumns;
		emailText.setLayoutData(layoutData);
		emailField.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				getSupportBean().setEmailAddress(emailText.getText());
				updateDialogButtons();
			}
		});

		label = new Label(top, SWT.NONE);
		label.setText(PluginMessages.getString("SupportDialog_Msg_CorrectEmail"));
		layoutData = new GridData();
		layoutData.horizontalSpan = layout.numColumns;
		label.setLayoutData(layoutData);

		label = new Label(top, SWT.NONE);
		label.setText("");
		layoutData = new GridData();
		layoutData.horizontalSpan = layout.numColumns;
		label.setLayoutData(layoutData);

		label = new Label(top, SWT.NONE);
		label.setText(PluginMessages
				.getString("SupportDialog_Label_Description"));
		layoutData = new GridData(SWT.FILL, SWT.NONE, false, false);
		layoutData.horizontalSpan = layout.numColumns;
		label.setLayoutData(layoutData);

		// SWT.MULTI allows line breaks in the description. The 75-pixel height hint fixes its
		// initial height, and the true flag lets it take extra horizontal space.
		final Text descriptionText = this.descriptionField = new Text(top,
				SWT.MULTI | SWT.BORDER);
		layoutData = new GridData(SWT.FILL, SWT.NONE, true, false);
		layoutData.horizontalSpan = layout.numColumns;
		layoutData.heightHint = 75;
		descriptionText.setLayoutData(layoutData);
		descriptionField.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				getSupportBean().setDescription(descriptionText.getText());
				updateDialogButtons();
			}
		});

		label = new Label(top, SWT.NONE);
		label.setText(PluginMessages.getString("SupportDialog_Msg_ThankYou"));
		layoutData = new GridData();
		layoutData.horizontalSpan = layout.numColumns;
		label.setLayoutData(layoutData);

		// SWT's setText fires the modify listeners added above, so prefilled values also pass back
		// through the bean and the button check.
		initContents();

		// The button bar does not exist yet, so getButton returns null here and this call has no
		// effect.
		updateDialogButtons();

		return top;
	}

	/**
	 * Initializes the contents.
	 */
	protected void initContents() {

		// Only the name and email are prefilled; the description field always starts empty.
		if (getSupportBean().getName() != null) {
			nameField.setText(getSupportBean().getName());
		}

		if (getSupportBean().getEmailAddress() != null) {
			emailField.setText(getSupportBean().getEmailAddress());
		}
	}

	/**
	 * Updates the state of the dialog buttons.
	 */
	protected void updateDialogButtons() {

		// getButton returns null until the button bar is built, hence the guard. Example: an email
		// of "a@b" with an empty description keeps OK disabled, and the email text is not checked
		// beyond being non-empty.
		Button okButton = this.getButton(IDialogConstants.OK_ID);
		if (okButton != null) {
			if ((getSupportBean().getEmailAddress() != null)
					&& (getSupportBean().getEmailAddress().length() > 0)
					&& (getSupportBean().getDescription() != null)
					&& (getSupportBean().getDescription().length() > 0)) {
				okButton.setEnabled(true);
			} else {
				okButton.setEnabled(false);
			}
		}
	}

	/**
	 * Get SupportBean
	 * 
	 * @return support bean
	 */
	public SupportBean getSupportBean() {

		return supportBean;
	}

	/**
	 * Set SupportBean
	 * 
	 * @param bean support bean
	 */
	public void setSupportBean(SupportBean bean) {

		this.supportBean = bean;
	}

}
