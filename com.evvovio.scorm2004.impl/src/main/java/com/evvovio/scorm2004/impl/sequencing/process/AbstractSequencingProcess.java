package com.evvovio.scorm2004.impl.sequencing.process;

import com.evvovio.scorm2004.api.activity.Activity;
import com.evvovio.scorm2004.api.activity.ActivityTree;
import com.evvovio.scorm2004.api.sequencing.SequencingException;
import com.evvovio.scorm2004.api.sequencing.process.SequencingProcess;
import com.evvovio.scorm2004.api.sequencing.process.SequencingProcessException;
import com.evvovio.scorm2004.impl.sequencing.SequencingContext;

import org.apache.log4j.Logger;

/**
 * This is the abstract foundation for all sequencing processes. Concrete subclasses
 * must override the abstract {@link #doProcess()} method.
 * <p>
 * <i>
 * Currently, this class contains references for each sequencing process argument.
 * This is so concrete subclasses can perform each process without having to pass
 * the needed information into the process as arguments.
 * </i>
 * <p>
 * Public accessors are provided to be access to the following:
 * <ul>
 * <li>{@link #getTitle()} - An optional human readable name for the process.</li>
 * <li>{@link #getDescription()} - An optional human readable description for the process.</li>
 * <li>{@link #getContext()} - Returns the {@link SequencingContext} object that created this process.</li>
 * <li>{@link #getActivity()} - Returns the current {@link Activity} object used as a process argument.</li>
 * <li>{@link #getActivityTree()} - Returns the {@link ActivityTree} object used as a process argument.</li>
 * <li>{@link #getExceptionCode()}</li>
 * <li>{@link #getException()}</li>
 * </ul>
 * 
 * The following methods should be overridden if processes need to have input arguments:
 * <ul>
 * <li>{@link #setActivity(Activity)}</li>
 * <li>{@link #setActivityTree(ActivityTree)}</li>
 * </ul>
 *
 */
public abstract class AbstractSequencingProcess implements SequencingProcess {
	
	/**
	 * An optional code used to identify a sequencing
	 * process. The SCORM 2004 specification defines
	 * standard codes for each sequencing process
	 * defined by the specification. Ex: "UP.2" for
	 * the Sequencing Request Process.
	 */
	private String code = null;
	
	/**
	 * An optional human readable name for a sequencing
	 * process. The SCORM 2004 specification defines a
	 * standard title for each process. Ex: "Sequencing
	 * Request Process." for the UP.2 SRP.
	 */
	private String title = null;
	
	/**
	 * An optional human readable description for a sequencing
	 * process.
	 */
	private String description = null;
	
	/**
	 * An optional reference to a parent sequencing process.
	 */
	private SequencingProcess parent = null;
	
	/**
	 * The sequencing context that created and invoked this
	 * sequencing process. A sequencing context is an interface
	 * to information used by the sequencing processes.
	 */
	private SequencingContext context = null;
	
	/**
	 * The current selected activity in the SN Model. This
	 * is a process argument and used by most sequencing
	 * processes.
	 */
	private Activity activity = null;
	
	/**
	 * The activity tree containing the activity needed by
	 * most processes.
	 */
	private ActivityTree activityTree = null;
	
	/**
	 * An optional exception code returned by the sequencing
	 * process. {@link SequencingProcessException}.
	 */
	private String exceptionCode = null;
	
	/**
	 * The exception object that corresponds to the exception
	 * code returned by the sequencing process.
	 * {@link SequencingProcessException}.
	 */
	private SequencingException exception = null;
	
	/**
	 * The logger for all sequencing processes, named after the
	 * package of the concrete process class.
	 */
	private Logger logger = Logger.getLogger(this.getClass().getPackage().getName());
	
	/**
	 * Constructs a sequencing process for the given context. If this
	 * is the first process in the stack it's caller will be a
	 * sequencing context. Otherwise, this process is a subprocess
	 * of another process.
	 * 
	 * @param context
	 * 		The sequencing context that created this process.
	 */
	public AbstractSequencingProcess(SequencingContext context) {
		// Top-level processes have no parent, so getParent() stays null for them.
		setContext(context);
	}
	
	/**
	 * Constructs a sequencing process for a parent sequencing
	 * process. In general, this constructor is used to construct
	 * subprocesses.
	 * <p>
	 * The context is set from the parent, so that all processes
	 * use the same context.
	 * 
	 * @param parent
	 * 		The parent sequencing process that constructed this
	 * 		subprocess.
	 */
	public AbstractSequencingProcess(AbstractSequencingProcess parent) {
		// The parent is stored before the context is copied from it, and a null parent fails here
		// with a NullPointerException.
		setParent(parent);
		// Subprocesses share the parent's context by reference, so every process in one run
		// reports to the same context.
		setContext(parent.getContext());
	}
	
    /**
     * This is the main sequencing process method. It runs
     * {@link #preProcess()}, {@link #doProcess()} and
     * {@link #postProcess()} in that order.
     * <p>
     * It is recommended that process argument data be available
     * as member variables in the process objects.
     */
    public void process() {
    	// The context sees this process before and after doProcess(), but an exception thrown by
    	// doProcess() skips postProcess().
    	preProcess();
    	doProcess();
    	postProcess();
    }

