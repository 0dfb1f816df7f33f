/*
 * A placeholder validator whose install method does nothing and whose isContextInformationValid
 * always returns false, so any context information shown is reported as no longer valid.
 */
package com.evvovio.eclipse.ide.ui.editors.rte;

import org.eclipse.jface.text.ITextViewer;
import org.eclipse.jface.text.contentassist.IContextInformation;
import org.eclipse.jface.text.contentassist.IContextInformationValidator;

/**
 * 
 * Determines whether context information is valid yet
 */
public class RteJavascriptContextInformationValidator implements IContextInformationValidator {

    public RteJavascriptContextInformationValidator() {
        super();
    }

    public void install(IContextInformation info, ITextViewer viewer, int documentPosition) {
    }

    public boolean isContextInformationValid(int position) {
        return false;
    }
}
