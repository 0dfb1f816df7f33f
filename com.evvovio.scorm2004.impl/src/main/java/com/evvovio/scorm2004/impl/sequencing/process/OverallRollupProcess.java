package com.evvovio.scorm2004.impl.sequencing.process;

import com.evvovio.scorm2004.api.activity.Activity;
import com.evvovio.scorm2004.api.activity.ActivityPath;

import java.util.Iterator;

/**
 * <pre>
 * The Overall Rollup Process (RB.1.5) performs any measure, 
 * objective, and activity progression rollup behavior 
 * necessary on Activity a and each of its ancestors.
 * 
 * For each node of the activity tree
 * that requires rollup processing starting with the activity identified by ai 
 * and continuing up until the tree root is processed, a sequence of rollup 
 * processes are invoked:
 * 1. The Measure Rollup Process (only for activities with children)
 * 2. The Objective Rollup Process
 * 3. The Activity Progress Rollup Process
 * </pre>
 * 
 *
 */
public class OverallRollupProcess extends AbstractSequencingProcess {

	/**
	 * Constructor.
	 * 
	 * @param parent
	 *            the parent process.
	 */
	public OverallRollupProcess(AbstractSequencingProcess parent) {
		super(parent);
		this.setCode("RB.1.5");
		this.setTitle("Overall Rollup Process");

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

		this.getLogger().debug(
				" OverallRollupProcess: Rolling up for Activity ("
						+ activity.getIdentifier() + ")");

		// The path includes the activity itself (the true argument), so rollup starts at this node
		// and walks up to the root; an empty path means there is nothing to roll up.
		ActivityPath pathToRoot = activity.getPathToRoot(true);

		if (pathToRoot.isEmpty()) {
			this.getLogger().debug(
					" OverallRollupProcess: Nothing to rollup for Activity ("
							+ activity.getIdentifier() + ")");
			return;
		}

		Activity tmpActivity;
		for (Iterator<Activity> iterator = pathToRoot.iterator(); iterator
				.hasNext();) {
			tmpActivity = iterator.next();

			this.getLogger().debug(
					"  OverallRollupProcess: Rolling up towards root ("
							+ tmpActivity.getIdentifier() + ")");

			// Measure rollup runs only on nodes with children, since it combines child measures;
			// leaves go straight to objective and progress rollup.
			if (tmpActivity.hasChildren()) {
				MeasureRollupProcess measureRollupProc = new MeasureRollupProcess(
						this);
				measureRollupProc.process(tmpActivity);
			}

			// Objective rollup runs before progress rollup on each node, and every node is
			// finished before its parent, so each parent reads child values that are already
			// rolled up.
			ObjectiveRollupProcess objectiveRollupProcess = new ObjectiveRollupProcess(
					this);
			objectiveRollupProcess.process(tmpActivity);

			ActivityProgressRollupProcess activityRollupProcess = new ActivityProgressRollupProcess(
					this);
			activityRollupProcess.process(tmpActivity);
		}

	}

}
