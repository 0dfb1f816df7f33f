/*
 * Declares an empty class with no fields or methods.
 */
package com.evvovio.eclipse.ide.ui.editors.wizards;

public class NewScormFileTemplatePage
{
}
