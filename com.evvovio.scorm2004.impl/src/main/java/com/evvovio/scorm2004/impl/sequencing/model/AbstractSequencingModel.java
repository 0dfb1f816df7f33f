/*
 * Lets a sequencing model take each group of settings from another model. The target is the model
 * that getIDRef names in the subclass's SequencingCollection, or the DefaultSequencingModel
 * singleton when there is no ID reference or no collection. getReferencedOrDefault resolves that
 * target once and caches it in a private field, and each protected getReferenced method reads one
 * settings group from it.
 */
package com.evvovio.scorm2004.impl.sequencing.model;

import com.evvovio.scorm2004.api.sequencing.model.ChoiceControls;
import com.evvovio.scorm2004.api.sequencing.model.ControlModes;
import com.evvovio.scorm2004.api.sequencing.model.DeliveryControls;
import com.evvovio.scorm2004.api.sequencing.model.LimitConditions;
import com.evvovio.scorm2004.api.sequencing.model.Objectives;
import com.evvovio.scorm2004.api.sequencing.model.RandomizationControls;
import com.evvovio.scorm2004.api.sequencing.model.RollupConsiderations;
import com.evvovio.scorm2004.api.sequencing.model.RollupControls;
import com.evvovio.scorm2004.api.sequencing.model.RollupRules;
import com.evvovio.scorm2004.api.sequencing.model.SelectionControls;
import com.evvovio.scorm2004.api.sequencing.model.SequencingCollection;
import com.evvovio.scorm2004.api.sequencing.model.SequencingModel;
import com.evvovio.scorm2004.api.sequencing.model.SequencingRules;

public abstract class AbstractSequencingModel implements SequencingModel {

    //-------------------------------------------------------------------------
    // Referenced or default methods
    //-------------------------------------------------------------------------

    protected ControlModes getReferencedControlModes() {
        // Only this getter and getReferencedChoiceControls check the resolved model. The getters
        // below dereference it directly, so a failed lookup shows up there as a
        // NullPointerException.
        SequencingModel referenced = getReferencedOrDefault();
        if (referenced != null) {
            return referenced.getControlModes();
        }
        return null;
    }

    protected ChoiceControls getReferencedChoiceControls() {
        SequencingModel referenced = getReferencedOrDefault();
        if (referenced != null) {
            return referenced.getChoiceControls();
        }
        return null;
    }

    protected SequencingRules getReferencedSequencingRules() {
        return getReferencedOrDefault().getSequencingRules();
    }

    protected LimitConditions getReferencedLimitConditions() {
        return getReferencedOrDefault().getLimitConditions();
    }

    protected RollupRules getReferencedRollupRules() {
        return getReferencedOrDefault().getRollupRules();
    }

    protected RollupControls getReferencedRollupControls() {
        return getReferencedOrDefault().getRollupControls();
    }

    protected RollupConsiderations getReferencedRollupConsiderations() {
        return getReferencedOrDefault().getRollupConsiderations();
    }

    protected Objectives getReferencedObjectives() {
        return getReferencedOrDefault().getObjectives();
    }

    protected SelectionControls getReferencedSelectionControls() {
        return getReferencedOrDefault().getSelectionControls();
    }

    protected RandomizationControls getReferencedRandomizationControls() {
        return getReferencedOrDefault().getRandomizationControls();
    }

    protected DeliveryControls getReferencedDeliveryControls() {
        return getReferencedOrDefault().getDeliveryControls();
    }

    /**
     * Cache of the resolved model. Once it is non-null it is kept, so later changes to the ID
     * reference or to the collection are not seen.
     */
    private SequencingModel referenced = null;

    protected SequencingModel getReferencedOrDefault() {
        if (referenced == null) {
            SequencingCollection collection = getSequencingCollection();
            // A lookup needs both an ID reference and a collection; if either is null, the
            // defaults are used instead. If the lookup returns null, the field stays null and the
            // lookup is repeated on the next call.
            if (getIDRef() != null && collection != null) {
                referenced = collection.getSequencing(getIDRef());
            }
            else {
                referenced = DefaultSequencingModel.getInstance();
            }
        }
        return referenced;
    }

    /**
     * Supplies the collection that ID references are looked up in. Returning null makes this model
     * fall back to the defaults.
     */
    protected abstract SequencingCollection getSequencingCollection();

}
