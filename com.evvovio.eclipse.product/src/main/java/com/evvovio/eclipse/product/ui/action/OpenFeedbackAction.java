/*
 * Collects user feedback through a dialog and submits it. The workbench calls init first, and the
 * stored window is needed by run, for the dialog's shell, and by transmitFeedback, for the
 * display. run fills a fresh bean through the dialog. Only OK with a non-empty description leads
 * to submission, which runs on the calling thread under a busy cursor and logs either the returned
 * result or the error.
 */
package com.evvovio.eclipse.product.ui.action;

import com.evvovio.eclipse.product.ProductPlugin;
import com.evvovio.eclipse.product.core.FeedbackBean;
import com.evvovio.eclipse.product.core.FeedbackSubmitter;
import com.evvovio.eclipse.product.ui.FeedbackDialog;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.swt.custom.BusyIndicator;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;

/**
 * Opens the feedback dialog, asks for feedback contents and submits those
 * contents.
 * 
 */
public class OpenFeedbackAction implements IWorkbenchWindowActionDelegate
{

    /* the parent window */
    private IWorkbenchWindow window = null;

    /* (non-Javadoc)
     * @see org.eclipse.ui.IWorkbenchWindowActionDelegate#init(org.eclipse.ui.IWorkbenchWindow)
     */
    public void init(IWorkbenchWindow window) {
        this.window = window;
    }

    /* (non-Javadoc)
     * @see org.eclipse.ui.IActionDelegate#dispose()
     */
    public void dispose() {
    }

    /* (non-Javadoc)
     * @see org.eclipse.ui.IActionDelegate#run(org.eclipse.jface.action.IAction)
     */
    public void run(IAction action) {

        final Shell shell = window.getShell();
        
        // open the feedback dialog 
        FeedbackBean b = new FeedbackBean();
        // The dialog writes its fields into b, which run reads after open returns.
        FeedbackDialog dialog = new FeedbackDialog(shell, b);
        if (dialog.open() == Dialog.OK) {
            // Cancel skips submission, and so does OK with a null or empty description.
            if ( b.getDescription() != null && b.getDescription().length() > 0) {
                transmitFeedback(b);
            }
        }
    }

    /* (non-Javadoc)
     * @see org.eclipse.ui.IActionDelegate#selectionChanged(org.eclipse.jface.action.IAction, org.eclipse.jface.viewers.ISelection)
     */
    public void selectionChanged(IAction action, ISelection selection) {
    }
    
    
    /**
     * Transmit the feedback while showing a busy indicator.
     * Log any errors.
     */
    protected void transmitFeedback(final FeedbackBean b) {

        // showWhile runs the runnable synchronously on the caller's thread while the busy cursor
        // is shown, so the UI waits for the submission to finish.
        BusyIndicator.showWhile(window.getShell().getDisplay(), new Runnable() {

            public void run() {
                FeedbackSubmitter transmitter;
                try {

                    transmitter = new FeedbackSubmitter();
                    String result = transmitter.submitFeedback(b);
                    // The string returned by the submitter is logged as information.
                    ProductPlugin.logInfo(result);

                } catch (Exception e) {
                    // Any failure reaches only the log, and the user sees no message.
                    ProductPlugin.logError("Error transmitting feedback.", e);
                }
            }
        });
    }

}
