/*
 * Base for the per-element menu builders. It holds the provider that every action shares for its
 * OperationContext, offers helpers that append actions and separators to an SWT menu, and builds
 * the delete action. The default fillMenu adds delete and then an Edit separator; subclasses
 * override it to choose their own entries.
 */
package com.evvovio.eclipse.ide.ui.manifest.actions;

import com.evvovio.eclipse.ide.core.operations.AbstractElementOperation;
import com.evvovio.eclipse.ide.core.operations.ElementDeleteOperation;
import com.evvovio.eclipse.ide.core.operations.ElementOperationArguments;
import com.evvovio.eclipse.ide.core.operations.OperationContext;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.Separator;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.ui.PlatformUI;

public abstract class BaseElementActionFactory {
	/** Constants */

	public static final String GROUP_EDIT = "Edit";
	public static final String GROUP_MOVE = "Move";

	/** Member variables */

	private ElementActionFactoryProvider provider = null;

	/** Constructor */

	public BaseElementActionFactory(ElementActionFactoryProvider provider) {
		// Stored before any action is built, since every action asks the provider for its context.
		setProvider(provider);
	}

	/** Public methods */

	public OperationContext getOperationContext() {
		// Read from the provider on each call rather than copied, so a context set on the provider
		// later is still seen.
		return this.getProvider().getOperationContext();
	}
	
	public void fillMenu(Menu menu, ElementOperationArguments args) {
		addMenuAction(menu, this.getDeleteAction(args));
		addMenuSeparator(menu, GROUP_EDIT);
	}


	/*
	 * Action factory methods
	 */

	protected void addMenuAction(Menu menu, IAction action) {
		// Index -1 appends at the end of the menu, so entries appear in the order the calls are
		// made.
		ActionContributionItem item = new ActionContributionItem(action);
		item.fill(menu, -1);
	}
	
	protected void addMenuSeparator(Menu menu, String group) {
		// The group name tags the separator; it is appended like any other item.
		Separator item = new Separator(group);
		item.fill(menu, -1);
	}
	
	protected Action getDeleteAction(final ElementOperationArguments args) {
		// The operation is given the menu's arguments, so it targets the element the menu was
		// opened on.
		AbstractElementOperation op = new ElementDeleteOperation("Delete");
		op.setArguments(args);
		
		Action action = new ElementOperationAction(op, this.getProvider());
		// The icon comes from the workbench's shared images by key rather than from this plugin's
		// icons.
		action.setImageDescriptor(PlatformUI.getWorkbench().getSharedImages().getImageDescriptor("IMG_TOOL_DELETE"));
		return action;
	}


	/** Accessors */

	public ElementActionFactoryProvider getProvider() {
		return provider;
	}
	
	public void setProvider(ElementActionFactoryProvider provider) {
		this.provider = provider;
	}
}
