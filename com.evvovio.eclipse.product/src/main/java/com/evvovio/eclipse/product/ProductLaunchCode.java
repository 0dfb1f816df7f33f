/*
 * Keeps the product's launchCode property as a session property on the workspace root, so it lasts
 * only for the running session. set copies it there when it is defined, get reads it back, and
 * require calls set when nothing is stored yet and throws if a value is still missing.
 */
package com.evvovio.eclipse.product;

import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.QualifiedName;

public class ProductLaunchCode {
	
	public static final QualifiedName QNAME = new QualifiedName(ProductPlugin.PLUGIN_ID, "launchCode");

	public static void set() throws Exception {
		String launchCode = ProductDefinition.getInstance().getLaunchCode();
		if (launchCode == null)
			return;
		IWorkspace workspace = ResourcesPlugin.getWorkspace();
		IWorkspaceRoot root = workspace.getRoot();
		root.setSessionProperty(QNAME, launchCode);
	}

	public static String get() throws Exception {
		IWorkspace workspace = ResourcesPlugin.getWorkspace();
		IWorkspaceRoot root = workspace.getRoot();
		String launchCode = (String) root.getSessionProperty(QNAME);
		return launchCode;
	}

	public static void require() throws Exception {
		if (get()==null) set();
		if (get()==null)
			throw new Exception("Product Launch Code required.");
	}
	
}
