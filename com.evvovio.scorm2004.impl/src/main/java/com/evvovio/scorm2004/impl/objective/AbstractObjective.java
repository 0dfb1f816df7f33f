/*
 * Base for objectives that keeps an objective's progress in a replaceable ObjectiveProgress holder
 * and moves it in and out of mementos. Reset, snapshot and restore all go through
 * getObjectiveProgress(), so overriding that getter or calling setObjectiveProgress redirects
 * every one of them. The four map lookups scan the objective's maps in iteration order and return
 * the first one whose matching read or write flag is set. Subclasses supply the lookup of a global
 * objective by ID.
 */
package com.evvovio.scorm2004.impl.objective;

import com.evvovio.scorm2004.api.objective.GlobalObjective;
import com.evvovio.scorm2004.api.objective.Objective;
import com.evvovio.scorm2004.api.objective.ObjectiveMemento;
import com.evvovio.scorm2004.api.objective.ObjectiveProgress;
import com.evvovio.scorm2004.api.sequencing.model.ObjectiveMap;

public abstract class AbstractObjective implements Objective {

    /**
     * Each objective starts with its own holder at all-false flags and a measure of 0, the same
     * state initializeProgress sets.
     */
    private ObjectiveProgress objectiveProgress = new ValueObjectiveProgress();

    /**
     * Sets both status flags and the measure flag to false and the measure to 0. clearProgress
     * writes exactly the same four values.
     */
    public void initializeProgress() {
        getObjectiveProgress().setProgressStatus(false);
        getObjectiveProgress().setSatisfiedStatus(false);
        getObjectiveProgress().setMeasureStatus(false);
        getObjectiveProgress().setNormalizedMeasure(0f);
    }


    public void clearProgress() {
        getObjectiveProgress().setProgressStatus(false);
        getObjectiveProgress().setSatisfiedStatus(false);
        getObjectiveProgress().setMeasureStatus(false);
        getObjectiveProgress().setNormalizedMeasure(0f);
    }


    /**
     * Returns the first map, in getObjectiveMaps order, with the read-satisfied flag set, or null
     * when no map has it, so later matching maps are never returned. The other three lookups
     * follow the same first-match-or-null rule.
     */
    public ObjectiveMap getReadSatisfiedStatusMap() {
        ObjectiveMap readMap = null;

        //  ... search through objective mappings
        for (ObjectiveMap tmpMap : getObjectiveMaps()) {
            if (tmpMap.getReadSatisfiedStatus()) {
                //  ... found one!
                readMap = tmpMap;
                break;
            }
        }

        return readMap;
    }


    public ObjectiveMap getReadNormalizedMeasureMap() {
        ObjectiveMap readMap = null;

        //  ... search through objective mappings
        for (ObjectiveMap tmpMap : getObjectiveMaps()) {
            if (tmpMap.getReadNormalizedMeasure()) {
                //  ... found one!
                readMap = tmpMap;
                break;
            }
        }

        return readMap;
    }


    public ObjectiveMap getWriteSatisfiedStatusMap() {
        ObjectiveMap writeMap = null;

        //  ... search through objective mappings
        for (ObjectiveMap tmpMap : getObjectiveMaps()) {
            if (tmpMap.getWriteSatisfiedStatus()) {
                //  ... found one!
                writeMap = tmpMap;
                break;
            }
        }

        return writeMap;
    }


    public ObjectiveMap getWriteNormalizedMeasureMap() {
        ObjectiveMap writeMap = null;

        //  ... search through objective mappings
        for (ObjectiveMap tmpMap : getObjectiveMaps()) {
            if (tmpMap.getWriteNormalizedMeasure()) {
                //  ... found one!
                writeMap = tmpMap;
                break;
            }
        }

        return writeMap;
    }


    /**
     * Copies the four progress values, read at this moment, into a fresh memento from
     * createMementoInstance.
     */
    public ObjectiveMemento getMemento() {
        AbstractObjectiveMemento memento = createMementoInstance();

        memento.setObjectiveProgressStatus(getObjectiveProgress().getProgressStatus());
        memento.setObjectiveSatisfiedStatus(getObjectiveProgress().getSatisfiedStatus());
        memento.setObjectiveMeasureStatus(getObjectiveProgress().getMeasureStatus());
        memento.setObjectiveNormalizedMeasure(getObjectiveProgress().getNormalizedMeasure());

        return memento;
    }


    /**
     * Restores the snapshot by writing the memento's four values into the current holder,
     * overwriting what it held.
     */
    public void setMemento(ObjectiveMemento memento) {
        getObjectiveProgress().setProgressStatus(memento.getObjectiveProgressStatus());
        getObjectiveProgress().setSatisfiedStatus(memento.getObjectiveSatisfiedStatus());
        getObjectiveProgress().setMeasureStatus(memento.getObjectiveMeasureStatus());
        getObjectiveProgress().setNormalizedMeasure(memento.getObjectiveNormalizedMeasure());
    }


    /**
     * Hook for the memento type that getMemento fills. The default is a serializable
     * ValueObjectiveMemento.
     */
    protected AbstractObjectiveMemento createMementoInstance() {
        return new ValueObjectiveMemento();
    }


    protected abstract GlobalObjective getGlobalObjective(String objectiveID);


    /**
     * @return the objectiveProgress
     */
    public ObjectiveProgress getObjectiveProgress() {
        return objectiveProgress;
    }


    /**
     * @param objectiveProgress the objectiveProgress to set
     */
    public void setObjectiveProgress(ObjectiveProgress objectiveProgress) {
        this.objectiveProgress = objectiveProgress;
    }


}
