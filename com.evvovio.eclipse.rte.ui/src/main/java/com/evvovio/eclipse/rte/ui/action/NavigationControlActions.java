/*
 * Owns nine navigation actions, one for each navigation event type from start to exit all, each
 * tagged with a string key, and relays their events to a single outer listener. As a runtime
 * listener it switches which actions are enabled when a learner attempt begins or ends, using the
 * activity's hide list to turn controls off. The same action array is added to or removed from
 * toolbars and disposed together. initActions runs in the constructor, so the array is filled
 * before any other method is used.
 */
package com.evvovio.eclipse.rte.ui.action;

import com.evvovio.eclipse.rte.ui.ImagesAndIcons;
import com.evvovio.scorm2004.api.runtime.LearnerAttempt;
import com.evvovio.scorm2004.api.runtime.RuntimeListener;
import com.evvovio.scorm2004.api.sequencing.navigation.NavigationEvent;
import com.evvovio.scorm2004.api.sequencing.navigation.NavigationEventType;
import com.evvovio.scorm2004.api.sequencing.navigation.NavigationRequest;
import com.evvovio.scorm2004.api.sequencing.navigation.NavigationResult;

import java.util.List;

import org.eclipse.jface.action.IToolBarManager;

public class NavigationControlActions implements INavigationControlListener, RuntimeListener
{
    /**
     * The order is fixed in initActions; toolbars and menus show the actions in this order.
     */
    private NavigationControlAction[] actions = null;
    private INavigationControlListener listener = null;
    
    public NavigationControlActions(INavigationControlListener listener) {
        this.listener = listener;
        initActions();
    }
    
    /**
     * Every action was built with this object as its listener, so all their events arrive here and
     * go on unchanged.
     */
    public void onNavigationEvent(NavigationEvent event) {
        this.listener.onNavigationEvent(event);
    }
    
    /**
     * Navigation results do not change which actions are enabled.
     */
    public void onNavigationRequest(NavigationRequest request, NavigationResult result) {}
    
    /**
     * Example: a hide list of "previous" and "continue" disables those two and enables the other
     * seven, then start and resume all are also switched off, leaving five enabled. Keys in the
     * list that match no action are skipped.
     */
    public void onAttemptBegin(LearnerAttempt attempt) {
        // The list is untyped; copying it into a String array throws ArrayStoreException if any
        // element is not a string.
        List hideLMSUI = attempt.getActivity().getPresentation().getHideLMSUI();
        String[] hideToolbarNavKeys = new String[hideLMSUI.size()];
        hideLMSUI.toArray(hideToolbarNavKeys);
        setEnabled(hideToolbarNavKeys,false);
        setEnabled("start",false);
        setEnabled("resumeAll",false);
    }
    
    /**
     * Everything is re-enabled except abandon and exit, leaving seven of the nine actions usable
     * between attempts.
     */
    public void onAttemptEnd(LearnerAttempt attempt) {
        setEnabled(true);
        setEnabled("abandon",false);
        setEnabled("exit",false);
    }

    public NavigationControlAction[] getActions() {
        return this.actions;
    }
    
    public void setEnabled(boolean enabled) {
    	for(int i=0;i<this.actions.length;i++) {
            this.actions[i].setEnabled(enabled);
        }
    }
    
    /**
     * Actions whose keys are not listed end up in the opposite state, so this call sets every
     * action, not only the listed ones.
     */
    public void setEnabled(String[] navKeys, boolean enabled) {
    	setEnabled(!enabled); //Set all to the opposite state first
	    for(int i=0;i<navKeys.length;i++) {
            setEnabled(navKeys[i],enabled);
        }    
    }
    
    /**
     * Unknown or null keys match no action and are ignored.
     */
    public void setEnabled(String navKey, boolean enabled) {
        NavigationControlAction action = getActionByKey(navKey);
        if(action!=null) {
            action.setEnabled(enabled);
        }
    }
    
    /**
     * Scans in order and returns the first action with an equal key, or null; actions without a
     * key never match.
     */
    public NavigationControlAction getActionByKey(String navKey) {
        for(int i=0;i<this.actions.length;i++) {
            String actionNavKey = this.actions[i].getNavKey();
            if ((actionNavKey!=null) && (actionNavKey.equals(navKey))) {
                return this.actions[i];
            }
        }
        return null;
    }
    
