/*
 * Holds the help text for one runtime API method and renders it as an HTML fragment, with toString
 * returning the same HTML. A single parameter and the pair of numbered parameters are
 * alternatives: a non-empty single parameter suppresses parameter1 and parameter2 entirely.
 */
package com.evvovio.eclipse.ide.ui.editors.rte;

/**
 * 
 * Describe an API method ({@link ApiMethodUtil})
 */
public class ApiMethodDescription {

    private String title = null;
    private String syntax = null;
    private String description = null;
    private String parameter = null;
    private String parameter1 = null;
    private String parameter2 = null;
    private String returnValue = null;

    public ApiMethodDescription(String title) {
        super();
        setTitle(title);
    }

    public ApiMethodDescription(String title, String description) {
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

        // parameter(s) ?
        if (getParameter() != null && getParameter().length() > 0) {
            // An empty string counts as absent here, so an empty single parameter falls through to
            // the numbered parameters.
            html.append("<b>Parameter:</b> " + getParameter() + "<br>");
        } else if (getParameter1() != null || getParameter2() != null) {
            html.append("<b>Parameters:</b>");
            if (getParameter1() != null && getParameter1().length() > 0) {
                // Each parameter is emitted as a bare li tag with no enclosing list element.
                html.append("<li><b>parameter1:</b> " + getParameter1());
            }
            if (getParameter2() != null && getParameter2().length() > 0) {
                html.append("<li><b>parameter2:</b> " + getParameter2());
            }
            html.append("<br>");
        }

        // return value ?
        if (getReturnValue() != null) {
            // Unlike the parameters, the return value and the syntax are tested only for null, so
            // an empty string still prints its label.
            html.append("<b>Return Value:</b> " + getReturnValue() + "<br>");
        }

        // syntax ?
        if (getSyntax() != null) {
            html.append("<b>Syntax:</b> " + getSyntax() + "<br>");
        }

        return html.toString();
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getParameter() {
        return parameter;
    }

    public void setParameter(String parameter) {
        this.parameter = parameter;
    }

    public String getReturnValue() {
        return returnValue;
    }

    public void setReturnValue(String returnValue) {
        this.returnValue = returnValue;
    }

    public String getSyntax() {
        return syntax;
    }

    public void setSyntax(String syntax) {
        this.syntax = syntax;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getParameter1() {
        return parameter1;
    }

    public void setParameter1(String parameter1) {
        this.parameter1 = parameter1;
    }

    public String getParameter2() {
        return parameter2;
    }

    public void setParameter2(String parameter2) {
        this.parameter2 = parameter2;
    }

}
