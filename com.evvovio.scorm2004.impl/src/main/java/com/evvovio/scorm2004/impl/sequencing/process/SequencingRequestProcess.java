package com.evvovio.scorm2004.impl.sequencing.process;

import com.evvovio.scorm2004.api.activity.Activity;
import com.evvovio.scorm2004.api.activity.ActivityTree;
import com.evvovio.scorm2004.api.sequencing.DeliveryRequest;
import com.evvovio.scorm2004.api.sequencing.SequencingRequest;
import com.evvovio.scorm2004.api.sequencing.SequencingRequestType;

/**
 * The Sequencing Request Process handles incoming Sequencing Requests from a SCORM-conformant LMS or the Content Delivery Environment.
 * There are various types of Sequencing Requests, with the Process identifying the type of Sequencing Request and calling the
 * appropriate Sequencing Request Process.
 *
 */
public class SequencingRequestProcess extends AbstractSequencingProcess {

    /** sequencing request */
    private SequencingRequest sequencingRequest = null;
    /** flag for valid request */
    private boolean isValidRequest = false;
    /** delivery request on activity */
    private DeliveryRequest deliveryRequest = null;
    /** whether to end sequencing session */
    private Boolean endSequencingSession = null;

    /**
     * Constructor for the SequencingRequestProcess object with the given parent
     *
     * @param  parent  parent
     */
    public SequencingRequestProcess(AbstractSequencingProcess parent){
        super(parent);
        setCode("SB.2.12");
        setTitle("Sequencing Request Process");
    }

    /**
     * process method, sets fields then calls
     * <a href="#doProcess()">doProcess()</a>
     *
     * @param  seqRequest	 sequencing request
     * @param  activityTree  activity tree
     */
    public void process(SequencingRequest seqRequest, ActivityTree activityTree){
        setSequencingRequest(seqRequest);
        setActivityTree(activityTree);

        this.process();
    }

    /**
     * performs the actual processing, provided by the subclass
     *
     */
    protected void doProcess(){
        SequencingRequest seqRequest = getSequencingRequest();
        ActivityTree activityTree = getActivityTree();

        getLogger().debug(" Processing SequencingRequest of type: " + seqRequest.getType());

        // Each branch copies the child's result into all four outputs, so no value from an earlier
        // run on this instance survives a handled request type.
        if(seqRequest.isOfType(SequencingRequestType.START)){
            StartSequencingRequestProcess startProc = new StartSequencingRequestProcess(this);
            startProc.process(activityTree, seqRequest);
            if(startProc.hasException()){
                setValidRequest(false);
                setDeliveryRequest(null);
                setEndSequencingSession(null);
                // On a child exception the delivery request and session flag are cleared, and the
                // child's code is passed up unchanged.
                setExceptionCode(startProc.getExceptionCode());
                return;
            }else{
                setValidRequest(true);
                setDeliveryRequest(startProc.getDeliveryRequest());
                setEndSequencingSession(startProc.getEndSequencingSession());
                setExceptionCode(null);
                return;
            }
        }else if(seqRequest.isOfType(SequencingRequestType.RESUME_ALL)){
            ResumeAllSequencingRequestProcess resumeAllProc = new ResumeAllSequencingRequestProcess(this);
            resumeAllProc.process(activityTree);
            if(resumeAllProc.hasException()){
                setValidRequest(false);
                setDeliveryRequest(null);
                setEndSequencingSession(null);
                setExceptionCode(resumeAllProc.getExceptionCode());
                return;
            }else{
                setValidRequest(true);
                setDeliveryRequest(resumeAllProc.getDeliveryRequest());
                // Resume all, retry, previous and choice never report an end of session, so the
                // flag is set to null.
                setEndSequencingSession(null);
                setExceptionCode(null);
                return;
            }
        }else if(seqRequest.isOfType(SequencingRequestType.EXIT)){
            ExitSequencingRequestProcess exitProc = new ExitSequencingRequestProcess(this);
            exitProc.process(activityTree);
            if(exitProc.hasException()){
                setValidRequest(false);
                setDeliveryRequest(null);
                setEndSequencingSession(null);
                setExceptionCode(exitProc.getExceptionCode());
                return;
            }else{
                setValidRequest(true);
                // Exit never delivers an activity; it only reports whether the session ends.
                setDeliveryRequest(null);
                setEndSequencingSession(exitProc.isEndSequencingSession());
                setExceptionCode(null);
                return;
            }
        }else if(seqRequest.isOfType(SequencingRequestType.RETRY)){
            RetrySequencingRequestProcess retryProc = new RetrySequencingRequestProcess(this);
            retryProc.process(activityTree);
            if(retryProc.hasException()){
                setValidRequest(false);
                setDeliveryRequest(null);
                setEndSequencingSession(null);
                setExceptionCode(retryProc.getExceptionCode());
                return;
            }else{
                setValidRequest(true);
                setDeliveryRequest(retryProc.getDeliveryRequest());
                setEndSequencingSession(null);
                setExceptionCode(null);
                return;
            }
        }else if(seqRequest.isOfType(SequencingRequestType.CONTINUE)){
            ContinueSequencingRequestProcess continueProc = new ContinueSequencingRequestProcess(this);
            continueProc.process(activityTree);
            if(continueProc.hasException()){
                setValidRequest(false);
                setDeliveryRequest(null);
                setEndSequencingSession(null);
                setExceptionCode(continueProc.getExceptionCode());
                return;
            }else{
                setValidRequest(true);
                setDeliveryRequest(continueProc.getDeliveryRequest());
                setEndSequencingSession(continueProc.getEndSequencingSession());
                setExceptionCode(null);
                return;
            }
        }
        else if(seqRequest.isOfType(SequencingRequestType.PREVIOUS)){
            PreviousSequencingRequestProcess previousProc = new PreviousSequencingRequestProcess(this);
            previousProc.process(activityTree);
            if(previousProc.hasException()){
                setValidRequest(false);
                setDeliveryRequest(null);
                setEndSequencingSession(null);
                setExceptionCode(previousProc.getExceptionCode());
                return;
            }else{
                setValidRequest(true);
                setDeliveryRequest(previousProc.getDeliveryRequest());
                setEndSequencingSession(null);
                setExceptionCode(null);
                return;
            }
        }else if(seqRequest.isOfType(SequencingRequestType.CHOICE)){
            // The target is looked up by identifier from the request; a missing identifier is
            // handed to the choice process as it stands.
            Activity targetActivity = activityTree.getActivity(seqRequest.getTargetIdentifier());

            ChoiceSequencingRequestProcess choiceProc = new ChoiceSequencingRequestProcess(this);
            choiceProc.process(targetActivity);
            if(choiceProc.hasException()){
                setValidRequest(false);
                setDeliveryRequest(null);
                setEndSequencingSession(null);
                setExceptionCode(choiceProc.getExceptionCode());
                return;
            }else{
                setValidRequest(true);
                setDeliveryRequest(choiceProc.getDeliveryRequest());
                setEndSequencingSession(null);
                setExceptionCode(null);
                return;
            }
        }

        // This is reached only for a request type none of the branches handle; the delivery
        // request and session flag are left as they are.
        setValidRequest(false);
        setExceptionCode("SB.2.12-1");
    }

