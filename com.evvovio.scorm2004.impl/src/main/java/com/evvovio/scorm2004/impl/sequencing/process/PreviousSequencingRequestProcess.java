package com.evvovio.scorm2004.impl.sequencing.process;

import com.evvovio.scorm2004.api.activity.Activity;
import com.evvovio.scorm2004.api.activity.ActivityTree;
import com.evvovio.scorm2004.api.sequencing.DeliveryRequest;

/**
 * <pre>
 * The Previous Sequencing Request Process (SB.2.8) is
 * invoked when an Sequencing Request is being processed that results from a
 * sequencing action of previous.
 * </pre>
 * 
 *
 */
public class PreviousSequencingRequestProcess extends
		AbstractSequencingProcess {

	private DeliveryRequest deliveryRequest = null;

	/**
	 * Constructor.
	 * 
	 * @param parent
	 *            the parent process.
	 */
	public PreviousSequencingRequestProcess(AbstractSequencingProcess parent) {
		super(parent);
		this.setCode("SB.2.8");
		this.setTitle("Previous Sequencing Request Process");
	}

	/**
	 * Perform the process against the provided ActivityTree.
	 * 
	 * @param activityTree
	 *            that needs to be processed.
	 */
	public void process(ActivityTree activityTree) {
		this.setActivityTree(activityTree);
		this.process();
	}

	/**
	 * @see com.evvovio.scorm2004.impl.sequencing.process.AbstractSequencingProcess#doProcess()
	 */
	@Override
	protected void doProcess() {

		ActivityTree activityTree = this.getActivityTree();

		Activity currentActivity = activityTree.getCurrentActivity();

		// Previous needs a current activity to move back from.
		if (currentActivity == null) {
			// The request is invalid so return
			this.setDeliveryRequest(null);
			this.setExceptionCode("SB.2.8-1");
			return;
		}

		// The root has no parent to check, so flow control is read only for non-root activities;
		// the parent must allow flow.
		if (!(currentActivity.isRoot())
				&& (!currentActivity.getParent().getSequencing()
						.getControlModes().getFlow())) {
			// The request is invalid so return
			this.setDeliveryRequest(null);
			this.setExceptionCode("SB.2.8-2");
			return;
		}

		// Make a call to the Flow Subprocess with the parameters: the current
		// Activity and backward
		FlowSubprocess flowProc = new FlowSubprocess(this);
		// Traverses backward from the current activity; the false argument is passed unchanged to
		// the Flow Subprocess.
		flowProc.process(currentActivity, TraversalDirection.BACKWARD, false);

		if (!flowProc.isDeliverable()) {
			// The request is invalid so return
			this.setDeliveryRequest(null);
			// The exception code from the Flow Subprocess is passed up as is, not replaced with an
			// SB.2.8 code.
			this.setExceptionCode(flowProc.getExceptionCode());
			return;
		}

		// The request is valid, return the request (if not null)
		// TODO: handle null case
		this.setDeliveryRequest(new DeliveryRequest(flowProc
				.getIdentifiedActivity()));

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

}
