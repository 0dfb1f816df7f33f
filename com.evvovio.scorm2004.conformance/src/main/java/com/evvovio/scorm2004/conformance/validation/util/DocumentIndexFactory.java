/*
 * Builds a DocumentIndex from an XML stream by parsing the same bytes twice: once into a DOM,
 * which fixes the element list, and once with a SAX parser driving a DocumentIndexDefaultHandler
 * that writes each element's line and column into that index. The no-argument constructor creates
 * both parsers with external general entities, external parameter entities, external DTD loading
 * and XInclude turned off; the other constructor accepts any pre-built pair. Both passes must read
 * identical bytes so the SAX element count lines up with the DOM's document order.
 */
package com.evvovio.scorm2004.conformance.validation.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

public class DocumentIndexFactory {
	
	private static final String FEATURE_EXTERNAL_GENERAL_ENTITIES = "http://xml.org/sax/features/external-general-entities";
	private static final String FEATURE_EXTERNAL_PARAMETER_ENTITIES = "http://xml.org/sax/features/external-parameter-entities";
	/**
	 * setFeature throws when the platform parser does not recognise a feature name, in which case
	 * the no-argument constructor fails.
	 */
	private static final String FEATURE_LOAD_EXTERNAL_DTD = "http://apache.org/xml/features/nonvalidating/load-external-dtd";
	
	private DocumentBuilder docBuilder = null;
	private SAXParser saxParser = null;
	
	/**
	 * The parsers are built once and reused by every createDocumentIndex call; JAXP parser
	 * instances are not guaranteed thread-safe, so one factory should not be used from several
	 * threads at once.
	 */
	public DocumentIndexFactory() throws Exception {
		this(
			newDocumentBuilder(),
			newSAXParser()
		);
	}
	
	public DocumentIndexFactory(DocumentBuilder docBuilder, SAXParser saxParser) {
		setDocBuilder(docBuilder);
		setSaxParser(saxParser);
	}

	// Builders that do not resolve external entities or DTDs
	private static DocumentBuilder newDocumentBuilder() throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setFeature(FEATURE_EXTERNAL_GENERAL_ENTITIES, false);
		factory.setFeature(FEATURE_EXTERNAL_PARAMETER_ENTITIES, false);
		factory.setFeature(FEATURE_LOAD_EXTERNAL_DTD, false);
		factory.setXIncludeAware(false);
		factory.setExpandEntityReferences(false);
		return factory.newDocumentBuilder();
	}

	private static SAXParser newSAXParser() throws Exception {
		SAXParserFactory factory = SAXParserFactory.newInstance();
		factory.setFeature(FEATURE_EXTERNAL_GENERAL_ENTITIES, false);
		factory.setFeature(FEATURE_EXTERNAL_PARAMETER_ENTITIES, false);
		factory.setFeature(FEATURE_LOAD_EXTERNAL_DTD, false);
		factory.setXIncludeAware(false);
		return factory.newSAXParser();
	}

	public static DocumentIndexFactory newInstance() throws Exception {
		return new DocumentIndexFactory();
	}

	public static DocumentIndexFactory newInstance(DocumentBuilder docBuilder, SAXParser saxParser) {
		return new DocumentIndexFactory(docBuilder, saxParser);
	}

	public DocumentIndex createDocumentIndex(String uri, InputStream inputStream) throws SAXException, Exception {
		try {
			// The input stream is read twice (DOM and SAX), so copy its
			// contents into memory and parse from two ByteArrayInputStreams.
			ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
			// The caller's stream is consumed completely here and buffered in memory, which allows
			// the two parses below.
			IOUtils.copyStream(inputStream, byteStream);
			
			InputStream docStream = new ByteArrayInputStream(byteStream.toByteArray());
			Document doc = getDocBuilder().parse(docStream);
			DocumentIndex docIndex = new DocumentIndex(doc);
			
			DocumentIndexDefaultHandler defaultHandler = new DocumentIndexDefaultHandler(uri, docIndex);
			InputStream saxStream = new ByteArrayInputStream(byteStream.toByteArray());
			// The handler fills docIndex as a side effect; parsing the same index twice would make
			// setLocation throw on the first element.
			getSaxParser().parse(saxStream, defaultHandler);
			return docIndex;
			
		} finally {
			// The caller's stream is closed whether parsing succeeds or fails, and errors from
			// closing are ignored.
			try { inputStream.close(); } catch (Exception ex) {}
		}
	}
	
	public DocumentBuilder getDocBuilder() {
		return docBuilder;
	}
	public void setDocBuilder(DocumentBuilder docBuilder) {
		this.docBuilder = docBuilder;
	}
	public SAXParser getSaxParser() {
		return saxParser;
	}
	public void setSaxParser(SAXParser saxParser) {
		this.saxParser = saxParser;
	}

}
