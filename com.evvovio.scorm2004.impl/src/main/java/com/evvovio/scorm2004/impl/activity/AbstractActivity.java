/*
 * Base behaviour shared by activities in a sequencing tree: resetting progress, navigating parent
 * and child links, building paths between activities, and saving or restoring runtime state
 * through mementos. State and progress sit in three replaceable holders, and every method reaches
 * them through the getters. Tree structure comes from getParent, getChildren, getSequencing and
 * getActivityTree, which this class calls but does not define. getMemento and setMemento form a
 * pair: whatever one writes, including a null-keyed primary objective entry, the other reads back.
 */
package com.evvovio.scorm2004.impl.activity;

import com.evvovio.scorm2004.api.activity.Activity;
import com.evvovio.scorm2004.api.activity.ActivityList;
import com.evvovio.scorm2004.api.activity.ActivityMemento;
import com.evvovio.scorm2004.api.activity.ActivityPath;
import com.evvovio.scorm2004.api.activity.ActivityProgress;
import com.evvovio.scorm2004.api.activity.ActivityState;
import com.evvovio.scorm2004.api.activity.AttemptProgress;
import com.evvovio.scorm2004.api.objective.Objective;
import com.evvovio.scorm2004.api.objective.ObjectiveMemento;

import java.util.Iterator;
import java.util.List;

public abstract class AbstractActivity implements Activity {

    /**
     * The state holder receives this activity during field initialization, before any subclass
     * constructor body runs.
     */
    private ActivityState activityState = new ValueActivityState(this);
    private ActivityProgress activityProgress = new ValueActivityProgress();
    private AttemptProgress attemptProgress = new ValueAttemptProgress();

    /**
     * Starts a fresh attempt by clearing attempt progress and each declared objective's flags,
     * while activity progress such as the attempt count is kept.
     */
    public void initializeProgress() {
	getAttemptProgress().setProgressStatus(false);
	getAttemptProgress().setCompletionAmount(0.0f);
	getAttemptProgress().setCompletionStatus(false);
	getAttemptProgress().setAbsoluteDuration(0.0f);
	getAttemptProgress().setExperiencedDuration(0.0f);
	Objective objective;
	for (Iterator<?> i = getSequencing().getObjectives().getObjectives().iterator(); i.hasNext();) {
	    objective = (Objective) i.next();
	    objective.getObjectiveProgress().setProgressStatus(false);
	    objective.getObjectiveProgress().setSatisfiedStatus(false);
	    objective.getObjectiveProgress().setMeasureStatus(false);
	}
    }

    /**
     * Unlike initializeProgress, this also clears activity-level progress, so the attempt count
     * drops to 0.
     */
    public void clearAllProgress() {
	getAttemptProgress().setProgressStatus(false);
	getAttemptProgress().setCompletionAmount(0.0f);
	getAttemptProgress().setCompletionStatus(false);
	getAttemptProgress().setAbsoluteDuration(0.0f);
	getAttemptProgress().setExperiencedDuration(0.0f);
	getActivityProgress().setAttemptCount(0);
	getActivityProgress().setProgressStatus(false);
	getActivityProgress().setAbsoluteDuration(0.0f);
	getActivityProgress().setExperiencedDuration(0.0f);
	Objective objective;
	for (Iterator<?> i = getSequencing().getObjectives().getObjectives().iterator(); i.hasNext();) {
	    objective = (Objective) i.next();
	    objective.getObjectiveProgress().setProgressStatus(false);
	    objective.getObjectiveProgress().setSatisfiedStatus(false);
	    objective.getObjectiveProgress().setMeasureStatus(false);
	}
    }

    public boolean hasParent() {
	return getParent() != null;
    }

    public boolean hasChildren() {
	return getChildren() != null && getChildren().size() > 0;
    }

    public boolean isRoot() {
	return !hasParent();
    }

    public boolean isLeaf() {
	return !hasChildren();
    }

    public boolean isCluster() {
	return hasChildren();
    }

