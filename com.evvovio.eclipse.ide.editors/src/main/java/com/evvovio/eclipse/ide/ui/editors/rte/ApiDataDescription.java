/*
 * Holds the help text for one runtime data attribute and renders it as an HTML fragment for hover
 * help and proposal details, with toString returning the same HTML. The defaults are readable,
 * writeable and SPM 0, so a description with no setters called renders Read + Write and (SPM 0).
 */
package com.evvovio.eclipse.ide.ui.editors.rte;

/**
 * 
 * Describe an API attribute ({@link ApiDataUtil})
 */
public class ApiDataDescription {

    private String title = null;
    private String description = null;
    private boolean writeable = true;
    private boolean readable = true;
    private String dataType = null;
    private int spm = 0;
    private String reserved1 = null;
    private String reserved2 = null;
    private String reserved3 = null;
    private String reserved4 = null;

    public ApiDataDescription(String title) {
        super();
        setTitle(title);
    }

    public ApiDataDescription(String title, String description) {
        super();
        setTitle(title);
        setDescription(description);
    }

    @Override
    public String toString() {
        return toHTML();
    }

    public String toHTML() {

        StringBuffer html = new StringBuffer("");
        // title
        html.append("<b>" + getTitle() + "</b><br>");
        // description
        html.append(getDescription() + "<br><br>");
        // data type
        html.append("<b>Data Type</b>: ");
        // StringBuffer.append writes a null data type as the text null; title and description
        // behave the same way through string concatenation.
        html.append(getDataType());
        // spm
        if (getSPM() > -1) {
            html.append(" (SPM " + getSPM() + ")");
        }
        html.append("<br>");
        // r/w
        html.append("<b>R/W Access</b>: ");
        // The combined case is tested first so that it takes precedence over the single-access
        // labels, and both flags false falls through to None.
        if (isReadable() && isWriteable()) {
            html.append("Read + Write");
        } else if (isReadable()) {
            html.append("Read Only");
        } else if (isWriteable()) {
            html.append("Write Only");
        } else {
            html.append("None");
        }
        html.append("<br>");

        return html.toString();
    }

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isReadable() {
        return readable;
    }

    public void setReadable(boolean readable) {
        this.readable = readable;
    }

    public boolean isWriteable() {
        return writeable;
    }

    public void setWriteable(boolean writeable) {
        this.writeable = writeable;
    }

    public int getSPM() {
        return spm;
    }

    public void setSPM(int spm) {
        this.spm = spm;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
