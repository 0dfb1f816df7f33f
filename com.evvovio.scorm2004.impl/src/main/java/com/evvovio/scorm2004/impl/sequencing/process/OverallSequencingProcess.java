package com.evvovio.scorm2004.impl.sequencing.process;

import com.evvovio.scorm2004.api.activity.ActivityTree;
import com.evvovio.scorm2004.api.sequencing.DeliveryRequest;
import com.evvovio.scorm2004.api.sequencing.SequencingRequest;
import com.evvovio.scorm2004.api.sequencing.TerminationRequest;
import com.evvovio.scorm2004.api.sequencing.navigation.NavigationRequest;
import com.evvovio.scorm2004.api.sequencing.process.SequencingProcessException;
import com.evvovio.scorm2004.impl.sequencing.SequencingContext;

/**
 * The Overall Sequencing Process (OP.1)
 * 
 *
 */
public class OverallSequencingProcess extends AbstractSequencingProcess {

	private boolean continueLoop = false;
	private NavigationRequest navigationRequest = null;
	private SequencingRequest sequencingRequest = null;
	private TerminationRequest terminationRequest = null;
	private DeliveryRequest deliveryRequest = null;
	private String exceptionCode = null;

	@SuppressWarnings("unused")
	private SequencingProcessException processException = null;

	/**
	 * @param context
	 */
	public OverallSequencingProcess(SequencingContext context) {
		super(context);
		this.setCode("OP.1");
		this.setTitle("Overall Sequencing Process");
	}

	/**
	 * This method is called to handle a NavigationRequest against the provided
	 * ActivityTree.
	 * 
	 * @param navRequest
	 *            that should be processed.
	 * @param activityTree
	 *            that has the content structure to process.
	 * @return whether the overall navigation loop can continue.
	 */
	public boolean handleNavigationRequest(NavigationRequest navRequest,
			ActivityTree activityTree) {

		this.setNavigationRequest(navRequest);
		this.setActivityTree(activityTree);

		this.process();

		return this.isContinueLoop();
	}

