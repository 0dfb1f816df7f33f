package com.evvovio.scorm2004.impl.sequencing.process;

import com.evvovio.scorm2004.api.activity.Activity;
import com.evvovio.scorm2004.api.activity.ActivityTree;
import com.evvovio.scorm2004.api.sequencing.DeliveryRequest;

/**
 * <pre>
 * The Retry Sequencing Request Process (SB.2.10) is
 * invoked when an Sequencing Request is being processed that results from a
 * sequencing action of retry.
 * </pre>
 * 
 *
 */
public class RetrySequencingRequestProcess extends AbstractSequencingProcess {

	private DeliveryRequest deliveryRequest = null;

	/**
	 * Constructor.
	 * 
	 * @param parent
	 *            the parent process.
	 */
	public RetrySequencingRequestProcess(AbstractSequencingProcess parent) {
		super(parent);
		this.setCode("SB.2.10");
		this.setTitle("Retry Sequencing Request Process");
	}

	/**
	 * Process the specified activityTree.
	 * 
	 * @param activityTree
	 *            that should be processed.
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

		if (currentActivity == null) {
			// The request is invalid so return
			this.setDeliveryRequest(null);
			this.setExceptionCode("SB.2.10-1");
			return;
		}

		// Retry is refused while the current activity is still active or suspended.
		if ((currentActivity.getActivityState().getIsActive())
				|| (currentActivity.getActivityState().getIsSuspended())) {
			// The request is invalid so return
			this.setDeliveryRequest(null);
			this.setExceptionCode("SB.2.10-2");
			return;
		}

		// A cluster is retried by flowing forward into it to find a leaf; a leaf is delivered
		// directly.
		if (!currentActivity.isLeaf()) {

			// Make a call to the Flow Subprocess with the parameters: the
			// current
			// Activity and forward
			FlowSubprocess flowProc = new FlowSubprocess(this);
			// The true argument is passed to the Flow Subprocess here, unlike the Previous
			// request, which passes false.
			flowProc.process(currentActivity, TraversalDirection.FORWARD, true);

			if (!flowProc.isDeliverable()) {
				// The request is invalid so return
				this.setDeliveryRequest(null);
				this.setExceptionCode("SB.2.10-3");
				return;
			}
			
			this.setDeliveryRequest(new DeliveryRequest(flowProc
					.getIdentifiedActivity()));
			return;

		}
		
		this.setDeliveryRequest(new DeliveryRequest(currentActivity));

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
