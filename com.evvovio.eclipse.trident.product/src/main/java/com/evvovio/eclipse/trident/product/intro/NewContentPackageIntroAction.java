/*
 * Lets a welcome (intro) page link start the inherited new content package project action; the
 * intro site and parameters are ignored.
 */
package com.evvovio.eclipse.trident.product.intro;

import com.evvovio.eclipse.ide.ui.action.NewContentPackageProjectAction;

import java.util.Properties;

import org.eclipse.ui.intro.IIntroSite;
import org.eclipse.ui.intro.config.IIntroAction;

public class NewContentPackageIntroAction extends NewContentPackageProjectAction implements IIntroAction {
	public void run(IIntroSite site, Properties params) {
		run();
	}
}
