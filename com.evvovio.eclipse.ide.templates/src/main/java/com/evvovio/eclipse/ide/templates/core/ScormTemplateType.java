/*
 * Fixed instances, each holding a label and an image descriptor. The class does not override
 * equals or hashCode, so maps keyed by these instances, such as the manager's provider map,
 * compare by identity. Two constants with the same label therefore remain distinct keys. The
 * setters are public, so the label and descriptor of a shared constant can change for every user.
 */
package com.evvovio.eclipse.ide.templates.core;

import org.eclipse.jface.resource.ImageDescriptor;

public class ScormTemplateType {
    
    /**
     * All four constants are created with a null image descriptor, so getImageDescriptor returns
     * null until setImageDescriptor is called.
     */
    public static final ScormTemplateType CONTENT_PACKAGE = new ScormTemplateType("Content Package", null);
    public static final ScormTemplateType MANIFEST_FILE = new ScormTemplateType("Manifest File", null);
    public static final ScormTemplateType SEQUENCING = new ScormTemplateType("Sequencing", null);
    public static final ScormTemplateType METADATA = new ScormTemplateType("Sequencing", null);

    private String label = null;
    private ImageDescriptor imageDescriptor = null;

    /**
     * Protected, so new types can come only from subclasses or from this package.
     */
    protected ScormTemplateType(String label, ImageDescriptor imageDescriptor) {
        setLabel(label);
        setImageDescriptor(imageDescriptor);
    }
    
    /**
     * @return the label
     */
    public String getLabel() {
        return label;
    }

    /**
     * @param label the label to set
     */
    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * @return the imageDescriptor
     */
    public ImageDescriptor getImageDescriptor() {
        return imageDescriptor;
    }

    /**
     * @param imageDescriptor the imageDescriptor to set
     */
    public void setImageDescriptor(ImageDescriptor imageDescriptor) {
        this.imageDescriptor = imageDescriptor;
    }
}
