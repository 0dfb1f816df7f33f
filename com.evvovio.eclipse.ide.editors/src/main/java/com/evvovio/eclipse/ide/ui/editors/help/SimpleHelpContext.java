package com.evvovio.eclipse.ide.ui.editors.help;

import org.eclipse.help.IContext;
import org.eclipse.help.IContext2;
import org.eclipse.help.IHelpResource;

/**
 * 
 * A simple IContext2 implementation that has
 * some convenience setters.
 * 
 */
public class SimpleHelpContext implements IContext, IContext2 {

    private String text = null;
    private IHelpResource[] relatedTopics = null;
    private String title = null;
    private String styledText = null;

    public SimpleHelpContext(String title, String text) {
        super();
        setTitle(title);
        setText(text);
    }

    public String getText() {
        return text;
    }

    public IHelpResource[] getRelatedTopics() {
        return relatedTopics;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Always built from the plain text on every call, so a value given to setStyledText is never
     * returned here.
     */
    public String getStyledText() {
        return stylizeText(getText());
    }

    public String getCategory(IHelpResource topic) {
        return null;
    }

    /**
     * Add a related topic
     * 
     * @param href the HREF of the related topic. This can be either an HREF that
     *        is relative to the help plugin, or it can be an absolute HREF that
     *        starts with "http://" or "file:/", etc.
     * @param label the label of the related topic
     */
    public synchronized void addRelatedTopic(final String href, final String label) {
        // A new array one slot longer is built and swapped in, so an array already handed out by
        // getRelatedTopics is never changed in place.
        IHelpResource[] topics = this.relatedTopics;
        IHelpResource topic = null;
        IHelpResource[] newTopics = null;
        topic = new IHelpResource() {
            public String getHref() {
                return href;
            }

            public String getLabel() {
                return label;
            }
        };

        if (topics != null) {
            newTopics = new IHelpResource[topics.length + 1];
            for (int x = 0; x < topics.length; x++) {
                newTopics[x] = topics[x];
            }
            newTopics[topics.length] = topic;
        } else {
            // The first topic starts a one-element array; before any add, getRelatedTopics returns
            // null.
            newTopics = new IHelpResource[] { topic };
        }

        this.relatedTopics = newTopics;
    }

    /**
     * Style the help info by turning list items into line breaks
     * 
     * @param text
     */
    protected String stylizeText(String text) {

        return text.replace("<li>", "<br> - ");
    }

    public void setRelatedTopics(IHelpResource[] relatedTopics) {
        this.relatedTopics = relatedTopics;
    }

    public void setStyledText(String styledText) {
        this.styledText = styledText;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
