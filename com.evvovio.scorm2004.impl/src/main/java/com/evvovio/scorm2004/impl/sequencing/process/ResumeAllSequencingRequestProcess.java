package com.evvovio.scorm2004.impl.sequencing.process;

import com.evvovio.scorm2004.api.activity.ActivityTree;
import com.evvovio.scorm2004.api.sequencing.DeliveryRequest;

/**
 * The Resume All Sequencing Request Process (SB.2.6) is
 * invoked when an Sequencing Request is being processed that results from a
 * sequencing action of "Resume All".
 * 
 *
 */
public class ResumeAllSequencingRequestProcess extends
		AbstractSequencingProcess {

	private boolean isValidRequest = false;
	private DeliveryRequest deliveryRequest = null;

	/**
	 * Constructor.
	 * 
	 * @param parent
	 *            the parent process.
	 */
	public ResumeAllSequencingRequestProcess(AbstractSequencingProcess parent) {
		super(parent);
		this.setCode("SB.2.6");
		this.setTitle("Resume All Sequencing Request Process");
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

		// Resume All is only valid when no activity is current, as at the start of a session.
		if (activityTree.getCurrentActivity() != null) {
			this.setValidRequest(false);
			this.setDeliveryRequest(null);
			this.setExceptionCode("SB.2.6-1");
			return;
		}

		// There must be a suspended activity to resume.
		if (activityTree.getSuspendedActivity() == null) {
			this.setValidRequest(false);
			this.setDeliveryRequest(null);
			this.setExceptionCode("SB.2.6-2");
			return;
		}

		this.setValidRequest(true);
		// The suspended activity itself becomes the delivery target.
		this.setDeliveryRequest(new DeliveryRequest(activityTree
				.getSuspendedActivity()));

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
	 * @return the isValidRequest
	 */
	public boolean isValidRequest() {
		return isValidRequest;
	}

	/**
	 * @param isValidRequest
	 *            the isValidRequest to set
	 */
	public void setValidRequest(boolean isValidRequest) {
		this.isValidRequest = isValidRequest;
	}

}
