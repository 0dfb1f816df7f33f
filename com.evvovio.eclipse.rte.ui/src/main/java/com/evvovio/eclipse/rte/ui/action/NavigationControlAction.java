/*
 * A menu or toolbar action that, when run, builds a navigation event from its configured type and
 * source and passes it to its listener. The navigation key lets a group of actions find and enable
 * this one by name; the key plays no part in the event itself.
 */
package com.evvovio.eclipse.rte.ui.action;

import com.evvovio.eclipse.common.ui.action.AbstractCommonAction;
import com.evvovio.scorm2004.api.sequencing.navigation.NavigationEvent;
import com.evvovio.scorm2004.api.sequencing.navigation.NavigationEventSource;
import com.evvovio.scorm2004.api.sequencing.navigation.NavigationEventType;

import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.IContributionItem;

public class NavigationControlAction extends AbstractCommonAction {

	private NavigationEventType eventType = null;
	/**
	 * The source defaults to the learner, while the type stays null until setNavigationEventType
	 * is called.
	 */
	private NavigationEventSource eventSource = NavigationEventSource.LEARNER;
	private IContributionItem contributionItem = null;
	private INavigationControlListener listener = null;
	private String navKey = null;
	
	public NavigationControlAction(INavigationControlListener listener) {
		setListener(listener);
	}
	
	public NavigationControlAction(INavigationControlListener listener, String navKey) {
		setListener(listener);
		setNavKey(navKey);
	}
	
	public void run() {
		fireNavigationEvent();
	}
	
	/**
	 * The listener is called directly, so it must be set before the action runs.
	 */
	public void fireNavigationEvent() {
		NavigationEvent event = createNavigationEvent();
		getListener().onNavigationEvent(event);
	}
	
	/**
	 * Builds a fresh event on each call, so a changed type or source applies to the next run.
	 */
	public NavigationEvent createNavigationEvent() {
		return new NavigationEvent(getNavigationEventType(),getNavigationEventSource());
	}
	
	/**
	 * Created once and cached, so removing from a toolbar hands over the same item instance that
	 * adding used.
	 */
	protected IContributionItem getContributionItem() {
		if (this.contributionItem == null) {
			this.contributionItem = new ActionContributionItem(this);
		}
		return this.contributionItem; 
	}
	
	public NavigationEventSource getNavigationEventSource() {
		return this.eventSource;
	}
	
	public void setNavigationEventSource(NavigationEventSource eventSource) {
		 this.eventSource = eventSource;
	}
	
	public NavigationEventType getNavigationEventType() {
		return this.eventType;
	}
	
	public void setNavigationEventType(NavigationEventType eventType) {
		 this.eventType = eventType;
	}
	
	public INavigationControlListener getListener() {
		return this.listener;
	}
	
	public void setListener(INavigationControlListener listener) {
		this.listener = listener;
	}
	
	public String getNavKey() {
		return this.navKey;
	}
	
	public void setNavKey(String navKey) {
		this.navKey = navKey;
	}
	
}
