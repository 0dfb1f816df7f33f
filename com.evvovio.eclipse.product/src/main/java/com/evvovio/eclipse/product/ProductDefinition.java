/*
 * Reads branding and service properties of the running Eclipse product through one shared instance
 * that is created on first use. Most getters return the raw product property for one key, or null
 * when it is not defined. getWelcomeURL combines three properties into a URL and caches the result
 * in a field.
 */
package com.evvovio.eclipse.product;

import com.evvovio.eclipse.common.core.BundleUtils;

import java.net.MalformedURLException;
import java.net.URL;

import org.eclipse.core.runtime.IProduct;
import org.eclipse.core.runtime.Platform;
import org.osgi.framework.Bundle;

/**
 * Provides access to the properties defined for the running Eclipse product.
 */
public class ProductDefinition {

	// Properties
	public static final String PROP_SHORT_NAME = "shortName";
	public static final String PROP_LICENSE_NAME = "licenseName";
	public static final String PROP_PRODUCT_CODE = "productCode";
	public static final String PROP_UPDATE_URL = "updateUrl";
	public static final String PROP_WEBSITE_URL = "websiteUrl";
	public static final String PROP_PRODUCT_URL = "productUrl";
	public static final String PROP_PURCHASE_URL = "purchaseUrl";
	public static final String PROP_SUPPORT_URL = "supportUrl";
	public static final String PROP_WELCOME_URL = "welcomeUrl";
	public static final String PROP_WELCOME_PAGE = "welcomePage";
	public static final String PROP_WELCOME_BUNDLE = "welcomeBundle";
	public static final String PROP_INTRO_CHEATSHEET = "introCheatSheetId";
	public static final String PROP_LAUNCH_CODE = "launchCode";

	/**
	 * Created on the first getInstance call from Platform.getProduct and reused afterwards.
	 */
	private static ProductDefinition instance = null;

	private IProduct product = null;
	/**
	 * Cache for getWelcomeURL; it stays null when resolution fails, so the next call tries again.
	 */
	private URL welcomeURL = null;
	
	public ProductDefinition(IProduct product) {
		this.setProduct(product);
	}

	public static ProductDefinition getInstance() {
		if (instance==null) instance = new ProductDefinition( Platform.getProduct() );
		return instance;
	}

	public String getName() {
		return getProduct().getName();
	}

	public String getShortName() {
		return getProduct().getProperty(PROP_SHORT_NAME);
	}

	public String getLicenseName() {
		return getProduct().getProperty(PROP_LICENSE_NAME);
	}

	public String getProductCode() {
		return getProduct().getProperty(PROP_PRODUCT_CODE);
	}
	
	public String getUpdateUrl() {
		return getProduct().getProperty(PROP_UPDATE_URL);
	}

	public String getWebsiteUrl() {
		return getProduct().getProperty(PROP_WEBSITE_URL);
	}

	public String getProductUrl() {
		return getProduct().getProperty(PROP_PRODUCT_URL);
	}

	public String getPurchaseUrl() {
		return getProduct().getProperty(PROP_PURCHASE_URL);
	}

	public String getWelcomeUrl() {
		return getProduct().getProperty(PROP_WELCOME_URL);
	}

	/**
	 * An explicit welcomeUrl wins; the page is resolved as a file inside a bundle only when
	 * welcomeUrl is absent and welcomePage is set. For example, welcomePage=intro/index.html with
	 * no welcomeBundle resolves intro/index.html in the bundle that defines the product.
	 */
	public URL getWelcomeURL() {
		if (this.welcomeURL!=null) return this.welcomeURL;
		String welcomeUrlProp = getProduct().getProperty(PROP_WELCOME_URL);
		String welcomePageProp = getProduct().getProperty(PROP_WELCOME_PAGE);
		String welcomeBundleProp = getProduct().getProperty(PROP_WELCOME_BUNDLE);
		if (welcomeUrlProp==null && welcomePageProp!=null) {
			Bundle bundle = null;
			// welcomeBundle names the bundle that holds the page; without it the product's
			// defining bundle is used.
			if (welcomeBundleProp!=null) {
				bundle = Platform.getBundle(welcomeBundleProp);
			}else {
				bundle = getProduct().getDefiningBundle();
			}
			try {
				this.welcomeURL = BundleUtils.getFileURL(bundle,welcomePageProp);
			}catch(Exception e) {
				ProductPlugin.logWarning("Error determining Welcome URL: " + welcomePageProp, e);
			}
		}else {
			try {
				this.welcomeURL = new URL(welcomeUrlProp);
			}catch(MalformedURLException e) {
				ProductPlugin.logWarning("Malformed Welcome URL: " + welcomeUrlProp, e);
			}
		}
		return this.welcomeURL;
	}
	
	public String getIntroCheatSheetId() {
		return getProduct().getProperty(PROP_INTRO_CHEATSHEET);
	}
	
	public String getLaunchCode() {
		String launchCode = getProduct().getProperty(PROP_LAUNCH_CODE);
		return launchCode;
	}

	public IProduct getProduct() {
		return product;
	}

	public void setProduct(IProduct product) {
		this.product = product;
	}

}
