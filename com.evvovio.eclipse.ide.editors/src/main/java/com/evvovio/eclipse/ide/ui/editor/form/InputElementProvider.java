/*
 * Abstract source of the DOM element that a form section reads and writes.
 */
package com.evvovio.eclipse.ide.ui.editor.form;

import org.w3c.dom.Element;

public abstract class InputElementProvider 
{

	public abstract Element getInputElement();
	
}
