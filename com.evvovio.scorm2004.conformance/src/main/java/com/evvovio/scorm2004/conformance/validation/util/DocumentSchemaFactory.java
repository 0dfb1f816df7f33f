package com.evvovio.scorm2004.conformance.validation.util;

import com.evvovio.scorm2004.conformance.validation.ValidationException;

import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.StringTokenizer;

import javax.xml.XMLConstants;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;
import javax.xml.validation.Validator;

import org.w3c.dom.Document;
import org.w3c.dom.ls.LSInput;
import org.w3c.dom.ls.LSResourceResolver;
import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * <p>Builds XSD Schema instances based on the xsi:schemaLocation
 * and xsi:noNamespaceSchemaLocation attributes of a Document.</p>
 */
public class DocumentSchemaFactory {
	
	public static final String ATTR_SCHEMA_LOCATION = "xsi:schemaLocation";
	public static final String ATTR_NONS_SCHEMA_LOCATION = "xsi:noNamespaceSchemaLocation";
	
	/**
	 * <p>Constructs a new validator instance based on the supplied
	 * document, resource resolver and error handler</p> 
	 * @param document the document to build the validator for
	 * @param resourceResolver the resource resolver to use
	 * @param errorHandler the error handler to use
	 * @return the new validator instance
	 * @throws ValidationException if there is an error creating the schema
	 */
	public static Validator createValidator(Document document, LSResourceResolver resourceResolver, ErrorHandler errorHandler) throws ValidationException {
		Schema schema = createSchema(document, resourceResolver, errorHandler);
		Validator validator = schema.newValidator();
		validator.setErrorHandler(errorHandler);
		validator.setResourceResolver(resourceResolver);
		return validator;
	}
	
	/**
	 * <p>Constructs a new schema instance based on the supplied
	 * document, resource resolver and error handler</p> 
	 * @param document the document to build the schema for
	 * @param resourceResolver the resource resolver to use
	 * @param errorHandler the error handler to use
	 * @return the new schema instance
	 * @throws ValidationException if there is an error creating the schema
	 */
	public static Schema createSchema(Document document, LSResourceResolver resourceResolver, ErrorHandler errorHandler) throws ValidationException {
		SchemaFactory schemaFactory = SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI);
		schemaFactory.setResourceResolver(resourceResolver);
		schemaFactory.setErrorHandler(errorHandler);
		
		// Build a sources array from the schema locations
		Map<String,String> schemaMap = DocumentSchemaFactory.getSchemaLocationMap(document);
		
		// Make an array for the sources
		StreamSource[] schemaSources = new StreamSource[schemaMap.size()];
		
		int i = 0;
		// HashMap iteration order is unspecified, so schemas are loaded in no fixed order.
		for (Entry<String,String> entry : schemaMap.entrySet()) {
			String schemaURI = entry.getKey();
			String schemaLocation = entry.getValue();
			if (schemaLocation != null && schemaLocation.length() > 0) {
				schemaSources[i++] = getSchemaSource(schemaURI, schemaLocation, resourceResolver);
			}
		}
		
		// Create and return the new schema instance
		try {
			Schema schema = schemaFactory.newSchema(schemaSources);
			return schema;
			
		} catch (SAXParseException ex) {
			throw new ValidationException(ex);
			
		} catch (SAXException ex) {
			throw new ValidationException(ex);
		}
	}
	
	/**
	 * <p>Returns a StreamSource (for XSD sources) based on the specified
	 * schemaURI and schemaLocation.</p>
	 * @param namespaceURI the schemaURI (aka namespaceURI) to resolve the stream source for
	 * @param schemaLocation the URL to the schema file to load the stream for
	 * @param resourceResolver the resource resolver to use
	 * @return the new StreamSource instance backed by the resource
	 * @throws ValidationException if there is an error creating the stream source
	 */
	public static StreamSource getSchemaSource(String namespaceURI, String schemaLocation, LSResourceResolver resourceResolver) throws ValidationException {
		try {
			// Goes through the package resolver, so the same path rewriting applies here as for
			// imports.
			LSInput input = resourceResolver.resolveResource(XMLConstants.W3C_XML_SCHEMA_NS_URI, namespaceURI, null, schemaLocation, null);
			if (input == null) {
				String message = "Error resolving schema source: " + schemaLocation;
				throw new ValidationException(message);
			}
			return new StreamSource(input.getByteStream());
			
		} catch (Exception ex) {
			String message = "Error resolving schema source: " + schemaLocation;
			throw new ValidationException(message, ex);
		}		
	}
	
	/**
	 * <p>Returns an array of xsi:schemaLocation or xsi:noNamespaceSchemaLocation
	 * URLs for the root element of the specified document.</p>
	 * @param document the document to get the xsi:schemaLocation URLs for
	 * @return array of xsi:schemaLocation or xsi:noNamespaceSchemaLocation URLs
	 * @throws ValidationException if there is an error determining the schemaLocation entries
	 */
	public static String[] getSchemaLocations(Document document) throws ValidationException {
		Map schemaMap = getSchemaLocationMap(document);
		String schemaPaths[] = new String[schemaMap.size()];
		schemaMap.values().toArray(schemaPaths);
		return schemaPaths;
	}
	
	/**
	 * Maps each namespace URI of the root element's schema location
	 * attribute to its schema location.
	 */
	public static Map<String,String> getSchemaLocationMap(Document document) throws ValidationException {
		String schemaLocation = document.getDocumentElement().getAttribute(ATTR_SCHEMA_LOCATION);
		String noNamespaceLocation = null;
		// getAttribute returns an empty string, not null, when the attribute is absent.
		if (schemaLocation == null || schemaLocation.length() == 0) {
			noNamespaceLocation = document.getDocumentElement().getAttribute(ATTR_NONS_SCHEMA_LOCATION);
		}
	
		try {
			Map<String,String> schemaMap = new HashMap<String,String>();
			if (noNamespaceLocation != null && noNamespaceLocation.trim().length() > 0) {
				schemaMap.put(null, noNamespaceLocation.trim());
			}
			if (schemaLocation != null) {
				// Tokens come in pairs of namespace and location, e.g. "ns1 a.xsd ns2 b.xsd" maps
				// ns1 to a.xsd and ns2 to b.xsd.
				StringTokenizer st = new StringTokenizer(schemaLocation);
	
				while (st.hasMoreTokens()) {
					// An odd token count makes the second nextToken throw NoSuchElementException,
					// which is reported as a ValidationException; a repeated namespace keeps its
					// last location.
					schemaMap.put(st.nextToken(), st.nextToken());
				}
			}
			return schemaMap;
			
		} catch (Exception ex) {
			String message = "Error parsing documents xsi:schemaLocation: " + schemaLocation;
			throw new ValidationException(message, ex);
		}
	}
	
}
