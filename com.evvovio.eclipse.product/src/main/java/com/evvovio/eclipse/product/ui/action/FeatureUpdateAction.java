/*
 * Checks an update site for newer features, and opens an install wizard when some are found. If
 * none are found, it tells the user instead. The constructor takes its id, label, tooltip and
 * icons from the message and image bundles, and the label embeds the product's short name. run
 * builds one search request, runs the search, and branches on the number of features found. Each
 * checked failure is logged through the plugin rather than shown in a dialog. debugFeatures
 * resolves every feature configured on every local site and prints any failure.
 */
package com.evvovio.eclipse.product.ui.action;

import com.evvovio.eclipse.common.ui.action.AbstractCommonAction;
import com.evvovio.eclipse.product.PluginImages;
import com.evvovio.eclipse.product.PluginMessages;
import com.evvovio.eclipse.product.ProductDefinition;
import com.evvovio.eclipse.product.ProductPlugin;
import com.evvovio.eclipse.product.core.update.UpdateUtils;

import java.lang.reflect.InvocationTargetException;
import java.net.MalformedURLException;
import java.util.ArrayList;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.update.configuration.IConfiguredSite;
import org.eclipse.update.core.IFeature;
import org.eclipse.update.core.IFeatureReference;
import org.eclipse.update.core.SiteManager;
import org.eclipse.update.search.UpdateSearchRequest;

public class FeatureUpdateAction extends AbstractCommonAction {

  /**
   * Constructor
   * 
   * @param window
   */
  public FeatureUpdateAction(IWorkbenchWindow window) {
    super();

    // The window is stored first, because run later takes its shell from getWindow to parent the
    // no-updates dialog.
    setWindow(window);

    String id = PluginMessages.getString("Update_ActionID");
    setId(id);

    // The short name fills a placeholder in the localized label.
    String text = PluginMessages.getString("Update_ActionText",
        ProductDefinition.getInstance().getShortName());
    setText(text);

    String tooltip = PluginMessages.getString("Update_ActionToolTip");
    setToolTipText(tooltip);

    setImageDescriptor(PluginImages.getImageDescriptor("icons/sync.gif"));
    setDisabledImageDescriptor(PluginImages.getImageDescriptor("icons/sync_off.gif"));
  }

  @Override
  public void run() {

    try {
      // The URL is built before the request, so a bad URL raises MalformedURLException before any
      // search starts.
      UpdateSearchRequest searchRequest = UpdateUtils.createUpdateSearchRequest(UpdateUtils
          .createUpdateURL(true));

      IFeature[] features = UpdateUtils.searchForUpdates(searchRequest, new ArrayList());
      if (features.length > 0) {
        // The same request object that drove the search is handed to the wizard along with the
        // features it returned.
        UpdateUtils.installUpdateWizard(searchRequest, features);
      } else {
        // A zero-length result shows an information dialog instead of the wizard.
        MessageDialog.openInformation(getWindow().getShell(), PluginMessages
            .getString("Update_NoUpdates_DialogTitle"), PluginMessages
            .getString("Update_NoUpdates_DialogMessage"));
      }

    } catch (CoreException e) {
      // The log text is the status message carried by the CoreException.
      ProductPlugin.logError(e.getStatus().getMessage(), e);

    } catch (MalformedURLException e) {
      ProductPlugin.logError("There was a problem with the update site URL.", e);

    } catch (InvocationTargetException e) {
      ProductPlugin.logError("Error performing update operations (installing). " + e.getMessage(),
          e);

    } catch (InterruptedException e) {
      // Cancellation is logged like an error and does not propagate to the caller.
      ProductPlugin.logError("The update operations were cancelled.", e);
    }
  }

  /**
   * Resolve the features configured on the local sites.
   */
  protected void debugFeatures() {

    try {

      IConfiguredSite[] sites = SiteManager.getLocalSite().getCurrentConfiguration()
          .getConfiguredSites();

      for (int i = 0; i < sites.length; i++) {

        IFeatureReference[] references = sites[i].getConfiguredFeatures();

        for (int n = 0; n < references.length; n++) {
          // The returned feature is discarded, so the call only resolves each reference, with no
          // progress monitor.
          references[n].getFeature(null);
        }
      }

    } catch (Exception e) {
      // Any exception ends the walk at that point, and the stack trace goes to standard error.
      e.printStackTrace();
    }

  }

}
