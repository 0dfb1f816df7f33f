/*
 * Base memento that defines copying in terms of the four abstract setters and the ObjectiveMemento
 * getters, leaving storage to subclasses. createCopy asks the subclass for an empty instance
 * through createCopyInstance and fills it with copyFrom.
 */
package com.evvovio.scorm2004.impl.objective;

import com.evvovio.scorm2004.api.objective.ObjectiveMemento;

public abstract class AbstractObjectiveMemento implements ObjectiveMemento {

    public AbstractObjectiveMemento() {
        ;
    }


    /**
     * Calls the overridable setters from the constructor, before any subclass field initializers
     * have run.
     */
    public AbstractObjectiveMemento(ObjectiveMemento copy) {
        copyFrom(copy);
    }


    public abstract void setObjectiveProgressStatus(boolean progressStatus);


    public abstract void setObjectiveSatisfiedStatus(boolean satisfiedStatus);


    public abstract void setObjectiveMeasureStatus(boolean measureStatus);


    public abstract void setObjectiveNormalizedMeasure(float normalizedMeasure);


    public ObjectiveMemento createCopy() {
        AbstractObjectiveMemento copy = createCopyInstance();
        copy.copyFrom(this);
        return copy;
    }


    public void copyFrom(ObjectiveMemento from) {
        setObjectiveProgressStatus(from.getObjectiveProgressStatus());
        setObjectiveSatisfiedStatus(from.getObjectiveSatisfiedStatus());
        setObjectiveMeasureStatus(from.getObjectiveMeasureStatus());
        setObjectiveNormalizedMeasure(from.getObjectiveNormalizedMeasure());
    }


    protected abstract AbstractObjectiveMemento createCopyInstance();

}
