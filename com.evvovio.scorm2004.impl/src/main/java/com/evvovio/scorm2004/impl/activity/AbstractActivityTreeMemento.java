/*
 * Shared copying logic for activity tree mementos: subclasses provide storage through the abstract
 * setters and an empty instance through createCopyInstance. copyFrom copies the current and
 * suspended ids as given, and copies every activity and global objective memento through its own
 * createCopy.
 */
package com.evvovio.scorm2004.impl.activity;

import com.evvovio.scorm2004.api.activity.ActivityMemento;
import com.evvovio.scorm2004.api.activity.ActivityTreeMemento;
import com.evvovio.scorm2004.api.objective.ObjectiveMemento;

public abstract class AbstractActivityTreeMemento implements ActivityTreeMemento {

	public AbstractActivityTreeMemento() {
	}

	/**
	 * copyFrom runs inside this constructor, before any subclass field initializers, so the
	 * setters it calls see those fields at their default values.
	 */
	public AbstractActivityTreeMemento(ActivityTreeMemento copy) {
		copyFrom(copy);
	}

	public abstract void setCurrentActivityId(String currentActivityId);

	public abstract void setSuspendedActivityId(String suspendedActivityId);

	public abstract void setActivityMemento(String activityId,
			ActivityMemento activityMemento);

	public abstract void setGlobalObjectiveMemento(
			String objectiveId, ObjectiveMemento objectiveMemento);

	public ActivityTreeMemento createCopy() {
		AbstractActivityTreeMemento copy = createCopyInstance();
		copy.copyFrom(this);
		return copy;
	}

	public void copyFrom(ActivityTreeMemento from) {
		setCurrentActivityId(from.getCurrentActivityId());
		setSuspendedActivityId(from.getSuspendedActivityId());
		// Each id the source lists must map to a memento, since createCopy is called on the lookup
		// result.
		String[] activityIds = from.getActivityIds();
		for (int i = 0; i < activityIds.length; i++) {
			String activityId = activityIds[i];
			ActivityMemento activityFrom = from
					.getActivityMemento(activityId);
			setActivityMemento(activityId, activityFrom.createCopy());
		}
		String[] objectiveIds = from.getGlobalObjectiveIds();
		for (int i = 0; i < objectiveIds.length; i++) {
			String objectiveId = objectiveIds[i];
			ObjectiveMemento objMemento = from
					.getGlobalObjectiveMemento(objectiveId);
			setGlobalObjectiveMemento(objectiveId, objMemento.createCopy());
		}
	}

	protected abstract AbstractActivityTreeMemento createCopyInstance();

}