    /**
     * Ancestors always recurse with inclusive true, so only this activity is optional. For C under
     * B under root A, true gives [C, B, A] and false gives [B, A].
     */
    public ActivityPath getPathToRoot(boolean inclusive) {
	ActivityPath activityPath = null;
	if (hasParent()) {
	    activityPath = getParent().getPathToRoot(true);
	} else {
	    activityPath = new ActivityPathImpl();
	}
	if (inclusive) {
	    activityPath.prependActivity(this);
	}
	return activityPath;
    }

    /**
     * Same recursion as getPathToRoot but appending, so the root comes first: for the same tree,
     * true gives [A, B, C] and false gives [A, B].
     */
    public ActivityPath getPathFromRoot(boolean inclusive) {
	ActivityPath activityPath = null;
	if (hasParent()) {
	    activityPath = getParent().getPathFromRoot(true);
	} else {
	    activityPath = new ActivityPathImpl();
	}
	if (inclusive) {
	    activityPath.appendActivity(this);
	}
	return activityPath;
    }

    /**
     * Only ancestor and sibling pairs yield a path; any other pair, such as cousins, gets back the
     * empty path created first.
     */
    public ActivityPath getPathTo(Activity toActivity, boolean inclusive) {
	ActivityPath activityPath = new ActivityPathImpl();
	if (isAncestor(toActivity) || toActivity.isAncestor(this)) {
	    activityPath = getPathToAncestor(toActivity, inclusive);
	} else if (isSibling(toActivity) || toActivity.isSibling(this)) {
	    activityPath = getPathToSibling(toActivity, inclusive);
	}
	return activityPath;
    }

    public boolean isSibling(Activity activity) {
	if (isRoot() || activity.isRoot()) {
	    return false;
	}
	// The cast makes this call resolve to equals(Object), not the equals(Activity) overload below,
	// so the identifier overload is not used to compare parents.
	return ((Object) getParent()).equals(activity.getParent());
    }

    /**
     * x.isAncestor(y) means y is somewhere on x's parent chain; an activity is not its own
     * ancestor, and a root has none.
     */
    public boolean isAncestor(Activity activity) {
	if (isRoot()) {
	    return false;
	}
	if (((Object) getParent()).equals(activity)) {
	    return true;
	}
	return getParent().isAncestor(activity);
    }

    public boolean isDescendant(Activity activity) {
	return activity.isAncestor(this);
    }

    /**
     * Walks this activity's inclusive root path upward and returns its first entry that also lies
     * on the other activity's root path, which is the nearest shared ancestor. For C and D under B
     * under A, [C, B, A] against [D, B, A] gives B. If one activity is the other's ancestor, that
     * ancestor itself is returned; null means the paths share no entry.
     */
    public Activity findCommonAncestor(Activity activity) {
	Activity commonAncestor = null;
	ActivityPath path1 = getPathToRoot(true);
	ActivityPath path2 = activity.getPathToRoot(true);
	Activity tmpActivity;
	Iterator<?> iterator = path1.iterator();
	while (iterator.hasNext()) {
	    tmpActivity = (Activity) iterator.next();
	    if (path2.contains(tmpActivity)) {
		commonAncestor = tmpActivity;
		break;
	    }
	}
	if (commonAncestor == null) {
	    iterator = path2.iterator();
	    while (iterator.hasNext()) {
		tmpActivity = (Activity) iterator.next();
		if (path1.contains(tmpActivity)) {
		    commonAncestor = tmpActivity;
		    break;
		}
	    }
	}
	return commonAncestor;
    }

