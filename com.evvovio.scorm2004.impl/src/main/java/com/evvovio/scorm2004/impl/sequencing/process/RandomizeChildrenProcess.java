package com.evvovio.scorm2004.impl.sequencing.process;

import com.evvovio.scorm2004.api.activity.Activity;
import com.evvovio.scorm2004.api.activity.ActivityList;

import java.util.Random;

/**
 * <pre>
 * 
 * The Randomize Children Process (SR.2)  randomly reorders the available children of an Activity.
 * 
 * From the SCORM 2004 4th Ed. Spec.:
 * "The Randomize Children Process is invoked either at the initialization of a sequencing session or immediately before evaluating an Activity that is being delivered. 
 * This process reorders the available children of an Activity every time or only the
 * first time an Activity is considered for delivery. The mechanism for deciding when to reorder available children is 
 * described in the Randomization Timing section. If at
 * any point during a learning or sequencing session the available children 
 * of an Activity need to be used, they should reflect the ordering of the available children after the Randomization Process has completed."
 * </pre>
 * 
 *
 */
public class RandomizeChildrenProcess extends AbstractSequencingProcess {

	/**
	 * @param parent
	 */
	public RandomizeChildrenProcess(AbstractSequencingProcess parent) {
		super(parent);
		this.setCode("SR.2");
		this.setTitle("Randomize Children Process");
	}

	/**
	 * Process the request.
	 * 
	 * @param activity
	 *            that is being used to process this request.
	 */
	public void process(Activity activity) {

		this.setActivity(activity);
		this.process();
	}

	/**
	 * @see com.evvovio.scorm2004.impl.sequencing.process.AbstractSequencingProcess#doProcess()
	 */
	@Override
	protected void doProcess() {

		Activity activity = this.getActivity();

		// Only activities with children can be reordered.
		if (!activity.hasChildren()) {
			// TODO: should there be a log message?
			return;
		}

		// The order is left alone while the activity is suspended or active, so an attempt in
		// progress keeps its order.
		if (activity.getActivityState().getIsSuspended()
				|| activity.getActivityState().getIsActive()) {
			// TODO: should there be a log message?
			return;
		}

		// Check for any randomization to process
		String randomizationTiming = activity.getSequencing()
				.getRandomizationControls().getRandomizationTiming();

		if (randomizationTiming.equals("never")) {
			// TODO: should there be a log message?
			return;
		}

		if (randomizationTiming.equals("once")) {

			// With "once", reordering happens only while the activity has no progress status, so
			// only before its first attempt.
			if ((!activity.getActivityProgress().getProgressStatus())
					&& activity.getSequencing().getRandomizationControls()
							.getRandomizeChildren()) {

				randomlyReorderChildren(activity);
			} else {
				// TODO: should there be a log message?
			}
		} else if (randomizationTiming.equals("onEachNewAttempt")) {

			if (activity.getSequencing().getRandomizationControls()
					.getRandomizeChildren()) {

				randomlyReorderChildren(activity);

			} else {
				// TODO: should there be a log message?
			}
		} else {
			// TODO: should there be a log message?
			return;
		}

	}

	/**
	 * Reorder the order of the children.
	 * 
	 * @param activity
	 *            that has children that need to be reordered.
	 */
	protected void randomlyReorderChildren(Activity activity) {
		// All children are shuffled; the selection count does not limit the reordering.
		Random rand = new Random();
		ActivityList childActivities = activity.getChildren();
		int count = childActivities.size();

		// Each position i is swapped with a random position in [i, count), giving an unbiased
		// shuffle of all children.
		for (int i = 0; i < count; i++) {
			int r = i + rand.nextInt(count - i);
			childActivities.swap(i, r);
		}
	}
}
