package com.evvovio.eclipse.tests;

import com.evvovio.eclipse.tests.harness.WorkbenchRunner;

import org.junit.runner.RunWith;

/** The product's own application, with no licence file. */
@RunWith(WorkbenchRunner.class)
@WorkbenchRunner.Application("com.evvovio.eclipse.trident.product.application")
@WorkbenchRunner.UiTests({ "com.evvovio.eclipse.tests.product.ProductStartTest" })
public class ProductStartSuite {
}