    /**
     * Adds each action's cached contribution item in array order; removeActions relies on that
     * same cache.
     */
    public void addActions(IToolBarManager manager) {
        for(int i=0;i<this.actions.length;i++) {
            manager.add(this.actions[i].getContributionItem());
        }
    }
    
    public void removeActions(IToolBarManager manager) {
        for(int i=0;i<this.actions.length;i++) {
            manager.remove(this.actions[i].getContributionItem());
        }
    }

    public void dispose() {
        for(int i=0;i<this.actions.length;i++) {
            this.actions[i].dispose();
        }
    }

    /**
     * Each action gets its key, label, icon and event type, while the source stays the learner
     * default. The enable methods and hide lists refer to the keys chosen here.
     */
    protected void initActions() {
        NavigationControlAction startAction = new NavigationControlAction(this,"start");
        startAction.setText("Start");
        startAction.setImageDescriptor(ImagesAndIcons.getImageDescriptor("icons/scorm/runtime/nav_start.gif"));
        startAction.setNavigationEventType(NavigationEventType.START);
        
        NavigationControlAction resumeAllAction = new NavigationControlAction(this,"resumeAll");
        resumeAllAction.setText("Resume All");
        resumeAllAction.setImageDescriptor(ImagesAndIcons.getImageDescriptor("icons/scorm/runtime/nav_resumeAll.gif"));
        resumeAllAction.setNavigationEventType(NavigationEventType.RESUME_ALL);
        
        NavigationControlAction previousAction = new NavigationControlAction(this,"previous");
        previousAction.setText("Previous");
        previousAction.setImageDescriptor(ImagesAndIcons.getImageDescriptor("icons/scorm/runtime/nav_previous.gif"));
        previousAction.setNavigationEventType(NavigationEventType.PREVIOUS);
        
        NavigationControlAction continueAction = new NavigationControlAction(this,"continue");
        continueAction.setText("Continue");
        continueAction.setImageDescriptor(ImagesAndIcons.getImageDescriptor("icons/scorm/runtime/nav_continue.gif"));
        continueAction.setNavigationEventType(NavigationEventType.CONTINUE);
        
        NavigationControlAction suspendAllAction = new NavigationControlAction(this,"suspendAll");
        suspendAllAction.setText("Suspend All");
        suspendAllAction.setImageDescriptor(ImagesAndIcons.getImageDescriptor("icons/scorm/runtime/nav_suspendAll.gif"));
        suspendAllAction.setNavigationEventType(NavigationEventType.SUSPEND_ALL);
        
        NavigationControlAction abandonAction = new NavigationControlAction(this,"abandon");
        abandonAction.setText("Abandon");
        abandonAction.setImageDescriptor(ImagesAndIcons.getImageDescriptor("icons/scorm/runtime/nav_abandon.gif"));
        abandonAction.setNavigationEventType(NavigationEventType.ABANDON);
        
        NavigationControlAction abandonAllAction = new NavigationControlAction(this,"abandonAll");
        abandonAllAction.setText("Abandon All");
        abandonAllAction.setImageDescriptor(ImagesAndIcons.getImageDescriptor("icons/scorm/runtime/nav_abandonAll.gif"));
        abandonAllAction.setNavigationEventType(NavigationEventType.ABANDON_ALL);

        NavigationControlAction exitAction = new NavigationControlAction(this,"exit");
        exitAction.setText("Unqualified Exit");
        exitAction.setImageDescriptor(ImagesAndIcons.getImageDescriptor("icons/scorm/runtime/nav_exit.gif"));
        exitAction.setNavigationEventType(NavigationEventType.UNQUALIFIED_EXIT);
        
        NavigationControlAction exitAllAction = new NavigationControlAction(this,"exitAll");
        exitAllAction.setText("Exit All");
        exitAllAction.setImageDescriptor(ImagesAndIcons.getImageDescriptor("icons/scorm/runtime/nav_exitAll.gif"));
        exitAllAction.setNavigationEventType(NavigationEventType.EXIT_ALL);
        
        // The size matches the nine actions built above, so adding an action means raising this
        // count.
        this.actions = new NavigationControlAction[9];
        int i=0;
        this.actions[i++] = startAction;
        this.actions[i++] = resumeAllAction;
        this.actions[i++] = previousAction;
        this.actions[i++] = continueAction;
        this.actions[i++] = suspendAllAction;
        this.actions[i++] = abandonAction;
        this.actions[i++] = abandonAllAction;
        this.actions[i++] = exitAction;
        this.actions[i++] = exitAllAction;
    }
    
}
