/*
 * Gives a primary objective, the full list of objectives, and lookup of a single objective by
 * string ID.
 */
package com.evvovio.scorm2004.api.sequencing.model;

import com.evvovio.scorm2004.api.objective.Objective;

import java.util.List;

public interface Objectives {

    public Objective getPrimaryObjective();
    public List<Objective> getObjectives();
    public Objective getObjective(String id);
}
