package com.evvovio.eclipse.rte.ui.view;

import com.evvovio.eclipse.rte.core.IRuntimeContext;
import com.evvovio.eclipse.rte.ui.action.INavigationControlListener;
import com.evvovio.eclipse.rte.ui.action.NavigationControlActions;
import com.evvovio.scorm2004.api.runtime.ActivityLauncher;
import com.evvovio.scorm2004.api.runtime.LearnerAttempt;
import com.evvovio.scorm2004.api.sequencing.navigation.NavigationEvent;
import com.evvovio.scorm2004.api.sequencing.navigation.NavigationRequest;

import java.util.LinkedList;
import java.util.Queue;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.action.IStatusLineManager;
import org.eclipse.swt.SWT;
import org.eclipse.swt.browser.Browser;
import org.eclipse.swt.browser.ProgressAdapter;
import org.eclipse.swt.browser.ProgressEvent;
import org.eclipse.swt.browser.ProgressListener;
import org.eclipse.swt.browser.StatusTextEvent;
import org.eclipse.swt.browser.StatusTextListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.PlatformUI;

/**
 * The <code>LaunchBrowserView</code> listens for <code>Activity</code> Sequencing
 * events and launches the associated URL within an embedded Web Browser. It also
 * provides <code>Action</code>s that allow the user to send explicit
 * <code>NavigationRequest</code>s.
 */
