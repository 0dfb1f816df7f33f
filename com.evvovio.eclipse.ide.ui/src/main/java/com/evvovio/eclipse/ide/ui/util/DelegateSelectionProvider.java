package com.evvovio.eclipse.ide.ui.util;

import org.eclipse.core.runtime.ListenerList;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;

/**
 * A selection provider that stays the same object while the provider it forwards to changes:
 * listeners are kept here and hear the selection changes of the current delegate, with this
 * provider as the event source.
 */
public class DelegateSelectionProvider implements ISelectionProvider {

	private ISelectionProvider delegateProvider = null;

	/**
	 * Listeners are held here rather than on the delegate, so they stay registered when the
	 * delegate changes.
	 */
	private ListenerList listeners = new ListenerList();

	/** Passes the delegate's selection changes on to this provider's listeners. */
	private ISelectionChangedListener forwarder = new ISelectionChangedListener() {
		public void selectionChanged(SelectionChangedEvent event) {
			fireSelectionChanged(event.getSelection());
		}
	};

	/**
	 * Sets the provider to forward to; the listeners hear the new delegate's selection at once.
	 * 
	 * @param provider the new delegate, or null for none
	 */
	public void setDelegateProvider(ISelectionProvider provider) {
		if (delegateProvider != null) {
			// The forwarder is detached from the old delegate first, so that delegate's later
			// changes no longer reach the listeners.
			delegateProvider.removeSelectionChangedListener(forwarder);
		}
		delegateProvider = provider;
		if (delegateProvider != null) {
			delegateProvider.addSelectionChangedListener(forwarder);
		}
		// This fires even when the delegate did not change. With a null delegate the listeners
		// hear an empty selection.
		fireSelectionChanged(getSelection());
	}

	public ISelectionProvider getDelegateProvider() {
		return delegateProvider;
	}

	public void addSelectionChangedListener(ISelectionChangedListener listener) {
		listeners.add(listener);
	}

	public void removeSelectionChangedListener(ISelectionChangedListener listener) {
		listeners.remove(listener);
	}

	/** The delegate's selection, or an empty selection when there is no delegate. */
	public ISelection getSelection() {
		if (delegateProvider != null) {
			return delegateProvider.getSelection();
		}
		return StructuredSelection.EMPTY;
	}

	public void setSelection(ISelection selection) {
		if (delegateProvider != null) {
			// With no delegate the requested selection is dropped.
			delegateProvider.setSelection(selection);
		}
	}

	protected void fireSelectionChanged(ISelection selection) {
		// The source is this provider, not the delegate, so listeners see one stable source.
		SelectionChangedEvent event = new SelectionChangedEvent(this, selection);
		// The listeners are copied to an array, so a listener may add or remove listeners while
		// the event is fired.
		Object[] list = listeners.getListeners();
		for (int i = 0; i < list.length; i++) {
			((ISelectionChangedListener) list[i]).selectionChanged(event);
		}
	}
}
