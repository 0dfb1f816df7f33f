/*
 * Holds an activity tree's root, its current and suspended activities and its global objectives,
 * and runs whole-tree operations over a preorder walk from the root. Every lookup and bulk
 * operation rebuilds that walk, so each one sees the activities' child lists as they stand at the
 * time of the call. Global objectives are kept twice: the set drives memento saving and restoring,
 * and the id map drives getGlobalObjective. setGlobalObjectives fills both, while
 * setGlobalObjectiveMap replaces only the map.
 */
package com.evvovio.scorm2004.impl.activity;

import com.evvovio.scorm2004.api.activity.Activity;
import com.evvovio.scorm2004.api.activity.ActivityList;
import com.evvovio.scorm2004.api.activity.ActivityMemento;
import com.evvovio.scorm2004.api.activity.ActivityPath;
import com.evvovio.scorm2004.api.activity.ActivityTree;
import com.evvovio.scorm2004.api.activity.ActivityTreeMemento;
import com.evvovio.scorm2004.api.objective.GlobalObjective;
import com.evvovio.scorm2004.api.objective.ObjectiveMemento;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class AbstractActivityTree implements ActivityTree {

    private Activity rootActivity = null;
    private Activity currentActivity = null;
    private Activity suspendedActivity = null;
    private boolean objectivesGlobalToSystem = false;
    private Set<? extends GlobalObjective> globalObjectiveSet = null;

    private Map<String, GlobalObjective> globalObjectiveMap = null;

    /**
     * Linear search over a fresh preorder walk that returns the first activity whose identifier
     * equals the argument, or null. A null identifier matches nothing, because String.equals(null)
     * is false.
     */
    public Activity getActivity(String identifier) {
	Activity foundActivity = null;
	List<Activity> allActivities = getAllActivities();
	Activity tmpActivity;
	for (Iterator<?> i = allActivities.iterator(); i.hasNext();) {
	    tmpActivity = (Activity) i.next();
	    if (tmpActivity.getIdentifier().equals(identifier)) {
		foundActivity = tmpActivity;
		break;
	    }
	}
	return foundActivity;
    }

    public ActivityPath getPreorderTraversalPath() {
	ActivityPath activityPath = new ActivityPathImpl();
	preorderTraversal(activityPath, getRootActivity());
	return activityPath;
    }

    /**
     * Returns a new list on each call, so changing it does not change the tree.
     */
    public List<Activity> getAllActivities() {
	return getPreorderTraversalPath();
    }

    /**
     * An unknown id, a map that was never set, or an id mapped to null all end in a
     * RuntimeException rather than a null result.
     */
    public GlobalObjective getGlobalObjective(String identifier) {
	GlobalObjective globalObjective = null;
	if (globalObjectiveMap != null && globalObjectiveMap.containsKey(identifier)) {
	    globalObjective = globalObjectiveMap.get(identifier);
	}
	if (globalObjective == null) {
	    throw new RuntimeException("Global Objective not set: " + identifier);
	}
	return globalObjective;
    }

    /**
     * The map is rebuilt from scratch, keyed by each objective's identifier. When two objectives
     * share an id, the one iterated later wins in the map, though both stay in the set. A null set
     * leaves an empty map.
     */
    public void setGlobalObjectives(Set<? extends GlobalObjective> globalObjectives) {
	globalObjectiveSet = globalObjectives;
	globalObjectiveMap = new HashMap<String, GlobalObjective>();
	GlobalObjective globalObjective;
	if (globalObjectives != null) {
	    for (Iterator<?> i = globalObjectives.iterator(); i.hasNext();) {
		globalObjective = (GlobalObjective) i.next();
		globalObjectiveMap.put(globalObjective.getIdentifier(), globalObjective);
	    }
	}
    }

    /**
     * Activity mementos are applied in preorder, and an activity with no entry keeps its present
     * state. Current and suspended activities are resolved last by id, and a null or unknown id
     * sets them to null.
     */
    public void setMemento(ActivityTreeMemento memento) {
	List<Activity> children = getPreorderTraversalPath();
	ActivityMemento actMemento;
	for (Iterator<Activity> i = children.iterator(); i.hasNext();) {
	    Activity child = i.next();
	    actMemento = memento.getActivityMemento(child.getIdentifier());
	    if (actMemento != null) {
		child.setMemento(actMemento);
	    }
	}

	Set<? extends GlobalObjective> objectives = getGlobalObjectives();
	ObjectiveMemento objMemento;
	if (objectives != null) {
	    for (Iterator<?> o = objectives.iterator(); o.hasNext();) {
		GlobalObjective objective = (GlobalObjective) o.next();
		objMemento = memento.getGlobalObjectiveMemento(objective.getIdentifier());
		if (objMemento != null) {
		    objective.setMemento(objMemento);
		}
	    }
	}

	Activity currentActivity = getActivity(memento.getCurrentActivityId());
	setCurrentActivity(currentActivity);
	Activity suspendedActivity = getActivity(memento.getSuspendedActivityId());
	setSuspendedActivity(suspendedActivity);
    }

    /**
     * Ids for the current and suspended activities are written only when those are set, and every
     * activity reached from the root contributes a memento keyed by its identifier.
     */
    public ActivityTreeMemento getMemento() {
	AbstractActivityTreeMemento memento = createMementoInstance();
	Activity currentActivity = getCurrentActivity();
	if (currentActivity != null) {
	    memento.setCurrentActivityId(currentActivity.getIdentifier());
	}
	Activity suspendedActivity = getSuspendedActivity();
	if (suspendedActivity != null) {
	    memento.setSuspendedActivityId(suspendedActivity.getIdentifier());
	}
	List<Activity> children = getPreorderTraversalPath();
	ActivityMemento childMemento;
	for (Iterator<Activity> i = children.iterator(); i.hasNext();) {
	    Activity child = i.next();
	    childMemento = child.getMemento();
	    memento.setActivityMemento(child.getIdentifier(), childMemento);
	}

	Set<? extends GlobalObjective> objectives = getGlobalObjectives();
	ObjectiveMemento objMemento;
	if (objectives != null) {
	    for (Iterator<?> o = objectives.iterator(); o.hasNext();) {
		GlobalObjective objective = (GlobalObjective) o.next();
		objMemento = objective.getMemento();
		memento.setGlobalObjectiveMemento(objective.getIdentifier(), objMemento);
	    }
	}

	return memento;
    }

    /**
     * This method and clearAllProgress both apply the per-activity reset to every activity
     * reachable from the root, parents before children.
     */
    public void initializeProgress() {
	List<Activity> children = getPreorderTraversalPath();
	for (Iterator<Activity> i = children.iterator(); i.hasNext();) {
	    Activity activity = i.next();
	    activity.initializeProgress();
	}
    }

    public void clearAllProgress() {
	List<Activity> children = getPreorderTraversalPath();
	for (Iterator<Activity> i = children.iterator(); i.hasNext();) {
	    Activity activity = i.next();
	    activity.clearAllProgress();
	}
    }

    protected AbstractActivityTreeMemento createMementoInstance() {
	return new ValueActivityTreeMemento();
    }

    protected Set<? extends GlobalObjective> getGlobalObjectives() {
	return globalObjectiveSet;
    }

    /**
     * Adds the activity, then recurses into each child in getChildren order, so every parent
     * precedes its subtree: root R with children A (holding A1) and B gives [R, A, A1, B]. The
     * root must be set, and getChildren must return a list, possibly empty, for every activity
     * reached.
     */
    protected void preorderTraversal(ActivityPath activityPath, Activity activity) {
	activityPath.add(activity);
	ActivityList children = activity.getChildren();
	for (Iterator<?> i = children.iterator(); i.hasNext();) {
	    Activity child = (Activity) i.next();
	    preorderTraversal(activityPath, child);
	}
    }

    public boolean getObjectivesGlobalToSystem() {
	return objectivesGlobalToSystem;
    }

    public void setObjectivesGlobalToSystem(boolean objectivesGlobalToSystem) {
	this.objectivesGlobalToSystem = objectivesGlobalToSystem;
    }

    public Activity getRootActivity() {
	return rootActivity;
    }

    public void setRootActivity(Activity rootActivity) {
	this.rootActivity = rootActivity;
    }

    public Activity getCurrentActivity() {
	return currentActivity;
    }

    public void setCurrentActivity(Activity currentActivity) {
	this.currentActivity = currentActivity;
    }

    public Activity getSuspendedActivity() {
	return suspendedActivity;
    }

    public void setSuspendedActivity(Activity suspendedActivity) {
	this.suspendedActivity = suspendedActivity;
    }

    public void setGlobalObjectiveMap(Map<String, GlobalObjective> globalObjectiveMap) {
	this.globalObjectiveMap = globalObjectiveMap;
    }

    public Map<String, GlobalObjective> getGlobalObjectiveMap() {
	return globalObjectiveMap;
    }

}
