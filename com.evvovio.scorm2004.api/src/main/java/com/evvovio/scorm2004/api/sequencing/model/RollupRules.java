/*
 * Exposes the list of rollup rules that SequencingModel.getRollupRules returns.
 */
package com.evvovio.scorm2004.api.sequencing.model;

import java.util.List;

public interface RollupRules {

    public List<RollupRule> getRollupRules();
}