    /**
     * Sets the exception code returned by this sequencing process.
     * If the exception code is not null, then this method also
     * sets the corresponding exception object.
     * 
     * @param exceptionCode
     * 		The sequencing process exception code returned by
     * 		this process. {@link SequencingProcessException}.
     */
    public void setExceptionCode(String exceptionCode) {
		// Passing null clears the code, but any earlier exception object is kept, so
		// hasException() can be false while getException() is not null.
		this.exceptionCode = exceptionCode;
		
		if(exceptionCode != null) {
			// The exception object is built on every non-null code and replaces any previous one.
			setException(new SequencingProcessException(exceptionCode, this));
		}
	}
	
    /**
     * Returns if this sequencing process raised an exception.
     * 
     * @return
     * 		Returns {@code true} if an exception was raised otherwise
     * 		returns {@code false}.
     */
	public boolean hasException() {
		// Only the code decides the result, so an exception set directly through setException()
		// does not count.
		return (exceptionCode != null);
	}

	/**
	 * Subclasses read their arguments from the fields set before process() runs and publish
	 * results through their own setters.
	 */
	protected abstract void doProcess();
    
    protected void preProcess() {
    	// Requires a non-null context, which both constructors take on trust.
    	getContext().preProcess(this);
    }
    
    protected void postProcess() {
    	getContext().postProcess(this);
    }

    /**
     * Returns the sequencing process exception code set by this
     * sequencing process. This is an optional value. If one is
     * set, then {@link #setException(SequencingException)} will
     * also be set with the corresponding exception object.
     * 
     * @return
     * 		The sequencing process exception code, if one exists.
     */
	public String getExceptionCode() {
		return exceptionCode;
	}

	/**
	 * Returns the exception object that corresponds to
	 * the exception code.
	 * 
	 * @return
	 * 		The exception object corresponding to the exception
	 * 		code returned by this process.
	 */
	public SequencingException getException() {
		return exception;
	}

	/**
	 * Sets the exception object that corresponds to
	 * an exception code raised by this process.
	 * 
	 * @param exception
	 * 		The exception object corresponding to the exception
	 * 		code returned by this process.
	 */
	public void setException(SequencingException exception) {
		this.exception = exception;
	}
	
	/**
	 * Returns the logger used by sequencing processes.
	 * 
	 * @return
	 * 		The logger set for this process.
	 */
	public Logger getLogger() {
		// The default logger is named after the concrete class's package, so all processes in one
		// package share it.
		return logger;
	}

	/**
	 * Sets a logger that will be used to log all of the
	 * sequencing processing activity.
	 * 
	 * @param logger
	 * 		The logger that all of the sequencing processes
	 * 		will use.
	 */
	public void setLogger(Logger logger) {
		// Replaces the logger for this instance only, and subprocesses created afterwards still
		// get the default one.
		this.logger = logger;
	}
	
	/**
	 * Returns the code for this process, as defined in the SCORM 2004
	 * specification.
	 * Ex: "UP.2" for the Sequencing Request Process.
	 * 
	 * @return
	 * 		The code for this process.
	 */
	public String getCode() {
		return code;
	}

	/**
	 * Sets the code for this process, as defined in the SCORM 2004
	 * specification.
	 * Ex: "UP.2" for the Sequencing Request Process.
	 * 
	 * @param code
	 * 		The code for this process.
	 */
	public void setCode(String code) {
		this.code = code;
	}

	/**
	 * Returns the description for this process.
	 * 
	 * @return
	 * 		The description for this process.
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * Sets the description for this process.
	 * 
	 * @param description
	 * 		The description for this process.
	 */
	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * Returns the title for this process, as defined in the SCORM 2004
	 * specification.
	 * Ex: "Sequencing Request Process" for the SRP, UP.2.
	 * 
	 * @return
	 * 		The title for this process.
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * Sets the title for this process, as defined in the SCORM 2004
	 * specification.
	 * Ex: "Sequencing Request Process" for the SRP, UP.2.
	 * 
	 * @param title
	 * 		The title for this process.
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * Returns a reference to the sequencing context of
	 * this process.
	 * 
	 * @return
	 * 		Returns the sequencing context of this
	 * 		sequencing process.
	 */
	public SequencingContext getContext() {
		return context;
	}

	/**
	 * Sets the sequencing context of this process.
	 * 
	 * @param context
	 * 		The sequencing context of this process.
	 */
	public void setContext(SequencingContext context) {
		this.context = context;
	}

	/**
	 * Returns the parent of this process.
	 * 
	 * @return
	 * 		The parent of this process, null is none exists.
	 */
	public SequencingProcess getParent() {
		return parent;
	}

	/**
	 * Sets the parent of this process.
	 * 
	 * @param parent
	 * 		The parent sequencing process of this process.
	 */
	public void setParent(SequencingProcess parent) {
		this.parent = parent;
	}

	/**
	 * Returns the activity argument for this sequencing
	 * process.
	 * 
	 * @return
	 * 		The activity needed by this sequencing process.
	 */
	public Activity getActivity() {
		return activity;
	}

	/**
	 * Sets the current activity.
	 * 
	 * @param activity
	 * 		The activity that will be used by this sequencing
	 * 		process.
	 */
	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Returns the activity tree argument for this sequencing
	 * process.
	 * 
	 * @return
	 * 		The activity tree needed by this sequencing process.
	 */
	public ActivityTree getActivityTree() {
		return activityTree;
	}

	/**
	 * Sets the activity tree that will be used by this
	 * sequencing process.
	 * 
	 * @param activityTree
	 * 		The activity tree that will be used by this
	 * 		sequencing process.
	 */
	public void setActivityTree(ActivityTree activityTree) {
		this.activityTree = activityTree;
	}
}
