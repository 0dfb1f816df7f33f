package com.evvovio.eclipse.tests;

import com.evvovio.eclipse.tests.harness.WorkbenchRunner;

import org.junit.runner.RunWith;

/** The product start with a licence file under the product's licenseName that is no licence: the same path, its own message. */
@RunWith(WorkbenchRunner.class)
@WorkbenchRunner.Application("com.evvovio.eclipse.trident.product.application")
@WorkbenchRunner.WorkspaceFile({ "license.lic", "this is not a licence\n" })
@WorkbenchRunner.UiTests({ "com.evvovio.eclipse.tests.product.ProductStartTest" })
public class ProductStartUnreadableLicenceSuite {
}
