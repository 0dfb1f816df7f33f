/*
 * Opens the product's welcome page in a browser inside the editor area. The action is enabled only
 * while a welcome URL is defined, and any failure goes to the inherited exception handler.
 */
package com.evvovio.eclipse.product.ui.action;

import com.evvovio.eclipse.common.ui.action.AbstractCommonAction;
import com.evvovio.eclipse.product.ProductDefinition;

import java.net.URL;

import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.browser.IWorkbenchBrowserSupport;

/**
 * Action to open the product's welcome page.
 */
public class OpenWelcomePageAction extends AbstractCommonAction {

  /**
   * Constructor
   */
  public OpenWelcomePageAction() {
    super();
    // The id is the fully qualified class name, shared by every instance.
    setId(getClass().getName());
    setText("Open Welcome Page");
  }

  /*
   * (non-Javadoc)
   * 
   * @see org.eclipse.jface.action.Action#run()
   */
  public void run() {
    try {
      String id = "welcomePage";
      String name = "Welcome Page";
      String tooltip = null;
      // The two style flags are combined with a bitwise OR so that both apply to the one browser.
      int style = IWorkbenchBrowserSupport.AS_EDITOR | IWorkbenchBrowserSupport.PERSISTENT;

      // The URL comes already parsed from the product definition, unlike the string used by the
      // external website action.
      URL url = ProductDefinition.getInstance().getWelcomeURL();

      IWorkbenchBrowserSupport support = PlatformUI.getWorkbench().getBrowserSupport();
      support.createBrowser(style, id, name, tooltip).openURL(url);

    } catch (Exception e) {
      handleException(e);
    }
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.evvovio.eclipse.common.ui.action.AbstractCommonAction#checkEnabled()
   */
  protected boolean checkEnabled() {

    // enable only if the welcome URL is declared
    URL url = ProductDefinition.getInstance().getWelcomeURL();
    // A null URL yields false here, and that same lookup is the URL run opens.
    return url != null;
  }

}