public class LaunchBrowserView extends AbstractRuntimeView implements
		IRuntimeLaunchView, INavigationControlListener {

	public static final String VIEW_ID = "com.evvovio.drte.runtime.ui.view.LaunchBrowserView"; //$NON-NLS-1$

	private Browser browser = null;
	private IRuntimeContext runtimeContext = null;
	private NavigationControlActions navigationActions = null;
	/**
	 * Holds URLs waiting until the current page load completes; pushUrl and popUrl are
	 * synchronized on this view.
	 */
	private Queue urlQueue = new LinkedList();

	/**
	 * Construct the <code>LaunchBrowserView</code>.
	 */
	public LaunchBrowserView() {
		super();
		// The actions receive this view as their listener, so toolbar clicks come back through
		// onNavigationEvent.
		this.navigationActions = new NavigationControlActions(this);
	}

	/* (non-Javadoc)
	 * @see com.evvovio.eclipse.rte.ui.view.AbstractRuntimeView#createPartControl(org.eclipse.swt.widgets.Composite)
	 */
	public void createPartControl(Composite parent) {
	
		Composite browserContainer = new Composite(parent, SWT.NONE);
		GridLayout gridLayout = new GridLayout();
		browserContainer.setLayout(gridLayout);
	
		Browser b = null;
		b = new Browser(browserContainer, SWT.BORDER);
	
		GridData bGridData = new GridData(GridData.FILL, GridData.FILL, true,
				true);
		b.setLayoutData(bGridData);
	
		browser = b;
	
		// Init the Browser
		initBrowser();
		initNavControls();
	}

	/**
	 * Triggers the specified <code>NavigationRequest</code>.
	 * 
	 * @param navigationRequest
	 *            <code>NavigationRequest</code>
	 */
	public void triggerNavigationRequest(NavigationRequest navigationRequest) {
		// Queue up the navigation URL...
		String url = getRuntimeContext().getRuntimeServer().getNavigationUrl(
				navigationRequest);
		// This throws if no runtime context is set; onNavigationEvent checks for that first, but
		// callers of this method do not.
		pushUrl(url);
	}

	/* (non-Javadoc)
	 * @see org.eclipse.ui.part.WorkbenchPart#dispose()
	 */
	public void dispose() {
		// Toolbar items are removed before the actions are disposed and before the part itself is
		// disposed.
		getNavigationActions().removeActions(
				getViewSite().getActionBars().getToolBarManager());
		getNavigationActions().dispose();
		super.dispose();
	}

	/**
	 * @see com.evvovio.eclipse.rte.ui.action.INavigationControlListener#onNavigationEvent(com.evvovio.scorm2004.api.sequencing.navigation.NavigationEvent)
	 */
	public void onNavigationEvent(NavigationEvent navigationEvent) {
		// Navigation clicks are ignored while no runtime context is attached.
		if (getRuntimeContext() != null) {
			// Queue up the navigation URL...
			triggerNavigationRequest(navigationEvent.toNavigationRequest());
		}
	}

	public void setRuntimeContext(IRuntimeContext runtimeContext) {
		this.runtimeContext = runtimeContext;
		if (this.runtimeContext != null) {
			// Start by Navigating to the Welcome URL...
			getBrowser().setUrl(runtimeContext.getRuntimeServer().getWelcomeUrl());
		} else {
			// Clear the HTML page...
			getBrowser().setText(""); //$NON-NLS-1$
		}
	}

	/**
	 * Launches the specified <code>LearnerAttempt</code>.
	 * 
	 * @param attempt
	 *            <code>LearnerAttempt</code>
	 */
	public void onAttemptBegin(LearnerAttempt attempt) {
		// Attempt callbacks may come from a non-UI thread; the part name and actions can only be
		// changed on the display thread.
		PlatformUI.getWorkbench().getDisplay().asyncExec(new Runnable() {
			public void run() {
				launchActivity(attempt);

				// Set the NAV CONTROLs
				getNavigationActions().onAttemptBegin(attempt);
			}
		});
	}

	/**
	 * Resets this view when the specified <code>LearnerAttempt</code> ends.
	 * 
	 * @param attempt
	 *            <code>LearnerAttempt</code>
	 */
	public void onAttemptEnd(LearnerAttempt attempt) {
		PlatformUI.getWorkbench().getDisplay().asyncExec(new Runnable() {
			public void run() {
				unlaunchActivity();

				// Clear the NAV CONTROLs
				getNavigationActions().onAttemptEnd(attempt);
			}
		});
	}

	/**
	 * Initializes the <code>Browser</code> associated with this
	 * <code>LaunchBrowserView</code>.
	 */
	protected void initBrowser() {

		// Add browser listeners
		IStatusLineManager statusLineMgr = getViewSite().getActionBars()
				.getStatusLineManager();
		final IProgressMonitor progressMonitor = statusLineMgr
				.getProgressMonitor();
	
		browser.addProgressListener(new ProgressListener() {
			int lastWorked = 0;
	
			public void changed(ProgressEvent event) {
				// A zero total carries no progress, so the event is skipped; this also guards
				// beginTask against a zero-work task.
				if (event.total == 0) {
					return;
				}
	
				if (event.current == 0) {
					progressMonitor.beginTask("", event.total); //$NON-NLS-1$
				} else {
					// The monitor wants increments, not totals. For example, current values 30
					// then 70 report 30 and then 40.
					int worked = event.current - this.lastWorked;
					progressMonitor.worked(worked);
					this.lastWorked = event.current;
				}
			}
	
			public void completed(ProgressEvent event) {
				progressMonitor.done();
			}
		});
	
		browser.addStatusTextListener(new StatusTextListener() {
			public void changed(StatusTextEvent event) {
				// Every status text change in the browser is mirrored to the workbench status
				// line.
				statusLineMgr.setMessage(event.text);
			}
		});

		// When completed, check for additional URLs...
		this.browser.addProgressListener(new ProgressAdapter() {
			// Every completed load pops one queued URL. Because pushUrl first loads a blank page,
			// its completion starts the real navigation.
			public void completed(ProgressEvent event) {
				// Removed before we try and navigate...
				popUrl();
			}
		});
	}

	/**
	 * Initializes the <code>Navigation</code> <code>Action</code>s for this
	 * <code>LaunchBrowserView</code>.
	 */
	protected void initNavControls() {
		getNavigationActions().addActions(
				getViewSite().getActionBars().getToolBarManager());
	}

	/**
	 * Shows the launched <code>Activity</code> of the specified
	 * <code>LearnerAttempt</code> in this view's name and description.
	 * 
	 * @param attempt
	 *            <code>LearnerAttempt</code>
	 */
	protected void launchActivity(LearnerAttempt attempt) {
		ActivityLauncher activityLauncher = attempt.getActivityLauncher();
		setPartName(activityLauncher.getActivity().getTitle());
		setContentDescription(activityLauncher.getActivityLaunchHref());
	}

	/**
	 * Resets this view's name and description to show no <code>Activity</code>.
	 */
	protected void unlaunchActivity() {
		setPartName("Browser"); //$NON-NLS-1$
		setContentDescription("(No Activity)"); //$NON-NLS-1$
	}

	/**
	 * Queue's up the specified URL.
	 * 
	 * @param url
	 *            <code>String</code>
	 */
	protected synchronized void pushUrl(String url) {
		// The URL is queued before the page is cleared, so the completion of the blank page always
		// finds it.
		getUrlQueue().offer(url);

		// Clear the HTML; its completion pops the queued URL
		getBrowser().setText(""); //$NON-NLS-1$
	}

	/**
	 * Removes the next in the queue of URLs and navigates to it.
	 * 
	 * @return <code>String</code>
	 */
	protected synchronized String popUrl() {
		// Returns null when the queue is empty; then the browser stays on the current page.
		String url = (String) getUrlQueue().poll();
		if (url != null) {
			// Navigate to the URL...
			getBrowser().setUrl(url);
		}
		return url;
	}

	/**
	 * Returns the <code>Browser</code> associated with this
	 * <code>LaunchBrowserView</code>.
	 * 
	 * @return <code>Browser</code>
	 */
	public Browser getBrowser() {
		return browser;
	}

	/**
	 * Sets the <code>Browser</code> associated with this
	 * <code>LaunchBrowserView</code>.
	 * 
	 * @param browser
	 *            <code>Browser</code>
	 */
	public void setBrowser(Browser browser) {
		this.browser = browser;
	}

	/**
	 * Returns the <code>NavigationControlActions</code> associated with this
	 * <code>LaunchBrowserView</code>.
	 * 
	 * @return <code>NavigationControlActions</code>
	 */
	public NavigationControlActions getNavigationActions() {
		return navigationActions;
	}

	/**
	 * Sets the <code>NavigationControlActions</code> associated with this
	 * <code>LaunchBrowserView</code>.
	 * 
	 * @param navigationActions
	 *            <code>NavigationControlActions</code>
	 */
	public void setNavigationActions(
			NavigationControlActions navigationActions) {
		this.navigationActions = navigationActions;
	}

	/**
	 * Returns the <code>IRuntimeContext</code> associated with this
	 * <code>LaunchBrowserView</code>.
	 * 
	 * @return <code>IRuntimeContext</code>
	 */
	public IRuntimeContext getRuntimeContext() {
		return runtimeContext;
	}

	/**
	 * Returns a <code>Queue</code> of <code>String</code> URLs for this
	 * <code>LaunchBrowserView</code>.
	 * 
	 * @return <code>Queue</code>
	 */
	public Queue getUrlQueue() {
		return urlQueue;
	}

	/**
	 * Sets the <code>Queue</code> of <code>String</code> URLs for this
	 * <code>LaunchBrowserView</code>.
	 * 
	 * @param urlQueue
	 *            <code>Queue</code>
	 */
	public void setUrlQueue(Queue urlQueue) {
		this.urlQueue = urlQueue;
	}
}
