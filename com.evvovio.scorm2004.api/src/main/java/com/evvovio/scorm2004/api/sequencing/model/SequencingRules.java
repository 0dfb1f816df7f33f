/*
 * Groups a model's sequencing rules into three ordered lists: pre-condition, post-condition and
 * exit-condition rules.
 */
package com.evvovio.scorm2004.api.sequencing.model;

import java.util.List;

public interface SequencingRules {

    public List<SequencingRule> getPreConditionRules();
    public List<SequencingRule> getPostConditionRules();
    public List<SequencingRule> getExitConditionRules();
}