    /**
     * isValidRequest method, gets isValidRequest field
     *
     *
     * @return     	value of field (boolean)
     */
    public boolean isValidRequest() {
    	return isValidRequest;
    }

    /**
     * setValidRequest method, sets isValidRequest field to parameter
     *
     *
     * @param  isValidRequest	 value to set field to
     */
    public void setValidRequest(boolean isValidRequest) {
    	this.isValidRequest = isValidRequest;
    }

    /**
     * getDeliveryRequest method, gets deliveryRequest field
     *
     *
     * @return     	value of field
     */
    public DeliveryRequest getDeliveryRequest() {
    	return deliveryRequest;
    }

    /**
     * setDeliveryRequest method, sets DeliveryRequest field to parameter
     *
     *
     * @param  deliveryRequest	 value to set field to
     */
    public void setDeliveryRequest(DeliveryRequest deliveryRequest) {
    	this.deliveryRequest = deliveryRequest;
    }

    /**
     * getEndSequencingSession method, gets endSequencingSession field
     *
     *
     * @return     	value of field
     */
    public Boolean getEndSequencingSession() {
    	return endSequencingSession;
    }

    /**
     * setEndSequencingSession method, sets EndSequencingSession field to parameter
     *
     *
     * @param  endSequencingSession	 value to set field to
     */
    public void setEndSequencingSession(Boolean endSequencingSession) {
    	this.endSequencingSession = endSequencingSession;
    }

    /**
     * getSequencingRequest method, gets sequencingRequest field
     *
     *
     * @return     	value of field
     */
    public SequencingRequest getSequencingRequest() {
        return sequencingRequest;
    }

    /**
     * setSequencingRequest method, sets SequencingRequest field to parameter
     *
     *
     * @param  sequencingRequest	 value to set field to
     */
    public void setSequencingRequest(SequencingRequest sequencingRequest) {
        this.sequencingRequest = sequencingRequest;
    }

}