    /**
     * Child ids are resolved against getChildren; an id with no matching child is skipped.
     */
    public void setMemento(ActivityMemento memento) {
	getActivityState().setIsActive(memento.getIsActive());
	getActivityState().setIsSuspended(memento.getIsSuspended());
	ActivityList availableChildren = getActivityState().getAvailableChildren();
	// Clearing first makes the restored list replace the previous one rather than extend it.
	availableChildren.clear();
	String[] availableChildrenIds = memento.getAvailableChildrenIds();
	for (int i = 0; i < availableChildrenIds.length; i++) {
	    Activity availableChild = getChildActivity(availableChildrenIds[i]);
	    if (availableChild != null) {
		availableChildren.add(availableChild);
	    }
	}
	getActivityProgress().setProgressStatus(memento.getActivityProgressStatus());
	getActivityProgress().setAbsoluteDuration(memento.getActivityAbsoluteDuration());
	getActivityProgress().setExperiencedDuration(memento.getActivityExperiencedDuration());
	getActivityProgress().setAttemptCount(memento.getActivityAttemptCount());
	getAttemptProgress().setProgressStatus(memento.getAttemptProgressStatus());
	getAttemptProgress().setCompletionStatus(memento.getAttemptCompletionStatus());
	getAttemptProgress().setCompletionAmount(memento.getAttemptCompletionAmount());
	getAttemptProgress().setAbsoluteDuration(memento.getAttemptAbsoluteDuration());
	getAttemptProgress().setExperiencedDuration(memento.getAttemptExperiencedDuration());
	List<Objective> objectives = getSequencing().getObjectives().getObjectives();
	Objective objective;
	ObjectiveMemento objMemento;
	// Each declared objective is matched to its saved entry by objective id, and the lookup result
	// is passed on even when no entry exists.
	for (Iterator<?> i = objectives.iterator(); i.hasNext();) {
	    objective = (Objective) i.next();
	    objMemento = memento.getObjectiveMemento(objective.getObjectiveID());
	    objective.setMemento(objMemento);
	}
	if (objectives.isEmpty() && memento.getObjectiveMemento(null) != null) {
	    // no declared objective: the default primary one
	    getSequencing().getObjectives().getPrimaryObjective().setMemento(memento.getObjectiveMemento(null));
	}
    }

    /**
     * Mirrors setMemento field for field; available children are saved as identifiers in list
     * order, so setMemento can resolve them against getChildren.
     */
    public ActivityMemento getMemento() {
	AbstractActivityMemento memento = createMementoInstance();
	memento.setIsActive(getActivityState().getIsActive());
	memento.setIsSuspended(getActivityState().getIsSuspended());
	ActivityList availableChildren = getActivityState().getAvailableChildren();
	String[] availableChildrenIds = new String[availableChildren.size()];
	Activity availableChild;
	for (int i = 0; i < availableChildrenIds.length; i++) {
	    availableChild = availableChildren.get(i);
	    availableChildrenIds[i] = availableChild.getIdentifier();
	}
	memento.setAvailableChildrenIds(availableChildrenIds);
	memento.setActivityProgressStatus(getActivityProgress().getProgressStatus());
	memento.setActivityAbsoluteDuration(getActivityProgress().getAbsoluteDuration());
	memento.setActivityExperiencedDuration(getActivityProgress().getExperiencedDuration());
	memento.setActivityAttemptCount(getActivityProgress().getAttemptCount());
	memento.setAttemptProgressStatus(getAttemptProgress().getProgressStatus());
	memento.setAttemptCompletionAmount(getAttemptProgress().getCompletionAmount());
	memento.setAttemptCompletionStatus(getAttemptProgress().getCompletionStatus());
	memento.setAttemptAbsoluteDuration(getAttemptProgress().getAbsoluteDuration());
	memento.setAttemptExperiencedDuration(getAttemptProgress().getExperiencedDuration());
	List<Objective> objectives = getSequencing().getObjectives().getObjectives();
	Objective objective;
	ObjectiveMemento objMemento;
	for (Iterator<?> i = objectives.iterator(); i.hasNext();) {
	    objective = (Objective) i.next();
	    objMemento = objective.getMemento();
	    memento.setObjectiveMemento(objective.getObjectiveID(), objMemento);
	}
	if (objectives.isEmpty()) {
	    memento.setObjectiveMemento(null, getSequencing().getObjectives().getPrimaryObjective().getMemento());
	}
	return memento;
    }

    /**
     * Overloads rather than overrides equals(Object) and matches on identifier alone.
     * List.contains, indexOf and remove, which the path code uses, call equals(Object) and never
     * reach it. A null argument gives false.
     */
    public boolean equals(Activity activity) {
	if (activity == null) {
	    return false;
	}
	if (activity.getIdentifier().equals(getIdentifier())) {
	    return true;
	}
	return false;
    }

