/*
 * Mutable bean implementing LSInput: each property is a plain field with a getter and setter,
 * nothing is checked or read here, and every field starts null except certifiedText, which starts
 * false.
 */
package com.evvovio.scorm2004.conformance.validation.util;

import java.io.InputStream;
import java.io.Reader;

import org.w3c.dom.ls.LSInput;

/**
 * Plain holder for the fields of an LSInput, filled in by the resource resolver.
 */
public class SimpleLSInput implements LSInput {
	
	/**
	 * The character stream, byte stream and string data are kept side by side; setting one does
	 * not clear the others, so any set earlier stay visible to whoever reads the input.
	 */
	private Reader characterStream = null;
	private InputStream byteStream = null;
	private String stringData = null;
	private String systemId = null;
	private String publicId = null;
	private String baseURI = null;
	private String encoding = null;
	private boolean certifiedText = false;

	public SimpleLSInput() {
	}

	public Reader getCharacterStream() {
		return characterStream;
	}

	public void setCharacterStream(Reader characterStream) {
		this.characterStream = characterStream;
	}

	public InputStream getByteStream() {
		return byteStream;
	}

	public void setByteStream(InputStream byteStream) {
		this.byteStream = byteStream;
	}

	public String getStringData() {
		return stringData;
	}

	public void setStringData(String stringData) {
		this.stringData = stringData;
	}

	public String getSystemId() {
		return systemId;
	}

	public void setSystemId(String systemId) {
		this.systemId = systemId;
	}

	public String getPublicId() {
		return publicId;
	}

	public void setPublicId(String publicId) {
		this.publicId = publicId;
	}

	public String getBaseURI() {
		return baseURI;
	}

	public void setBaseURI(String baseURI) {
		this.baseURI = baseURI;
	}

	public String getEncoding() {
		return encoding;
	}

	public void setEncoding(String encoding) {
		this.encoding = encoding;
	}

	/**
	 * Named with get rather than is because LSInput declares the accessor that way.
	 */
	public boolean getCertifiedText() {
		return certifiedText;
	}

	public void setCertifiedText(boolean certifiedText) {
		this.certifiedText = certifiedText;
	}
}
