/*
 * Shows the workbench intro in the window resolved by getTargetWindow.
 */
package com.evvovio.eclipse.product.ui.intro;

import com.evvovio.eclipse.common.ui.action.AbstractCommonAction;

import org.eclipse.ui.IWorkbenchWindow;

public class ShowIntroAsEditorAction extends AbstractCommonAction 
{
    /**
     * Constructor
     */
    public ShowIntroAsEditorAction(IWorkbenchWindow window) {
        super();

        // The constructor's window is registered with the base class before run asks for the
        // target window.
        setWindow(window);
        
        setId("showIntroAsEditor");
        setText("Show Intro");

    }

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.jface.action.Action#run()
     */
    public void run() {
                
        IWorkbenchWindow window = getTargetWindow();
        // The second argument of showIntro asks for standby mode rather than full mode.
        window.getWorkbench().getIntroManager().showIntro(window, true);
    }
    
}
