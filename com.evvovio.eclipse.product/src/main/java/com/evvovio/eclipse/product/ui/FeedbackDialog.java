/*
 * Shows a title-area dialog that collects a feedback type, a description and an optional email
 * address, writing each user change straight into a FeedbackBean exposed through getFeedbackBean.
 * Controls are built in createDialogArea, then initContents copies any preset bean values into
 * them, and the text listeners keep the bean in step. The OK button is enabled only while the
 * description is non-empty, which updateDialogButtons re-checks on every description edit and once
 * the button bar exists.
 */
package com.evvovio.eclipse.product.ui;

import com.evvovio.eclipse.product.PluginImages;
import com.evvovio.eclipse.product.PluginMessages;
import com.evvovio.eclipse.product.core.FeedbackBean;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * A dialog to get feedback from the user.
 */
public class FeedbackDialog
extends TitleAreaDialog
{	
	/**
	 * Radio buttons for the three feedback types; their listeners send codes 1, 2 and 3 to
	 * onTypeChange.
	 */
	private Button commentTypeButton = null;
	private Button problemTypeButton = null;
	private Button otherTypeButton = null;
	private Text otherTypeText = null;
	
	private Label describeLabel = null;
	private Text descriptionText = null;
	private Text emailText = null;
	
	/**
	 * Shared model between the widgets and callers; it must be non-null before the dialog area is
	 * built, since initContents and the listeners dereference it without checks.
	 */
	private FeedbackBean feedbackBean = null;

	/**
	 * Constructor for the dialog.
	 * 
	 * @param parentShell the parent shell
	 */
	public FeedbackDialog(Shell parentShell)
	{
		super(parentShell);
		// type 1: generic comment
		setFeedbackBean(new FeedbackBean(1));
	}
	
	/**
	 * Constructor for the dialog, with a bean as initialization input.
	 * 
	 * @param parentShell the parent shell
	 * @param feedbackBean the FeedbackBean with the feedback information
	 */
	public FeedbackDialog(Shell parentShell, FeedbackBean feedbackBean)
	{
		super(parentShell);
		setFeedbackBean(feedbackBean);
	}
	
	/* (non-Javadoc)
	 * @see org.eclipse.jface.dialogs.Dialog#configureShell(org.eclipse.swt.widgets.Shell)
	 */
	protected void configureShell(Shell shell)
	{
		super.configureShell(shell);
		shell.setText(PluginMessages.getString("FeedbackDialog_WindowTitle")); //$NON-NLS-1$
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.jface.dialogs.Dialog#createContents(org.eclipse.swt.widgets.Composite)
	 */
	protected Control createContents(Composite parent)
	{
		// The super call builds the title area, dialog area and button bar, so only after it can
		// updateDialogButtons find the OK button and set its initial state.
		Control c = super.createContents(parent);
		updateDialogButtons();
		setTitle(PluginMessages.getString("FeedbackDialog_Title")); //$NON-NLS-1$
		setTitleImage(PluginImages.getImage("icons/comment_wiz.gif")); //$NON-NLS-1$
		setMessage(PluginMessages.getString("FeedbackDialog_Message")); //$NON-NLS-1$
		
		return c;
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.jface.dialogs.Dialog#createDialogArea(org.eclipse.swt.widgets.Composite)
	 */
	protected Control createDialogArea(Composite parent)
	{
		Composite dialogArea = (Composite)super.createDialogArea(parent);
		GridLayout gridLayout = new GridLayout();
		// Two columns are declared, but every control spans both, so widgets stack one per row.
		gridLayout.numColumns = 2;
		gridLayout.marginWidth = 10;
		dialogArea.setLayout(gridLayout);
		
		final int spanWidth = gridLayout.numColumns;
		GridData gd = null;

		Label sendNoticeLabel = new Label(dialogArea, SWT.NULL);
		sendNoticeLabel.setText(PluginMessages.getString("FeedbackDialog_MessageEmail")); //$NON-NLS-1$
		gd = new GridData();
		gd.horizontalSpan = spanWidth;
		sendNoticeLabel.setLayoutData(gd);
		
		// begin anonymous feedback
		Label anonymousLabel = new Label(dialogArea, SWT.NULL);
		anonymousLabel.setText(PluginMessages.getString("FeedbackDialog_Msg_Anonymous1") //$NON-NLS-1$
				+ PluginMessages.getString("FeedbackDialog_Msg_Anonymous2") //$NON-NLS-1$
				);
		gd = new GridData();
		gd.horizontalSpan = spanWidth;
		anonymousLabel.setLayoutData(gd);
		
		// spacer
		Label spacer = new Label(dialogArea, SWT.NULL);
		spacer.setText(""); //$NON-NLS-1$
		gd = new GridData();
		gd.horizontalSpan = spanWidth;
		spacer.setLayoutData(gd);

		// the feedback type selector
		Label typeLabel = new Label(dialogArea, SWT.NULL);
		typeLabel.setText(PluginMessages.getString("FeedbackDialog_Msg_SelectType")); //$NON-NLS-1$
		gd = new GridData();
		gd.horizontalSpan = spanWidth;
		typeLabel.setLayoutData(gd);
		
		commentTypeButton = new Button(dialogArea, SWT.RADIO);
		commentTypeButton.setText(
			PluginMessages.getString("FeedbackDialog_CommentType"));  //$NON-NLS-1$
		gd = new GridData();
		gd.horizontalSpan = spanWidth;
		commentTypeButton.setLayoutData(gd);
		commentTypeButton.addSelectionListener(new SelectionAdapter() 
		{
			public void widgetSelected(SelectionEvent event)
			{
				// Code 1 is the generic comment type, the same type the one-argument constructor
				// gives its default bean.
				onTypeChange(1);
			}
		});
		
		problemTypeButton = new Button(dialogArea, SWT.RADIO);
		problemTypeButton.setText(
			PluginMessages.getString("FeedbackDialog_ProblemType"));  //$NON-NLS-1$
		gd = new GridData();
		gd.horizontalSpan = spanWidth;
		problemTypeButton.setLayoutData(gd);
		problemTypeButton.addSelectionListener(new SelectionAdapter() 
		{
			public void widgetSelected(SelectionEvent event)
			{
				onTypeChange(2);
			}
		});
		
		otherTypeButton = new Button(dialogArea, SWT.RADIO);
		otherTypeButton.setText(
			PluginMessages.getString("FeedbackDialog_OtherType"));  //$NON-NLS-1$
		gd = new GridData();
		gd.horizontalSpan = spanWidth;
		otherTypeButton.setLayoutData(gd);
		otherTypeButton.addSelectionListener(new SelectionAdapter() 
		{
			public void widgetSelected(SelectionEvent event)
			{
				onTypeChange(3);
			}
		});
		
		// spacer
		Label spacer2 = new Label(dialogArea, SWT.NULL);
		spacer2.setText(""); //$NON-NLS-1$
		gd = new GridData();
		gd.horizontalSpan = spanWidth;
		spacer2.setLayoutData(gd);

		// the description
		describeLabel = new Label(dialogArea, SWT.NULL);
		describeLabel.setText(
			PluginMessages.getString("FeedbackDialog_Msg_Describe")); //$NON-NLS-1$
		gd = new GridData(SWT.FILL,
			             SWT.NONE,
			             false, false);
		gd.horizontalSpan = spanWidth;
		describeLabel.setLayoutData(gd);
		
		descriptionText = new Text(dialogArea, SWT.BORDER | SWT.MULTI);
		gd = new GridData(SWT.FILL,
			             SWT.NONE,
			             true, false);
		gd.horizontalSpan = spanWidth;
		// Fixed height of 75 pixels because the field does not grab vertical space; SWT.MULTI lets
		// it hold several lines.
		gd.heightHint = 75;
		descriptionText.setLayoutData(gd);
		// Every edit copies the text into the bean and re-checks OK, so typing one character
		// enables OK and clearing the field disables it again.
		descriptionText.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent evt) {
				getFeedbackBean().setDescription(descriptionText.getText());
				updateDialogButtons();
			}
		});
		
		Label emailAddressLabel = new Label(dialogArea, SWT.NULL);
		emailAddressLabel.setText(
			PluginMessages.getString("FeedbackDialog_Label_EmailAddress")); //$NON-NLS-1$
		gd = new GridData();
		gd.horizontalSpan = spanWidth;
		emailAddressLabel.setLayoutData(gd);
		
		emailText = new Text(dialogArea, SWT.BORDER);
		gd = new GridData(SWT.FILL,
				             SWT.NONE,
				             false, false);
		gd.horizontalSpan = spanWidth;
		emailText.setLayoutData(gd);
		// The email address is stored on each edit but plays no part in enabling OK.
		emailText.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent evt) {
				getFeedbackBean().setEmailAddress(emailText.getText());
			}
		});
		
		// Thank You Message
		Label thankYouLabel = new Label(dialogArea, SWT.NULL);
		thankYouLabel.setText(PluginMessages.getString("FeedbackDialog_Msg_ThankYou")); //$NON-NLS-1$
		gd = new GridData();
		gd.horizontalSpan = spanWidth;
		thankYouLabel.setLayoutData(gd);

		// Listeners are registered before this call, so setText in initContents fires them and
		// writes the same values back into the bean.
		initContents();
		// The button bar is created after the dialog area, so at this point getButton returns null
		// and this call changes nothing; createContents repeats it.
		updateDialogButtons();
		
		return dialogArea;
	}

	protected void initContents()
	{
		// setSelection sends no selection event, so selecting the other radio here neither calls
		// onTypeChange nor changes the bean's type or the prompt.
		if (getFeedbackBean().getOtherType() != null)
		{
			otherTypeButton.setSelection(true);
			if (otherTypeText != null)
			{
				otherTypeText.setText(getFeedbackBean().getOtherType());
			}
		}
		// Null values are skipped because an SWT Text rejects a null string.
		if (getFeedbackBean().getEmailAddress() != null)
		{
			emailText.setText(getFeedbackBean().getEmailAddress());
		}
		if (getFeedbackBean().getDescription() != null)
		{
			descriptionText.setText(getFeedbackBean().getDescription());
		}
	}
	
	/**
	 * Assumes describeLabel is initialized.
	 * Type 2 is a problem report, type 3 is another type of feedback.
	 */
	protected void onTypeChange(int type)
	{
		getFeedbackBean().setType(type);
		if (otherTypeText != null)
		{
			otherTypeText.setEnabled(type == 3);
		}
		// Only code 2 gets the problem prompt; 1, 3 and any other value get the general feedback
		// prompt.
		if (type == 2)
		{
			describeLabel.setText(
				PluginMessages.getString("FeedbackDialog_Msg_DescribeProblem")); //$NON-NLS-1$
		}
		else
		{
			describeLabel.setText(
				PluginMessages.getString("FeedbackDialog_Msg_DescribeFeedback")); //$NON-NLS-1$
		}
	}
	
	protected void updateDialogButtons()
	{
		// getButton returns null until the button bar exists, so the check lets early calls pass
		// without effect.
		Button okButton = this.getButton(IDialogConstants.OK_ID);
		if (okButton != null)
		{
			// Any non-empty text counts, including whitespace: a single space enables OK, while
			// null or an empty description disables it.
			if (getFeedbackBean().getDescription() != null 
				&& getFeedbackBean().getDescription().length() > 0)
			{
				okButton.setEnabled(true);
			}
			else
			{
				okButton.setEnabled(false);
			}
		}
	}
	
	public FeedbackBean getFeedbackBean()
	{
		return feedbackBean;
	}

	/**
	 * Does not refresh the controls; listeners write into whichever bean is set when each event
	 * fires.
	 */
	public void setFeedbackBean(FeedbackBean feedbackBean)
	{
		this.feedbackBean = feedbackBean;
	}
}
