package com.evvovio.scorm2004.impl.sequencing.process;

import com.evvovio.scorm2004.api.activity.ActivityTree;
import com.evvovio.scorm2004.api.sequencing.DeliveryRequest;
import com.evvovio.scorm2004.api.sequencing.SequencingRequest;

/**
 * The Start Sequencing Request Process examines the Activity Tree from the Root.
 *
 * If the currentActivity pointer of the ACTIVITY TREE is non-NIL, then the Start Sequencing Request is not a Valid Request.
 * If the Root Activity is a leaf, the Root Activity is the Activity Identified for Delivery. Otherwise the tree is flowed
 * forward from the Root Activity to identify the Activity for Delivery; if no deliverable Activity is found, the request
 * is not valid.
 */
public class StartSequencingRequestProcess extends AbstractSequencingProcess {

    /** sequencing request */
    private SequencingRequest sequencingRequest = null;
    /** flag indicating valid request */
    private boolean isValidRequest = false;
    /** delivery request */
    private DeliveryRequest deliveryRequest = null;
    /** flag indicating endsequencingsession */
    private Boolean endSequencingSession = null;

    /**
     * Constructor for the StartSequencingRequestProcess object with given parent
     *
     * @param  parent  parent
     */
    public StartSequencingRequestProcess(AbstractSequencingProcess parent){
        super(parent);
        setCode("SB.2.5");
        setTitle("Start Sequencing Request Process");
    }

    /**
     * process method, sets fields and calls
     * <a href="#doProcess()">doProcess()</a>
     *
     * @param  activityTree	 activity tree
     * @param  seqRequest	 sequencing request
     */
    public void process(ActivityTree activityTree, SequencingRequest seqRequest){
        setActivityTree(activityTree);
        setSequencingRequest(seqRequest);

        this.process();
    }

    /**
     * performs the actual processing
     *
     */
    protected void doProcess(){
        ActivityTree activityTree = getActivityTree();
        SequencingRequest seqRequest = getSequencingRequest();

        // A start is rejected while an activity is current, with exception code SB.2.5-1.
        if(activityTree.getCurrentActivity() != null){
            setValidRequest(false);
            setExceptionCode("SB.2.5-1");
            return;
        }

        // fringe use case where the root is a SCO
        if(activityTree.getRootActivity().isLeaf()){
            setValidRequest(true);
            setDeliveryRequest(new DeliveryRequest(activityTree.getRootActivity()));

            return;
        }

        FlowSubprocess flowProc = new FlowSubprocess(this);
        // Flowing forward from the root with true is taken to consider the root's children as the
        // first candidates.
        flowProc.process(activityTree.getRootActivity(), TraversalDirection.FORWARD, true);
        if(! flowProc.isDeliverable()){
            setValidRequest(false);
            setExceptionCode(flowProc.getExceptionCode());
            // The session flag is only set when the flow fails; after success it stays null.
            setEndSequencingSession(flowProc.isEndSequencingSession());

            return;
        }else{
            setValidRequest(true);
            setDeliveryRequest(new DeliveryRequest(flowProc.getIdentifiedActivity()));

            return;
        }
    }


    /**
     * isValidRequest method, gets value of isValidRequest field
     *
     *
     * @return     	value
     */
    public boolean isValidRequest() {
        return isValidRequest;
    }


    /**
     * setValidRequest method, sets stored valid request value to parameter
     *
     *
     * @param  isValidRequest  value to set field to
     */
    public void setValidRequest(boolean isValidRequest) {
        this.isValidRequest = isValidRequest;
    }


    /**
     * getDeliveryRequest method, gets value of deliveryRequest field
     *
     *
     * @return     	value
     */
    public DeliveryRequest getDeliveryRequest() {
        return deliveryRequest;
    }


    /**
     * setDeliveryRequest method, sets the stored delivery request to the parameter
     *
     *
     * @param  deliveryRequest  value to set to
     */
    public void setDeliveryRequest(DeliveryRequest deliveryRequest) {
        this.deliveryRequest = deliveryRequest;
    }


    /**
     * getSequencingRequest method, gets the value of the sequencingRequest field
     *
     *
     * @return     	value of field
     */
    public SequencingRequest getSequencingRequest() {
        return sequencingRequest;
    }


    /**
     * setSequencingRequest method, sets stored value of sequencing request
     *
     *
     * @param  sequencingRequest  value of sequencing request to set
     */
    public void setSequencingRequest(SequencingRequest sequencingRequest) {
        this.sequencingRequest = sequencingRequest;
    }

    /**
     * getEndSequencingSession method, gets the value of the field stored previously
     *
     *
     * @return     	Boolean field
     */
    public Boolean getEndSequencingSession() {
        return endSequencingSession;
    }


    /**
     * setEndSequencingSession method, sets the field representing a boolean to value of parameter
     *
     *
     * @param  isEndSequencingSession	 value to set field to
     */
    public void setEndSequencingSession(Boolean isEndSequencingSession) {
        this.endSequencingSession = isEndSequencingSession;
    }


}
