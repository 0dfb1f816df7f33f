/*
 * Supplies fixed fallback values for every settings group of a sequencing model;
 * AbstractSequencingModel uses them when a model has no ID reference or no collection to look one
 * up in. getInstance returns one shared instance. Each settings group is an anonymous
 * implementation that is built on first request and cached in its field, so repeated calls return
 * the same object. The values are constants: choice on and flow off, no sequencing or rollup
 * rules, attempt control off, satisfaction and completion rollup on, selection and randomization
 * timing never, tracking on, and one primary objective with no other objectives.
 */
package com.evvovio.scorm2004.impl.sequencing.model;

import com.evvovio.scorm2004.api.objective.Objective;
import com.evvovio.scorm2004.api.sequencing.model.ChoiceControls;
import com.evvovio.scorm2004.api.sequencing.model.ControlModes;
import com.evvovio.scorm2004.api.sequencing.model.DeliveryControls;
import com.evvovio.scorm2004.api.sequencing.model.LimitConditions;
import com.evvovio.scorm2004.api.sequencing.model.Objectives;
import com.evvovio.scorm2004.api.sequencing.model.RandomizationControls;
import com.evvovio.scorm2004.api.sequencing.model.RollupConsiderations;
import com.evvovio.scorm2004.api.sequencing.model.RollupControls;
import com.evvovio.scorm2004.api.sequencing.model.RollupRule;
import com.evvovio.scorm2004.api.sequencing.model.RollupRules;
import com.evvovio.scorm2004.api.sequencing.model.SelectionControls;
import com.evvovio.scorm2004.api.sequencing.model.SequencingModel;
import com.evvovio.scorm2004.api.sequencing.model.SequencingRule;
import com.evvovio.scorm2004.api.sequencing.model.SequencingRules;

import java.util.Collections;
import java.util.List;

/**
 * 
 * <p>
 * This class is used as a default implementation of the seqeuncing model.
 * </p>
 * 
 * 
 */
public class DefaultSequencingModel implements SequencingModel {

    /**
     * Built on the first getInstance call and reused afterwards, so the primary objective and the
     * cached groups are shared by every model that falls back to the defaults.
     */
    static private DefaultSequencingModel _instance = null;

    public static DefaultSequencingModel getInstance() {
        if (_instance == null) {
            _instance = new DefaultSequencingModel();
        }
        return _instance;
    }

    // -------------------------------------------------------------------------
    // Wont be a referenced sequencing model
    // -------------------------------------------------------------------------
    public String getID() {
        // Both identifiers are null, so this model has no ID of its own and refers to no other
        // model.
        return null;
    }

    public String getIDRef() {
        return null;
    }

    // -------------------------------------------------------------------------
    // Control Modes
    // -------------------------------------------------------------------------
    private ControlModes controlModes = null;

    public ControlModes getControlModes() {
        if (controlModes == null) {
            // Like every group in this class, this object is created on the first call and
            // returned again afterwards. It has no setters, so its values cannot change.
            controlModes = new ControlModes() {

                public boolean getChoice() {
                    return true;
                }

                public boolean getChoiceExit() {
                    return true;
                }

                public boolean getFlow() {
                    return false;
                }

                public boolean getForwardOnly() {
                    return false;
                }

                public boolean getUseCurrentAttemptObjectiveInfo() {
                    return true;
                }

                public boolean getUseCurrentAttemptProgressInfo() {
                    return true;
                }
            };
        }
        return controlModes;
    }

    // -------------------------------------------------------------------------
    // Choice Controls
    // -------------------------------------------------------------------------
    private ChoiceControls choiceControls = null;

    public ChoiceControls getChoiceControls() {
        if (choiceControls == null) {
            // Both controls are off, so the defaults place no choice restrictions.
            choiceControls = new ChoiceControls() {

                public boolean getConstrainChoice() {
                    return false;
                }

                public boolean getPreventActivation() {
                    return false;
                }
            };
        }
        return choiceControls;
    }

    // -------------------------------------------------------------------------
    // Sequencing Rules
    // -------------------------------------------------------------------------
    private SequencingRules sequencingRules = null;

    public SequencingRules getSequencingRules() {
        if (sequencingRules == null) {
            // Each rule list is Collections.emptyList(), which is immutable: callers can iterate
            // it, but adding to it throws UnsupportedOperationException.
            sequencingRules = new SequencingRules() {

                public List<SequencingRule> getPreConditionRules() {
                    return Collections.emptyList();
                }

                public List<SequencingRule> getPostConditionRules() {
                    return Collections.emptyList();
                }

                public List<SequencingRule> getExitConditionRules() {
                    return Collections.emptyList();
                }
            };
        }
        return sequencingRules;
    }

    // -------------------------------------------------------------------------
    // Limit Conditions
    // -------------------------------------------------------------------------
    private LimitConditions limitConditions = null;

    public LimitConditions getLimitConditions() {
        if (limitConditions == null) {
            // Attempt control is off and the limit is 0, so both condition evaluators report
            // attemptLimitExceeded as FALSE for an activity whose sequencing returns these limit
            // conditions. Even 5 attempts against the limit of 0 give FALSE, because the control
            // flag is checked first.
            limitConditions = new LimitConditions() {

                public boolean getAttemptControl() {
                    return false;
                }

                public int getAttemptLimit() {
                    return 0;
                }

                // The absolute-duration pair follows the same pattern: control off, limit 0.
                public boolean getAttemptAbsoluteDurationControl() {
                    return false;
                }

                public float getAttemptAbsoluteDurationLimit() {
                    return 0;
                }
            };
        }
        return limitConditions;
    }

