package com.evvovio.eclipse.common.ui;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

public class DialogUtils
{

    public static final String[] OK_CANCEL = new String[] {"OK", "Cancel"};
    public static final String[] YES_NO = new String[] {"Yes", "No"};
    public static final String[] YES_NO_CANCEL = new String[] {"Yes", "No", "Cancel"};

    // -----------------------------------------------------
    // --- DIALOG METHODS
    // -----------------------------------------------------
    /**
     * Dynamic prompt question dialog
     * @param title The title for the dialog
     * @param message The message to display in the dialog
     * @param options Array of string options.
     * @return int The index value of the button chosen
     */
    public static int promptQuestion(String title, String message, String[] options)
    {
        // Display.getCurrent is null off the UI thread, so this method must run on the UI thread.
        Shell shell = Display.getCurrent().getActiveShell();
        if (shell == null)
            shell = Display.getDefault().getActiveShell();
        if (shell == null)
            shell = new Shell(Display.getCurrent());

        Image titleImage = Display.getCurrent().getSystemImage(SWT.ICON_QUESTION);
        // Button 0 is the default, and the returned index matches the position in options, e.g.
        // YES_NO_CANCEL gives 2 for Cancel.
        MessageDialog md = new MessageDialog(shell, title, titleImage, message, MessageDialog.QUESTION, options, 0);
        return md.open();
    }
    
    public static boolean promptQuestionOK(String title, String message)
    {
        return promptQuestionOK(Display.getCurrent().getActiveShell(), title, message);
    }

    public static boolean promptQuestionOK(Shell shell, String title, String message) 
    {
        // User always has Ok/Cancel option
        Image titleImage = Display.getCurrent().getSystemImage(SWT.ICON_QUESTION);
        MessageDialog md = new MessageDialog(shell, title, titleImage, message, MessageDialog.QUESTION, new String[] {"OK", "Cancel"}, 0);
        // Only button 0 (OK) counts as yes; Cancel and closing the dialog (-1) both give false.
        boolean answer = md.open() == 0;
        if (answer) return true;
        return false;
    }

    public static boolean promptQuestionYes(String title, String message) 
    {
        return promptQuestionYes(title, message, true);
    }

    public static boolean promptQuestionYes(String title, String message, boolean defaultYes) 
    {
        return promptQuestionYes(Display.getCurrent().getActiveShell(), title, message, defaultYes);
    }

    public static boolean promptQuestionYes(Shell shell, String title, String message) 
    {
        return promptQuestionYes(shell, title, message, true);
    }
    
    public static boolean promptQuestionYes(Shell shell, String title, String message, boolean defaultYes) 
    {
        // User always has Yes/No option
        Image titleImage = Display.getCurrent().getSystemImage(SWT.ICON_QUESTION);
        // default to YES as long as its the first button created... if the order in which they
        // are passed changes (Yes, No) then the defaultYes will have to be set to 1
        int defaultButton = 0;
        // Index 1 is "No" in the button array below, so false makes No the default button.
        if (!defaultYes) defaultButton = 1;
        MessageDialog md = new MessageDialog(shell, title, titleImage, message, MessageDialog.QUESTION, new String[] {"Yes", "No"}, defaultButton);
        // Closing the dialog returns -1, which is read as No.
        boolean answer = md.open() == 0;
        if (answer) return true;            
        return false;
    }


}
