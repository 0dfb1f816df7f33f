/*
 * Opens the product's welcome URL in an external browser. Any failure, including a malformed URL
 * string, goes to the inherited exception handler.
 */
package com.evvovio.eclipse.product.ui.action;

import com.evvovio.eclipse.common.ui.action.AbstractCommonAction;
import com.evvovio.eclipse.product.ProductDefinition;

import java.net.URL;

import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.browser.IWorkbenchBrowserSupport;

public class OpenExternalWebsiteAction extends AbstractCommonAction {

    /**
     * Constructor 
     */
    public OpenExternalWebsiteAction() {
        super();
        // The id is the fully qualified class name, so every instance carries the same id.
        setId(getClass().getName());
    }
    
    
    public void run() {
        
        int style = IWorkbenchBrowserSupport.AS_EXTERNAL;
        String browserId = "externalBrowser";
        String name = "Website";
        String tooltip = null;
        
        try {
            String welcomeUrlText = ProductDefinition.getInstance().getWelcomeUrl();
            // The URL is parsed from the configured text, so a malformed value throws here and
            // reaches the catch block below.
            URL url = new URL(welcomeUrlText);
            PlatformUI.getWorkbench().getBrowserSupport().createBrowser(style, browserId, name, tooltip).openURL(url);
        } catch (Exception e) {
            handleException(e);
        }
        
    }
    
}