	/**
	 * @see com.evvovio.scorm2004.impl.sequencing.process.AbstractSequencingProcess#doProcess()
	 */
	@Override
	protected void doProcess() {

		NavigationRequest navRequest = this.getNavigationRequest();
		ActivityTree activityTree = this.getActivityTree();

		// init the requests
		this.setSequencingRequest(null);
		this.setTerminationRequest(null);
		this.setDeliveryRequest(null);

		// Start the Navigation Request Process
		NavigationRequestProcess navReqProc = new NavigationRequestProcess(this);
		navReqProc.process(navRequest, activityTree);

		// Process the results of the Navigation Request Process
		if (!navReqProc.isValidRequest()) {
			// The Navigation Request is not valid so stop overall processing
			this.setExceptionCode(navReqProc.getExceptionCode());
			// An invalid request still returns true: the session goes on and the caller can read
			// the exception code.
			this.setContinueLoop(true);
			return;
		}

		// Set this processes request variables
		this.setSequencingRequest(navReqProc.getSequencingRequest());
		this.setTerminationRequest(navReqProc.getTerminationRequest());

		// Start the Termination Request Process (optional)
		if (this.getTerminationRequest() != null) {
			TerminationRequestProcess termReqProc = new TerminationRequestProcess(
					this);
			termReqProc.process(this.getTerminationRequest(), activityTree);

			// Process the results of the Termination Request Process
			if (!termReqProc.isValidRequest()) {
				// The Termination Request is not valid so stop overall
				// processing
				this.setExceptionCode(termReqProc.getExceptionCode());
				this.setContinueLoop(true);
				return;
			}

			// Set the sequencing request if one was returned
			if ((termReqProc.hasSequencingRequest())
					&& (termReqProc.getSequencingRequest() != null)
					&& (termReqProc.getSequencingRequest() != null)) {
				this.setSequencingRequest(termReqProc.getSequencingRequest());
			}
		}

		// Start the Sequencing Request Process (optional)
		if (this.getSequencingRequest() != null) {
			SequencingRequestProcess seqReqProc = new SequencingRequestProcess(
					this);
			seqReqProc.process(this.getSequencingRequest(), activityTree);

			// Process the results of the Sequencing Request Process
			if (!seqReqProc.isValidRequest()) {
				// The Sequencing Request is not valid so stop overall
				// processing
				this.setExceptionCode(seqReqProc.getExceptionCode());
				this.setContinueLoop(true);
				return;
			}

			// Handle a request to end the sequencing session
			Boolean endSequencingSession = seqReqProc.getEndSequencingSession();
			// A null flag counts as false; only an explicit true ends the session.
			if ((endSequencingSession != null) && (endSequencingSession)) {
				// Stop the overall processing loop to end the session
				this.setContinueLoop(false);
				// False is the one outcome that stops the overall loop.
				return;
			}

			// No delivery request was generated, nothing more to do
			if (seqReqProc.getDeliveryRequest() == null) {
				this.setContinueLoop(true);
				return;
			}

			// Continue with the process if there is a delivery request
			this.setDeliveryRequest(seqReqProc.getDeliveryRequest());
		}

		// Start the Delivery Request Process
		if (this.getDeliveryRequest() != null) {
			DeliveryRequestProcess delReqProc = 
					new DeliveryRequestProcess(this);
			delReqProc.process(this.getDeliveryRequest());

			// Process the results of the Delivery Request Process
			if (!delReqProc.isValidRequest()) {
				// The Delivery Request is not valid so stop overall
				// processing
				this.setExceptionCode(delReqProc.getExceptionCode());
				this
						.setContinueLoop(true);
				return;
			}

			// Start the Content Delivery Environment Process which launches
			// the content to the user for interaction
			ContentDeliveryEnvironmentProcess deliveryProcess = new ContentDeliveryEnvironmentProcess(
					this);
			deliveryProcess.process(this.getDeliveryRequest(), activityTree);
		}

		// Reached after a delivery, or when neither a sequencing nor a delivery request was
		// produced.
		this.setContinueLoop(true);

		return;

	}

	/**
	 * @return the deliveryRequest
	 */
	public DeliveryRequest getDeliveryRequest() {
		return deliveryRequest;
	}

	/**
	 * @param deliveryRequest
	 *            the deliveryRequest to set
	 */
	public void setDeliveryRequest(DeliveryRequest deliveryRequest) {
		this.deliveryRequest = deliveryRequest;
	}

	/**
	 * @return the navigationRequest
	 */
	public NavigationRequest getNavigationRequest() {
		return navigationRequest;
	}

	/**
	 * @param navigationRequest
	 *            the navigationRequest to set
	 */
	public void setNavigationRequest(NavigationRequest navigationRequest) {
		this.navigationRequest = navigationRequest;
	}

	/**
	 * @return the sequencingRequest
	 */
	public SequencingRequest getSequencingRequest() {
		return sequencingRequest;
	}

	/**
	 * @param sequencingRequest
	 *            the sequencingRequest to set
	 */
	public void setSequencingRequest(SequencingRequest sequencingRequest) {
		this.sequencingRequest = sequencingRequest;
	}

	/**
	 * @return the terminationRequest
	 */
	public TerminationRequest getTerminationRequest() {
		return terminationRequest;
	}

	/**
	 * @param terminationRequest
	 *            the terminationRequest to set
	 */
	public void setTerminationRequest(TerminationRequest terminationRequest) {
		this.terminationRequest = terminationRequest;
	}

	/**
	 * @return the continueLoop
	 */
	public boolean isContinueLoop() {
		return continueLoop;
	}

	/**
	 * @param continueLoop
	 *            the continueLoop to set
	 */
	public void setContinueLoop(boolean continueLoop) {
		this.continueLoop = continueLoop;
	}

}
