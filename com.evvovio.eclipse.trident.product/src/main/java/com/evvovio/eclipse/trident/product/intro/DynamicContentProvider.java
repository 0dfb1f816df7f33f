/*
 * Supplies dynamic content to Eclipse welcome (intro) pages. Only the DOM variant of createContent
 * produces output. It appends a paragraph with a fixed id whose text comes from buildDynamicText,
 * so each render shows a fresh timestamp. The PrintWriter and SWT form variants, init and dispose
 * do nothing.
 */
package com.evvovio.eclipse.trident.product.intro;

import java.io.PrintWriter;
import java.util.Date;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.intro.config.IIntroContentProviderSite;
import org.eclipse.ui.intro.config.IIntroXHTMLContentProvider;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class DynamicContentProvider implements IIntroXHTMLContentProvider {
	public void init(IIntroContentProviderSite site) {
	}

	public void createContent(String id, PrintWriter out) {
	}

	public void createContent(String id, Composite parent, FormToolkit toolkit) {
	}
	
	/**
	 * The time is rendered by Date.toString, which uses the JVM's default time zone.
	 */
	private String buildDynamicText() {
		StringBuffer lTextBuf = new StringBuffer();
		lTextBuf.append("Dynamic content from Intro ContentProvider: ");
		lTextBuf.append("Current time is: ");
		lTextBuf.append(new Date(System.currentTimeMillis()));
		return lTextBuf.toString();
	}
	
	public void createContent(String id, Element parent) {
		Document lDoc = parent.getOwnerDocument();
		
		Element lElem = lDoc.createElement("p");
		lElem.setAttribute("id", "someDynamicContentId");
		lElem.appendChild(lDoc.createTextNode(buildDynamicText()));
		parent.appendChild(lElem);
	}

	public void dispose() {
	}	
}
