package com.evvovio.eclipse.rte.ui;

/**
 * The page input that marks a workbench window as a runtime window for RuntimeWindowListener. It
 * adapts to nothing.
 */
class RuntimeWindowInput extends NullAdaptable {

}
