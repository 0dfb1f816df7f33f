package com.evvovio.scorm2004.impl.sequencing;

import com.evvovio.scorm2004.api.sequencing.SequencingListener;
import com.evvovio.scorm2004.api.sequencing.SequencingLogRecord;
import com.evvovio.scorm2004.api.sequencing.process.SequencingProcess;
import com.evvovio.scorm2004.impl.sequencing.process.AbstractSequencingProcess;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import org.apache.log4j.Logger;

/**
 * Provides a context for the sequencing engine process hierarchy. Provides an option listening capability for
 * extensions.
 */
public class SequencingContext {

    /**
     * The depth of this stack drives the debug indentation. Each push in preProcess must be
     * balanced by one pop in postProcess.
     */
    private Stack<SequencingProcess> processStack = new Stack<SequencingProcess>();
    private List<SequencingListener> listenerList = new ArrayList<SequencingListener>();
    private SequencingLogger sequencingLogger = new SequencingLogger();
    private Logger logger = Logger.getLogger(getClass().getPackage().getName());

    /**
     * Constructor.
     */
    public SequencingContext() {
        // The built-in logger is always the first listener, so getLogRecord reflects every process
        // reported here.
        addListener(sequencingLogger);
    }

    /**
     * Constructor.
     */
    public SequencingContext(SequencingListener listener) {
        // Calls the default constructor first, so the built-in logger stays ahead of the extra
        // listener.
        this();
        addListener(listener);
    }

    /**
     * Returns the root of the SequencingLogRecord hierarchy.
     *
     * @return the context's progress.
     */
    public SequencingLogRecord getLogRecord() {
        return sequencingLogger.getRootRecord();
    }

    /**
     * Called before another process is about to be called from the current process
     */
    public void preProcess(AbstractSequencingProcess process) {

        // for debugging...
        getLogger().debug(getSpaces() + "<+[" + process.getCode() + " - " + process.getTitle() + "]>");

        // keep a stack of what processes have been called and ended
        getProcessStack().push(process);

        // notify our listeners
        for (SequencingListener listener : getListenerList()) {
            // Listeners run after the push, so they see the new process on top of the stack.
            listener.onProcessStart(process);
        }

    }

    /**
     * Called after another process called from the current process completes
     */
    public void postProcess(AbstractSequencingProcess process) {

        if (process.getException() != null) {
        }

        // pop the last process
        getProcessStack().pop();

        // notify our listeners
        for (SequencingListener listener : getListenerList()) {
            // Listeners run after the pop, so the stack no longer holds this process. The closing
            // debug line is written after the pop, so it aligns with the opening line that was
            // written before the push.
            listener.onProcessEnd(process);
        }

        // for debugging...
        getLogger().debug(getSpaces() + "<-[" + process.getCode() + " - " + process.getTitle() + "]>");

    }

    /**
     * Duplicates are not checked, so a listener added twice is notified twice.
     */
    public void addListener(SequencingListener listener) {
        getListenerList().add(listener);
    }

    public void removeListener(SequencingListener listener) {
        // Removes only the first matching entry.
        getListenerList().remove(listener);
    }

    /**
     * for output formatting
     *
     * @return indentation matching the depth of the process stack
     */
    protected String getSpaces() {
        // Three spaces per level, so a depth of 2 gives six spaces.
        int num = getProcessStack().size();
        String spaces = "";
        for (int i = 0; i < num; i++) {
            spaces += "   ";
        }
        return spaces;
    }

    /**
     * @return the processStack
     */
    public Stack<SequencingProcess> getProcessStack() {
        return processStack;
    }

    /**
     * @param processStack the processStack to set
     */
    public void setProcessStack(Stack<SequencingProcess> processStack) {
        this.processStack = processStack;
    }

    /**
     * @return the listenerList
     */
    public List<SequencingListener> getListenerList() {
        return listenerList;
    }

    /**
     * @param listenerList the listenerList to set
     */
    public void setListenerList(List<SequencingListener> listenerList) {
        this.listenerList = listenerList;
    }

    /**
     * @return the logger
     */
    public Logger getLogger() {
        return logger;
    }

    /**
     * @param logger the logger to set
     */
    public void setLogger(Logger logger) {
        this.logger = logger;
    }

    /**
     * @return the sequencingLogger
     */
    public SequencingLogger getSequencingLogger() {
        return sequencingLogger;
    }

    /**
     * @param sequencingLogger the sequencingLogger to set
     */
    public void setSequencingLogger(SequencingLogger sequencingLogger) {
        // Replacing the logger here does not touch the listener list, which still holds the
        // original logger.
        this.sequencingLogger = sequencingLogger;
    }

}