    // -------------------------------------------------------------------------
    // Rollup Rules
    // -------------------------------------------------------------------------
    private RollupRules rollupRules = null;

    public RollupRules getRollupRules() {
        if (rollupRules == null) {
            // The defaults define no rollup rule; the list is immutable and empty.
            rollupRules = new RollupRules() {

                public List<RollupRule> getRollupRules() {
                    return Collections.emptyList();
                }
            };
        }
        return rollupRules;
    }

    // -------------------------------------------------------------------------
    // Rollup Controls
    // -------------------------------------------------------------------------
    private RollupControls rollupControls = null;

    public RollupControls getRollupControls() {
        if (rollupControls == null) {
            // Objective satisfaction and progress completion both roll up by default, with a
            // measure weight of 1.
            rollupControls = new RollupControls() {

                public boolean getRollupObjectiveSatisfied() {
                    return true;
                }

                public float getRollupObjectiveMeasureWeight() {
                    return 1.0f;
                }

                public boolean getRollupProgressCompletion() {
                    return true;
                }
            };
        }
        return rollupControls;
    }

    // -------------------------------------------------------------------------
    // Rollup Considerations
    // -------------------------------------------------------------------------
    private RollupConsiderations rollupConsiderations = null;

    public RollupConsiderations getRollupConsiderations() {
        if (rollupConsiderations == null) {
            // The four required-for values are plain strings, not an enum, so callers must compare
            // them by text.
            rollupConsiderations = new RollupConsiderations() {

                public boolean getMeasureSatisfactionIfActive() {
                    return true;
                }

                public String getRequiredForSatisfied() {
                    // NOTE: "default" is "always"
                    return "always";
                }

                public String getRequiredForNotSatisfied() {
                    // NOTE: "default" is "always"
                    return "always";
                }

                public String getRequiredForCompleted() {
                    // NOTE: "default" is "always"
                    return "always";
                }

                public String getRequiredForIncomplete() {
                    // NOTE: "default" is "always"
                    return "always";
                }
            };
        }
        return rollupConsiderations;
    }

    // -------------------------------------------------------------------------
    // Objectives
    // -------------------------------------------------------------------------
    private Objectives objectives = null;
    /**
     * Created together with the model, with this model as its sequencing and the primary flag set,
     * so its getContributesToRollup always returns true. Its objective ID stays null, and every
     * caller of getPrimaryObjective receives this one instance.
     */
    private Objective primaryObjective = new ValueObjective(this, true);

    public Objectives getObjectives() {
        if (objectives == null) {
            // Built on first call. The primary objective it returns is not built lazily; it was
            // already created with the model.
            objectives = new Objectives() {

                // The list is empty even though a primary objective exists; that objective is
                // reachable only through getPrimaryObjective.
                public List<Objective> getObjectives() {
                    return Collections.emptyList();
                }

                public Objective getObjective(String objectiveID) {
                    // No objective IDs are defined, so every lookup throws, null included.
                    // AbstractSequencingRuleCondition reaches this when a rule names an objective
                    // for an activity that uses these defaults.
                    throw new RuntimeException("Objective with ID is not defined: " + objectiveID);
                }

                public Objective getPrimaryObjective() {
                    return primaryObjective;
                }
            };
        }
        return objectives;
    }

    // -------------------------------------------------------------------------
    // Selection Controls
    // -------------------------------------------------------------------------
    private SelectionControls selectionControls = null;

    public SelectionControls getSelectionControls() {
        if (selectionControls == null) {
            // The selection count status is false, so the count of 0 is not marked as set.
            selectionControls = new SelectionControls() {

                public String getSelectionTiming() {
                    // NOTE: "default" is "never"
                    return "never";
                }

                public boolean getSelectionCountStatus() {
                    // NOTE: "default" is false
                    return false;
                }

                public int getSelectionCount() {
                    return 0;
                }
            };
        }
        return selectionControls;
    }

    // -------------------------------------------------------------------------
    // Randomization Settings
    // -------------------------------------------------------------------------
    private RandomizationControls randomizationControls = null;

    public RandomizationControls getRandomizationControls() {
        if (randomizationControls == null) {
            // Randomization is off in both respects: timing never and randomizeChildren false.
            randomizationControls = new RandomizationControls() {

                public String getRandomizationTiming() {
                    // NOTE: "default" is "never"
                    return "never";
                }

                public boolean getRandomizeChildren() {
                    // NOTE: "default" is false
                    return false;
                }
            };
        }
        return randomizationControls;
    }

    // -------------------------------------------------------------------------
    // Delivery Controls
    // -------------------------------------------------------------------------
    private DeliveryControls deliveryControls = null;

    public DeliveryControls getDeliveryControls() {
        if (deliveryControls == null) {
            // Activities are tracked, and content is not marked as setting either completion or
            // objective status.
            deliveryControls = new DeliveryControls() {

                public boolean getTracked() {
                    return true;
                }

                public boolean getCompletionSetByContent() {
                    return false;
                }

                public boolean getObjectiveSetByContent() {
                    return false;
                }
            };
        }
        return deliveryControls;
    }

}
