/*
 * Shared copying logic for activity mementos: subclasses supply storage through the abstract
 * setters and an empty instance through createCopyInstance, and copyFrom fills any instance from
 * another memento. Objective mementos are copied through their own createCopy, while scalar values
 * and the available-children id array are passed to the setters as read.
 */
package com.evvovio.scorm2004.impl.activity;

import com.evvovio.scorm2004.api.activity.ActivityMemento;
import com.evvovio.scorm2004.api.objective.ObjectiveMemento;

public abstract class AbstractActivityMemento implements ActivityMemento {

	public AbstractActivityMemento() {
	}

	/**
	 * copyFrom runs inside this constructor, before any subclass field initializers, so the
	 * subclass setters it calls see those fields at their default values.
	 */
	public AbstractActivityMemento(ActivityMemento copy) {
		copyFrom(copy);
	}

	public abstract void setIsActive(boolean isActive);

	public abstract void setIsSuspended(boolean isSuspended);

	public abstract void setAvailableChildrenIds(
			String[] availableChildrenIds);

	public abstract void setActivityProgressStatus(boolean progressStatus);

	public abstract void setActivityAbsoluteDuration(float absoluteDuration);

	public abstract void setActivityExperiencedDuration(
			float experiencedDuration);

	public abstract void setActivityAttemptCount(int attemptCount);

	public abstract void setAttemptProgressStatus(boolean progressStatus);

	public abstract void setAttemptCompletionAmount(float completionAmount);

	public abstract void setAttemptCompletionStatus(boolean completionStatus);

	public abstract void setAttemptAbsoluteDuration(float absoluteDuration);

	public abstract void setAttemptExperiencedDuration(
			float experiencedDuration);

	public abstract void setObjectiveMemento(String objectiveId,
			ObjectiveMemento objectiveMemento);

	/**
	 * The subclass creates an empty instance and copyFrom fills it, so the copy's type is whatever
	 * createCopyInstance returns.
	 */
	public ActivityMemento createCopy() {
		AbstractActivityMemento copy = createCopyInstance();
		copy.copyFrom(this);
		return copy;
	}

	public void copyFrom(ActivityMemento from) {
		setIsActive(from.getIsActive());
		setIsSuspended(from.getIsSuspended());
		setAvailableChildrenIds(from.getAvailableChildrenIds());
		setActivityProgressStatus(from.getActivityProgressStatus());
		setActivityAbsoluteDuration(from.getActivityAbsoluteDuration());
		setActivityExperiencedDuration(from
				.getActivityExperiencedDuration());
		setActivityAttemptCount(from.getActivityAttemptCount());
		setAttemptProgressStatus(from.getAttemptProgressStatus());
		setAttemptCompletionAmount(from.getAttemptCompletionAmount());
		setAttemptCompletionStatus(from.getAttemptCompletionStatus());
		setAttemptAbsoluteDuration(from.getAttemptAbsoluteDuration());
		setAttemptExperiencedDuration(from.getAttemptExperiencedDuration());
		// Each id the source lists must map to a memento, since createCopy is called on the lookup
		// result.
		String[] objectiveIds = from.getObjectiveIds();
		for (int i = 0; i < objectiveIds.length; i++) {
			String objectiveId = objectiveIds[i];
			ObjectiveMemento objMemento = from
					.getObjectiveMemento(objectiveId);
			setObjectiveMemento(objectiveId, objMemento.createCopy());
		}
	}

	protected abstract AbstractActivityMemento createCopyInstance();

}
