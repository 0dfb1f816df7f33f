package com.evvovio.scorm2004.impl.sequencing.process;

import com.evvovio.scorm2004.api.activity.Activity;
import com.evvovio.scorm2004.api.activity.ActivityList;

import java.util.Random;

/**
 * <pre>
 * The Select Children Process (SR.1)  selects available children for an Activity that has a selection 
 * count (i.e., the selection count is greater than zero).
 * 
 * From the SCORM 2004 4th Ed. Spec.:
 * "The Select Children Process is invoked either at the initialization of a sequencing session or 
 * immediately before evaluating an Activity that is being delivered. This process selects the available children of an Activity every time or only the
 *  first time an Activity is considered for delivery.  
 *  The mechanism for deciding when to select available children 
 *  is described in the Selection Timing  section. If at
 *  any point during a learning or sequencing session the available 
 *  children of an Activity need to be used, they should reflect the 
 *  result of the Select Children Process."
 * </pre>
 * 
 *
 */
public class SelectChildrenProcess extends AbstractSequencingProcess {

	/**
	 * Constructor.
	 * 
	 * @param parent
	 *            the parent process.
	 */
	public SelectChildrenProcess(AbstractSequencingProcess parent) {
		super(parent);
		this.setCode("SR.1");
		this.setTitle("Select Children Process");
	}

	/**
	 * Process the select children for the supplied activity.
	 * 
	 * @param activity
	 *            that needs its children processed.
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

		if (!activity.hasChildren()) {
			// TODO: should there be a log message?
			return;
		}

		if (activity.getActivityState().getIsSuspended()
				|| activity.getActivityState().getIsActive()) {
			// TODO: should there be a log message?
			return;
		}

		// Check for any selection to process
		String selectionTiming = activity.getSequencing()
				.getSelectionControls().getSelectionTiming();

		if (selectionTiming.equals("never")) {
			// TODO: should there be a log message?
			return;
		}

		if (selectionTiming.equals("once")) {

			// With "once", selection happens only before the first attempt, and only when a
			// selection count is set.
			if ((!activity.getActivityProgress().getProgressStatus())
					&& activity.getSequencing().getSelectionControls()
							.getSelectionCountStatus()) {

				int count = activity.getSequencing().getSelectionControls()
						.getSelectionCount();

				Random rand = new Random();

				ActivityList availableActivities = activity
						.getActivityState().getAvailableChildren();

				ActivityList childActivities = activity.getChildren();

				int childCount = childActivities.size();
				int[] order = new int[childCount];
				for (int j = 0; j < childCount; j++) {
					order[j] = j;
				}

				Activity randomActivity = null;
				// Each of the first count slots of the available children gets a child chosen at
				// random from all children, and no child is picked more than once.
				for (int i = 0; i < count; i++) {
					int pick = i + rand.nextInt(childCount - i);
					int chosen = order[pick];
					order[pick] = order[i];
					order[i] = chosen;
					randomActivity = childActivities
							.get(chosen);
					// This writes the available-children list in place; it must already hold at
					// least count entries, or set throws.
					availableActivities.set(i, randomActivity);
				}
				// Entries past the first count slots are dropped, so each selected child is
				// available once and the others not at all.
				availableActivities.subList(count, availableActivities.size()).clear();

				activity.getActivityState().setAvailableChildren(
						availableActivities);

			} else {
				// TODO: should there be a log message?
			}

		} else if (selectionTiming.equals("onEachNewAttempt")) {
			// TODO: provide implementation
		} else {
			// TODO: should there be a log message?
			return;
		}

	}

}
