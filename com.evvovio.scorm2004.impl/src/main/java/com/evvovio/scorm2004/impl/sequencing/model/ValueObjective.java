/*
 * Holds an objective's settings as plain fields with getters and setters, on top of
 * AbstractObjective. The constructor sets the owning sequencing model and whether the objective is
 * primary. A primary objective always reports that it contributes to rollup, whatever its own flag
 * holds. The global objective lookup returns null for every identifier.
 */
package com.evvovio.scorm2004.impl.sequencing.model;

import com.evvovio.scorm2004.api.objective.GlobalObjective;
import com.evvovio.scorm2004.api.sequencing.model.ObjectiveMap;
import com.evvovio.scorm2004.api.sequencing.model.SequencingModel;
import com.evvovio.scorm2004.impl.objective.AbstractObjective;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * A common implementation for a given Objective
 * </p>
 * 
 * 
 */
public class ValueObjective extends AbstractObjective {

    private boolean isPrimaryObjective = false;
    private SequencingModel sequencing = null;
    private String objectiveID = null;
    /**
     * Starts as an empty ArrayList. getObjectiveMaps returns this same list and setObjectiveMaps
     * stores the given reference, so changes made by callers show up here.
     */
    private List<ObjectiveMap> objectiveMaps = new ArrayList<ObjectiveMap>();
    /**
     * Satisfaction by measure is off and the minimum measure is 0.0 until they are set; nothing
     * here checks the measure's range.
     */
    private boolean satisfiedByMeasure = false;
    private float minNormalizedMeasure = 0.0F;
    private boolean contributesToRollup = false;

    /**
     * The sequencing argument is stored and returned by getSequencing until setSequencing is
     * called.
     */
    public ValueObjective(SequencingModel sequencing, boolean isPrimaryObjective) {
        setSequencing(sequencing);
        setPrimaryObjective(isPrimaryObjective);
    }

    public String getObjectiveID() {
        return objectiveID;
    }

    public boolean getSatisfiedByMeasure() {
        return satisfiedByMeasure;
    }

    public float getMinNormalizedMeasure() {
        return minNormalizedMeasure;
    }

    public boolean getContributesToRollup() {
        // The primary flag wins over the stored value: a primary objective whose
        // contributesToRollup is false still returns true.
        if (isPrimaryObjective()) {
            return true;
        }
        return contributesToRollup;
    }

    public List<ObjectiveMap> getObjectiveMaps() {
        return objectiveMaps;
    }

    /**
     * Supplies no global objectives: null for any identifier.
     */
    @Override
    protected GlobalObjective getGlobalObjective(String identifier) {
        return null;
    }

    public boolean isPrimaryObjective() {
        return this.isPrimaryObjective;
    }
    
    /**
     * Changing this later also changes getContributesToRollup for an objective whose own flag is
     * false.
     */
    public void setPrimaryObjective(boolean isPrimaryObjective) {
        this.isPrimaryObjective = isPrimaryObjective;
    }

    public SequencingModel getSequencing() {
        return sequencing;
    }

    public void setSequencing(SequencingModel sequencing) {
        this.sequencing = sequencing;
    }

    public void setContributesToRollup(boolean contributesToRollup) {
        this.contributesToRollup = contributesToRollup;
    }

    public void setMinNormalizedMeasure(float minNormalizedMeasure) {
        this.minNormalizedMeasure = minNormalizedMeasure;
    }

    public void setObjectiveID(String objectiveID) {
        this.objectiveID = objectiveID;
    }

    public void setObjectiveMaps(List<ObjectiveMap> objectiveMaps) {
        this.objectiveMaps = objectiveMaps;
    }

    public void setSatisfiedByMeasure(boolean satisfiedByMeasure) {
        this.satisfiedByMeasure = satisfiedByMeasure;
    }

}
