/*
 * Holds one named objective's progress in its own ValueObjectiveProgress and converts it to and
 * from a ValueObjectiveMemento. getMemento copies the four status values into a new memento, so
 * later changes to the progress do not alter that memento. setMemento writes the values back into
 * the same progress object, so any caller already holding getObjectiveProgress sees the restored
 * values.
 */
package com.evvovio.scorm2004.impl.objective;

import com.evvovio.scorm2004.api.objective.GlobalObjective;
import com.evvovio.scorm2004.api.objective.ObjectiveMemento;
import com.evvovio.scorm2004.api.objective.ObjectiveProgress;

/**
 * A shared (global) objective named by the targetObjectiveID of objective maps.
 */
public class ValueGlobalObjective implements GlobalObjective {

    private final String identifier;
    private final boolean systemGlobal;
    /**
     * Not reassigned in this class; setMemento changes its values in place.
     */
    private ObjectiveProgress objectiveProgress = new ValueObjectiveProgress();

    public ValueGlobalObjective(String identifier, boolean systemGlobal) {
	this.identifier = identifier;
	this.systemGlobal = systemGlobal;
    }

    public String getIdentifier() {
	return identifier;
    }

    public boolean isSystemGlobal() {
	return systemGlobal;
    }

    public ObjectiveProgress getObjectiveProgress() {
	return objectiveProgress;
    }

    public ObjectiveMemento getMemento() {
	ValueObjectiveMemento memento = new ValueObjectiveMemento();
	memento.setObjectiveProgressStatus(objectiveProgress.getProgressStatus());
	memento.setObjectiveSatisfiedStatus(objectiveProgress.getSatisfiedStatus());
	memento.setObjectiveMeasureStatus(objectiveProgress.getMeasureStatus());
	memento.setObjectiveNormalizedMeasure(objectiveProgress.getNormalizedMeasure());
	return memento;
    }

    public void setMemento(ObjectiveMemento memento) {
	objectiveProgress.setProgressStatus(memento.getObjectiveProgressStatus());
	objectiveProgress.setSatisfiedStatus(memento.getObjectiveSatisfiedStatus());
	objectiveProgress.setMeasureStatus(memento.getObjectiveMeasureStatus());
	objectiveProgress.setNormalizedMeasure(memento.getObjectiveNormalizedMeasure());
    }

    @Override
    public String toString() {
	// Shows only the identifier; the progress values are left out.
	return "GlobalObjective[" + identifier + "]";
    }

}
