package com.evvovio.eclipse.ide.ui.editor;

import org.eclipse.wst.xml.ui.StructuredTextViewerConfigurationXML;

/**
 * A simple configuration class for our model. Defaults to XML
 */
public class ManifestSseXmlConfig extends StructuredTextViewerConfigurationXML {

}
