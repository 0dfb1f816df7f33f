/*
 * Stores an objective's four progress values in plain fields so that a snapshot can be serialized
 * and copied. It is the default memento that AbstractObjective fills, and its copy factory returns
 * another instance of this class, so createCopy yields a separate ValueObjectiveMemento holding
 * the same four values.
 */
package com.evvovio.scorm2004.impl.objective;

import com.evvovio.scorm2004.api.objective.ObjectiveMemento;

import java.io.Serializable;

public class ValueObjectiveMemento extends AbstractObjectiveMemento implements Serializable {

    /**
     * Fixed serialization version. Changing it makes previously serialized snapshots unreadable by
     * this class.
     */
    static final long serialVersionUID = 23875105240203L;
    /**
     * The defaults match a cleared objective: both status flags and the measure flag false, and a
     * measure of 0.
     */
    private boolean objectiveProgressStatus = false;
    private boolean objectiveSatisfiedStatus = false;
    private boolean objectiveMeasureStatus = false;
    private float objectiveNormalizedMeasure = 0f;


    public ValueObjectiveMemento() {
        ;
    }


    /**
     * Because of the field initializers above, the copied values are assigned again here after
     * the superclass constructor.
     */
    public ValueObjectiveMemento(ObjectiveMemento copy) {
        // Java order here: super(copy) sets the fields through the setters, then the field
        // initializers reset them, then the body runs. For example, a copy with satisfied true is
        // set true, reset to false, then set true again below.
        super(copy);
        this.objectiveProgressStatus = copy.getObjectiveProgressStatus();
        this.objectiveSatisfiedStatus = copy.getObjectiveSatisfiedStatus();
        this.objectiveMeasureStatus = copy.getObjectiveMeasureStatus();
        this.objectiveNormalizedMeasure = copy.getObjectiveNormalizedMeasure();
    }


    /* (non-Javadoc)
     * @see com.evvovio.scorm2004.api.objective.ObjectiveMemento#toSerializable()
     */
    public ObjectiveMemento toSerializable() {
        // Returns this object itself, not a copy, because it is already Serializable. Changing the
        // result changes this snapshot too.
        return this;
    }


    /* (non-Javadoc)
     * @see com.evvovio.scorm2004.impl.objective.AbstractObjectiveMemento#createCopyInstance()
     */
    @Override
    protected AbstractObjectiveMemento createCopyInstance() {
        // Returns an instance with default values, which createCopy then fills from this one
        // through copyFrom.
        return new ValueObjectiveMemento();
    }


    /* (non-Javadoc)
     * @see com.evvovio.scorm2004.api.objective.ObjectiveMemento#getObjectiveMeasureStatus()
     */
    public boolean getObjectiveMeasureStatus() {
        return this.objectiveMeasureStatus;
    }


    /* (non-Javadoc)
     * @see com.evvovio.scorm2004.api.objective.ObjectiveMemento#setObjectiveMeasureStatus(final boolean)
     */
    @Override
    public void setObjectiveMeasureStatus(final boolean objectiveMeasureStatus) {
        this.objectiveMeasureStatus = objectiveMeasureStatus;
    }


    /* (non-Javadoc)
     * @see com.evvovio.scorm2004.api.objective.ObjectiveMemento#getObjectiveNormalizedMeasure()
     */
    public float getObjectiveNormalizedMeasure() {
        return this.objectiveNormalizedMeasure;
    }


    /* (non-Javadoc)
     * @see com.evvovio.scorm2004.api.objective.ObjectiveMemento#setObjectiveNormalizedMeasure(final float)
     */
    @Override
    public void setObjectiveNormalizedMeasure(
            final float objectiveNormalizedMeasure) {
        // Stores the measure as given, with no range check. A 0 here looks the same whether or not
        // a measure was recorded, so read the measure flag to tell the two apart.
        this.objectiveNormalizedMeasure = objectiveNormalizedMeasure;
    }


    /* (non-Javadoc)
     * @see com.evvovio.scorm2004.api.objective.ObjectiveMemento#getObjectiveProgressStatus()
     */
    public boolean getObjectiveProgressStatus() {
        return this.objectiveProgressStatus;
    }


    /* (non-Javadoc)
     * @see com.evvovio.scorm2004.api.objective.ObjectiveMemento#setObjectiveProgressStatus(final boolean)
     */
    @Override
    public void setObjectiveProgressStatus(final boolean objectiveProgressStatus) {
        this.objectiveProgressStatus = objectiveProgressStatus;
    }


    /* (non-Javadoc)
     * @see com.evvovio.scorm2004.api.objective.ObjectiveMemento#getObjectiveSatisfiedStatus()
     */
    public boolean getObjectiveSatisfiedStatus() {
        return this.objectiveSatisfiedStatus;
    }


    /* (non-Javadoc)
     * @see com.evvovio.scorm2004.api.objective.ObjectiveMemento#setObjectiveSatisfiedStatus(final boolean)
     */
    @Override
    public void setObjectiveSatisfiedStatus(
            final boolean objectiveSatisfiedStatus) {
        this.objectiveSatisfiedStatus = objectiveSatisfiedStatus;
    }


}
