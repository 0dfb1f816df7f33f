package com.evvovio.eclipse.product.core.update;

import com.evvovio.eclipse.product.PluginMessages;
import com.evvovio.eclipse.product.ProductDefinition;
import com.evvovio.eclipse.product.ProductPlugin;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;
import org.eclipse.update.configuration.IConfiguredSite;
import org.eclipse.update.core.IFeature;
import org.eclipse.update.internal.ui.wizards.InstallWizard2;
import org.eclipse.update.internal.ui.wizards.ResizableInstallWizardDialog;
import org.eclipse.update.operations.IInstallFeatureOperation;
import org.eclipse.update.operations.OperationsManager;
import org.eclipse.update.search.BackLevelFilter;
import org.eclipse.update.search.IUpdateSearchResultCollector;
import org.eclipse.update.search.UpdateSearchRequest;
import org.eclipse.update.search.UpdateSearchScope;

public class UpdateUtils
{
	/**
	 * Create an URL that points to this product's update manifest
	 * 
	 * @return an URL on the product's update site
	 * @throws MalformedURLException if default URL is not found
	 */
	public static URL createUpdateURL() throws MalformedURLException
	{
		return createUpdateURL(true);
	}
	
	/**
	 * Create the URL of this product's update site
	 * 
	 * @param withLicense true to append license code as param; otherwise false
	 * @return the URL of this product's update site
	 * @throws MalformedURLException if the URL exception cannot be resolved
	 */
	public static URL createUpdateURL(boolean withLicense) 
		throws MalformedURLException
	{
		String url = ProductDefinition.getInstance().getUpdateUrl();
		String licCode = ProductPlugin.getLicenseProxy().getLicense().getLicenseCode();
		
		StringBuilder locatorBuf = new StringBuilder();
		
		locatorBuf.append(url);
		
		if (!url.endsWith("site.xml")) { //$NON-NLS-1$
			if (!url.endsWith("/")) { //$NON-NLS-1$
				locatorBuf.append("/"); //$NON-NLS-1$
			}
			locatorBuf.append("site.xml"); //$NON-NLS-1$
		}
		
		if (withLicense) {
			try {
				// The license code is URL-encoded so that reserved characters cannot break the
				// query string.
				String encodedKey = URLEncoder.encode(licCode, "UTF-8"); //$NON-NLS-1$
				// The parameter starts with '?', so an update URL that already carries a query
				// string would get a second '?'.
				locatorBuf.append("?license=");  //$NON-NLS-1$
				locatorBuf.append(encodedKey);
			} catch (UnsupportedEncodingException uee) {
				// swallow exception and omit license code on URL
			}
		}
		
		url = locatorBuf.toString();
		
		return new URL(url);
	}
	
	/**
	 * Creates a new update search request
	 * 
	 * @param updateURL where to send the searches
	 * @return the update request
	 */
	public static UpdateSearchRequest createUpdateSearchRequest(URL updateURL) {
		SimpleUpdateSearchCategory searchCategory =
			new SimpleUpdateSearchCategory(PluginMessages.getString("UpdateUtils_UpdateCategory")); //$NON-NLS-1$
		UpdateSearchScope scope = new UpdateSearchScope();
		
		// The site label combines a message string with the product's short name; no site filter
		// is given.
		scope.addSearchSite(
			PluginMessages.getString(
				"UpdateUtils_UpdateSiteName", ProductDefinition.getInstance().getShortName()), updateURL, null); //$NON-NLS-1$
		final UpdateSearchRequest searchRequest = new UpdateSearchRequest(searchCategory, scope);
		// Added so the search drops features that are not newer than those already installed.
		BackLevelFilter backLevelFilter = new BackLevelFilter();
		searchRequest.addFilter(backLevelFilter);
		
		return searchRequest;
	}
	
	
	/**
	 * Performs an update search
	 * 
	 * @param searchRequest the update search request
	 * @param updateFeatureList the features found as part of the update
	 * @return an array of the new update features
	 * @throws CoreException if the request cannot be performed
	 * @throws InvocationTargetException a possible exception from search
	 * @throws InterruptedException a possible exception from search
	 */
	public static IFeature[] searchForUpdates(
		final UpdateSearchRequest searchRequest,
		List updateFeatureList) 
		throws CoreException, InvocationTargetException, InterruptedException
	{
		// Found features are added to updateFeatureList, so the caller should pass an empty list
		// or expect old entries to be returned too.
		final IUpdateSearchResultCollector resultCollector =
			new SimpleUpdateSearchResultCollector(updateFeatureList);
			
		Shell shell = PlatformUI.getWorkbench().getDisplay().getActiveShell();
		ProgressMonitorDialog monitor = new ProgressMonitorDialog(shell);
		
		IRunnableWithProgress progress = new IRunnableWithProgress()
		{
			public void run(IProgressMonitor monitor) 
				throws InvocationTargetException, InterruptedException 
			{
				try
				{
					searchRequest.performSearch(resultCollector, monitor);
				} 
				catch (CoreException e)
				{
					// performSearch's CoreException is wrapped because IRunnableWithProgress.run
					// can only throw these two checked types.
					throw new InvocationTargetException(e);
				}
			}
		};

		try
		{
			// Runs in a forked thread and can be cancelled; a cancel arrives here as
			// InterruptedException.
			monitor.run(true, true, progress);
			IFeature[] ifeatures = new IFeature[updateFeatureList.size()];
			updateFeatureList.toArray(ifeatures);
			return ifeatures;
		}
		catch (Exception e)
		{
			// wrap any failure of the search in a CoreException
			IStatus status = new Status(IStatus.ERROR,
					"com.evvovio.eclipse.product",  //$NON-NLS-1$
					IStatus.ERROR,
					"Error communicating with update site.",  //$NON-NLS-1$
					e);
			throw new CoreException(status);
		}
	}

	
	/**
	 * Install updates through an update wizard
	 * 
	 * @param searchRequest the update search request
	 * @param featureList the features to be installed
	 */
	public static void installUpdateWizard(
		UpdateSearchRequest searchRequest,
		IFeature[] featureList)
	{
		IInstallFeatureOperation[] jobs = 
			new IInstallFeatureOperation[featureList.length];
		// A null target site is passed to every install operation.
		IConfiguredSite targetSite = null;
		for (int i=0;i<featureList.length;i++) {
			jobs[i] = OperationsManager.getOperationFactory().
				createInstallOperation(targetSite, featureList[i], null, null, null);
		}

		Shell shell = PlatformUI.getWorkbench().getDisplay().getActiveShell();
		InstallWizard2 wizard = new InstallWizard2(searchRequest, jobs, true);
		WizardDialog dialog = 
			new ResizableInstallWizardDialog(shell, wizard, "Updates"); //$NON-NLS-1$
		// create() comes before open() so the dialog's controls exist before it is shown.
		dialog.create();
		dialog.open();
	}

}
