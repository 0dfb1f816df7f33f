/*
 * An empty class that declares no fields and no methods.
 */
package com.evvovio.eclipse.ide.templates.core;

public class CompositeTemplateProvider {

}
