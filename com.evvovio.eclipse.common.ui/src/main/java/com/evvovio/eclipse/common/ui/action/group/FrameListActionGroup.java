package com.evvovio.eclipse.common.ui.action.group;

import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.ui.IActionBars;
import org.eclipse.ui.actions.ActionContext;
import org.eclipse.ui.actions.ActionFactory;
import org.eclipse.ui.views.framelist.BackAction;
import org.eclipse.ui.views.framelist.ForwardAction;
import org.eclipse.ui.views.framelist.FrameList;
import org.eclipse.ui.views.framelist.GoIntoAction;
import org.eclipse.ui.views.framelist.UpAction;

/**
 * IFolder open hierarchal navigation.
 */
public abstract class FrameListActionGroup extends CommonActionGroup
{
	private FrameList frameList = null;
        
	private BackAction backAction = null;
	private ForwardAction forwardAction = null;
    private GoIntoAction goIntoAction = null;
    private UpAction upAction = null;

	/**
	 * Constructor
	 * 
	 * @param frameList
	 */
	public FrameListActionGroup(FrameList frameList)
	{
		// Each navigation action shares this frame list, so they stay in step with the same
		// history.
		setFrameList(frameList);

		backAction = new BackAction(frameList);
		addAction(backAction);
		
		forwardAction = new ForwardAction(frameList);
		addAction(forwardAction);
		
		goIntoAction = new GoIntoAction(frameList);
		addAction(goIntoAction);
		
		upAction = new UpAction(frameList);
		addAction(upAction);
	}
	
	/* (non-Javadoc)
	 * @see org.eclipse.ui.actions.ActionGroup#fillContextMenu(org.eclipse.jface.action.IMenuManager)
	 */
	public void fillContextMenu(IMenuManager menu)
	{		
		// Only "go into" is contributed; the base menu, markers and other frame actions are left
		// out on purpose. Fails if no context is set.
		Object selectedNode = getStructuredSelection().getFirstElement();
		
		// not using CommonActionGroup directly, so overriding tree nav and not using base push/pop
		if ((selectedNode != null) && canGoInto(selectedNode))
		{
			menu.add(goIntoAction);
		}
	}

	/* (non-Javadoc)
	 * @see org.eclipse.ui.actions.ActionGroup#fillActionBars(org.eclipse.ui.IActionBars)
	 */
	public void fillActionBars(IActionBars actionBars)
	{
		actionBars.setGlobalActionHandler("goInto", goIntoAction);
		actionBars.setGlobalActionHandler(ActionFactory.BACK.getId(), backAction);
		actionBars.setGlobalActionHandler(ActionFactory.FORWARD.getId(), forwardAction);
		// The "goInto" and "up" ids are plain strings rather than ActionFactory constants.
		actionBars.setGlobalActionHandler("up", upAction);

		// add toolbar buttons
		IToolBarManager toolbar = actionBars.getToolBarManager();
		toolbar.add(backAction);
		toolbar.add(forwardAction);
		toolbar.add(upAction);
	}

	/* (non-Javadoc)
	 * @see org.eclipse.ui.actions.ActionGroup#updateActionBars()
	 */
	public void updateActionBars()
	{
		// not using CommonActionGroup directly, so overriding tree nav and not using base push/pop
		
		ActionContext context = getContext();
		// Without a context, "go into" stays disabled.
		boolean enabled = false;
		
		if (context != null)
		{
			Object selectedNode = getStructuredSelection().getFirstElement();
			if ((selectedNode != null) && canGoInto(selectedNode))
			{
				enabled = true;
			}
		}
		
		goIntoAction.setEnabled(enabled);
	}

	/**
	 * This method is subclassed by derivative "go-into" implementations to
	 * indicate that the "go-into" operation can start from here
	 * @param inputElement the element for which the menu is being calculated
	 * @return <code>true</code> if this element can be navigated into
	 */
	protected abstract boolean canGoInto(Object inputElement);
	
	public FrameList getFrameList()
	{
		return frameList;
	}

	public void setFrameList(FrameList frameList)
	{
		this.frameList = frameList;
	}

}