    @Override
    public String toString() {
	return "Activity[" + getIdentifier() + ", " + "resource:" + getIdentifierRef() + ", " + "active:"
		+ getActivityState().getIsActive() + ", " + "suspended:" + getActivityState().getIsSuspended()
		+ "]";
    }

    /**
     * Hook for getMemento; a subclass overrides it to save into its own memento type.
     */
    protected AbstractActivityMemento createMementoInstance() {
	return new ValueActivityMemento();
    }

    /**
     * Searches direct children only; the first match wins, and null means no child has the id.
     */
    protected Activity getChildActivity(String identifier) {
	Activity foundActivity = null;
	List<Activity> childActivities = getChildren();
	Activity tmpActivity;
	for (Iterator<?> i = childActivities.iterator(); i.hasNext();) {
	    tmpActivity = (Activity) i.next();
	    if (tmpActivity.getIdentifier().equals(identifier)) {
		foundActivity = tmpActivity;
		break;
	    }
	}
	return foundActivity;
    }

    /**
     * Always walks up from the lower activity and yields a path running from this activity to
     * toActivity. If toActivity is above, entries are appended, so C to root A gives [C, B, A]. If
     * it is below, prepending reverses the walk, so A to C gives [A, B, C]. Non-inclusive drops
     * this activity but keeps toActivity, and an unrelated pair raises IllegalArgumentException.
     */
    protected ActivityPath getPathToAncestor(Activity toActivity, boolean inclusive) {
	ActivityPath activityPath = new ActivityPathImpl();
	Activity fromActivity = this;
	Activity startActivity = null;
	Activity endActivity = null;
	boolean usePrepend = false;
	if (fromActivity.isAncestor(toActivity)) {
	    startActivity = fromActivity;
	    endActivity = toActivity;
	    usePrepend = false;
	} else if (toActivity.isAncestor(fromActivity)) {
	    startActivity = toActivity;
	    endActivity = fromActivity;
	    usePrepend = true;
	} else {
	    throw new IllegalArgumentException("Activities are not ancestors.");
	}
	Activity tmpActivity = startActivity;
	while (tmpActivity != null) {
	    if (usePrepend) {
		activityPath.prependActivity(tmpActivity);
	    } else {
		activityPath.appendActivity(tmpActivity);
	    }
	    if (((Object) tmpActivity).equals(endActivity)) {
		break;
	    }
	    tmpActivity = tmpActivity.getParent();
	}
	if (!inclusive) {
	    activityPath.remove(this);
	}
	return activityPath;
    }

    /**
     * Slices the whole tree's preorder traversal between the two activities, in the direction from
     * this one, so any descendants lying between them are included. With P over X and Y, and X1
     * under X, the traversal is [P, X, X1, Y]: X to Y gives [X, X1, Y] and Y to X gives [Y, X1,
     * X]. Non-inclusive drops toActivity, the opposite end from getPathToAncestor.
     */
    protected ActivityPath getPathToSibling(Activity toActivity, boolean inclusive) {
	ActivityPath activityPath = new ActivityPathImpl();
	ActivityPath traversalPath = getActivityTree().getPreorderTraversalPath();
	int fromIndex = traversalPath.indexOf(this);
	int toIndex = traversalPath.indexOf(toActivity);
	if (fromIndex < toIndex) {
	    for (int i = fromIndex; i <= toIndex; i++) {
		activityPath.add(traversalPath.get(i));
	    }
	} else {
	    for (int i = fromIndex; i >= toIndex; i--) {
		activityPath.add(traversalPath.get(i));
	    }
	}
	if (!inclusive) {
	    activityPath.remove(toActivity);
	}
	return activityPath;
    }

    public ActivityProgress getActivityProgress() {
	return activityProgress;
    }

    public void setActivityProgress(ActivityProgress activityProgress) {
	this.activityProgress = activityProgress;
    }

    public ActivityState getActivityState() {
	return activityState;
    }

    public void setActivityState(ActivityState activityState) {
	this.activityState = activityState;
    }

    public AttemptProgress getAttemptProgress() {
	return attemptProgress;
    }

    public void setAttemptProgress(AttemptProgress attemptProgress) {
	this.attemptProgress = attemptProgress;
    }

}
