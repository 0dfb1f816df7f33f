/*
 * Lets a welcome (intro) page link start the inherited open content package project action,
 * ignoring the intro site and parameters.
 */
package com.evvovio.eclipse.trident.product.intro;

import com.evvovio.eclipse.ide.ui.action.OpenContentPackageProjectAction;

import java.util.Properties;

import org.eclipse.ui.intro.IIntroSite;
import org.eclipse.ui.intro.config.IIntroAction;

public class OpenContentPackageIntroAction extends OpenContentPackageProjectAction implements IIntroAction {
	public void run(IIntroSite site, Properties params) {
		run();
	}
}
