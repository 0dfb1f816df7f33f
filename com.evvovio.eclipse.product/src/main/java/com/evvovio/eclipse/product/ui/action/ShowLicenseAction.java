/*
 * Shows the current license in a dialog. If the license proxy reports no loaded license, it shows
 * an error message and opens nothing.
 */
package com.evvovio.eclipse.product.ui.action;

import com.evvovio.eclipse.common.ui.action.AbstractCommonAction;
import com.evvovio.eclipse.product.PluginImages;
import com.evvovio.eclipse.product.ProductPlugin;
import com.evvovio.eclipse.product.core.license.ILicense;
import com.evvovio.eclipse.product.ui.LicenseDialog;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchWindow;

public class ShowLicenseAction extends AbstractCommonAction {

  /* the parent window */
  private IWorkbenchWindow window = null;

  /**
   * Constructor
   */
  public ShowLicenseAction() {
    super();
    setText("License");
    setImageDescriptor(PluginImages.getImageDescriptor("icons/key.png"));
  }

  /*
   * (non-Javadoc)
   * 
   * @see org.eclipse.jface.action.Action#run()
   */
  public void run() {

    // The shell comes from the inherited target window, not from the field above, which this class
    // never assigns.
    Shell shell = getTargetWindow().getShell();

    // show an error if no license is loaded
    if (!ProductPlugin.getLicenseProxy().isLoaded()) {
      MessageDialog.openError(shell, "No License", "The license is not loaded.");
      // Returning here keeps the dialog from opening without a license.
      return;
    }

    // show the license
    ILicense license = ProductPlugin.getLicenseProxy().getLicense();
    LicenseDialog dialog = new LicenseDialog(shell, license);
    // The dialog's return code is ignored, and nothing follows it.
    dialog.open();

  }

}
