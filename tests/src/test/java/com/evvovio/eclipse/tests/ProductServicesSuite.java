package com.evvovio.eclipse.tests;

import com.evvovio.eclipse.tests.harness.WorkbenchRunner;

import org.junit.runner.RunWith;

/** The product services, run inside the workbench of the test application. */
@RunWith(WorkbenchRunner.class)
@WorkbenchRunner.UiTests({ "com.evvovio.eclipse.tests.product.WelcomePageTest",
    "com.evvovio.eclipse.tests.product.WebsiteTest", "com.evvovio.eclipse.tests.product.LicenseDialogTest",
    "com.evvovio.eclipse.tests.product.FeedbackTest", "com.evvovio.eclipse.tests.product.SupportTest",
    "com.evvovio.eclipse.tests.product.FeatureUpdateTest" })
public class ProductServicesSuite {
}
