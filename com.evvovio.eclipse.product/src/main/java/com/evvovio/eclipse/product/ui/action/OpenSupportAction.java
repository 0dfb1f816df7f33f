package com.evvovio.eclipse.product.ui.action;

import com.evvovio.eclipse.product.ProductPlugin;
import com.evvovio.eclipse.product.core.SupportBean;
import com.evvovio.eclipse.product.core.SupportRequester;
import com.evvovio.eclipse.product.ui.SupportDialog;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.swt.custom.BusyIndicator;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;

/**
 * Opens the support dialog, asks for support contents and sends those
 * contents as a support request.
 * 
 */
public class OpenSupportAction implements IWorkbenchWindowActionDelegate
{

    /* the parent window */
    private IWorkbenchWindow window = null;

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.ui.IWorkbenchWindowActionDelegate#init(org.eclipse.ui.IWorkbenchWindow)
     */
    public void init(IWorkbenchWindow window) {
        this.window = window;
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.ui.IActionDelegate#dispose()
     */
    public void dispose() {
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.ui.IActionDelegate#run(org.eclipse.jface.action.IAction)
     */
    public void run(IAction action) {

        final Shell shell = window.getShell();

        // open the support dialog
        SupportBean b = new SupportBean();

        // get the name and email from license
        b.setName(ProductPlugin.getLicenseProxy().getLicense().getUserName());
        b.setEmailAddress(ProductPlugin.getLicenseProxy().getLicense().getUserEmail());

        SupportDialog dialog = new SupportDialog(shell, b);
        // Only OK with a non-empty description sends a request. Cancel or a blank description
        // drops it silently.
        if (dialog.open() == Dialog.OK) {
            if (b.getDescription() != null && b.getDescription().length() > 0) {
                transmitSupportRequest(b);
            }
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.ui.IActionDelegate#selectionChanged(org.eclipse.jface.action.IAction,
     *      org.eclipse.jface.viewers.ISelection)
     */
    public void selectionChanged(IAction action, ISelection selection) {
    }

    /**
     * Transmit the support request while showing a busy indicator. Log any errors.
     */
    protected void transmitSupportRequest(final SupportBean b) {

        // The request runs synchronously on the UI thread behind a busy cursor. A slow server
        // keeps the workbench unresponsive until it answers.
        BusyIndicator.showWhile(window.getShell().getDisplay(), new Runnable() {

            public void run() {
                SupportRequester transmitter;
                try {

                    transmitter = new SupportRequester();
                    // The requester's result is logged as info and never shown in the UI.
                    String result = transmitter.requestSupport(b);
                    ProductPlugin.logInfo(result);

                } catch (Exception e) {
                    ProductPlugin.logError("Error transmitting support request.", e);
                }
            }
        });
    }

}
