package com.evvovio.scorm2004.conformance.validation.cp.tasks;

import com.evvovio.scorm2004.api.content.ContentEntry;
import com.evvovio.scorm2004.api.content.ContentPackage;
import com.evvovio.scorm2004.conformance.validation.ValidationCanceledException;
import com.evvovio.scorm2004.conformance.validation.ValidationException;
import com.evvovio.scorm2004.conformance.validation.ValidationLocation;
import com.evvovio.scorm2004.conformance.validation.ValidationMessage;
import com.evvovio.scorm2004.conformance.validation.ValidationProgress;
import com.evvovio.scorm2004.conformance.validation.ValidationResult;
import com.evvovio.scorm2004.conformance.validation.cp.ManifestValidationContext;
import com.evvovio.scorm2004.conformance.validation.util.ContentPackageResourceResolver;
import com.evvovio.scorm2004.conformance.validation.util.DocumentSchemaFactory;
import com.evvovio.scorm2004.conformance.validation.util.ValidationMessageErrorHandler;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.Validator;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

/**
 * MetadataFileValidationTask
 */
public class MetadataFileValidationTask extends ElementValidationTask {
	/**
	 * Never assigned by the constructor; only setLocation writes it, and validate uses its own
	 * local location instead of this field.
	 */
	private String location = null;
	/**
	 * The constructor's reqPrefix argument is not stored here; only setReqPrefix sets this field.
	 */
	private String reqPrefix = null;
	/**
	 * Constructor
	 * 
	 * @param context
	 * @param elmLocation
	 */
	public MetadataFileValidationTask( ManifestValidationContext context, Element elmLocation, String reqPrefix) {
		super( context, elmLocation );
		this.setTitle( "Validate Metadata file" );
	}
	
	/* (non-Javadoc)
	 * @see com.evvovio.scorm2004.conformance.validation.ValidationTask#getTitle()
	 */
	@Override
	public String getTitle() {
		// The title shows the raw location text as written in the manifest, before getFullPath
		// resolves it.
		return super.getTitle() + ": " + this.getElement().getTextContent();
	}
	
	/* (non-Javadoc)
	 * @see com.evvovio.scorm2004.conformance.validation.ValidationTask#validate(com.evvovio.scorm2004.conformance.validation.ValidationProgress)
	 */
	public ValidationResult validate( ValidationProgress progress )
		throws ValidationException, ValidationCanceledException 
	{
		// Get validation context
		ManifestValidationContext context = (ManifestValidationContext)this.getContext();

		// Create result
		ValidationResult result = new ValidationResult();
		
		// Get content package
		ContentPackage contentPackage = context.getContentPackage();
		
		// Get this element (<location>)
		Element elmLocation = this.getElement();
		
		// Get the location of the metadata
		String locationText = elmLocation.getTextContent();
		// Resolved path is used both to look up the package entry and as the system id that error
		// messages report.
		String location = this.getFullPath( locationText );
		String baseUri = location;
		
		// Any other exception, such as a parse error or an unresolved path, becomes a severity-5
		// message instead of ending the whole manifest validation.
		try 
		{
			// Now we have ten units of work to do
			progress.beginTask( this, 10 );
			
			// Make sure metadata exists
			if ( contentPackage.hasContentEntry( location ) )
			{
				// Get the content entry
				ContentEntry metadataEntry = contentPackage.getContentEntry( location );
				
				// Validate the metadata
				InputStream stream = null;
				// The entry's stream is opened twice: once to build a DOM for finding schema
				// locations, then again for the validator, because createDocument closes the first
				// stream.
				try 
				{
					// Create a document from the stream
					Document doc = this.createDocument( metadataEntry.getContentStream() );
					
					// Get the schema locations from the document
					Map<String, String> schemaLocations = DocumentSchemaFactory.getSchemaLocationMap( doc );

					// Create the resource resolver
					ContentPackageResourceResolver resourceResolver = new ContentPackageResourceResolver( contentPackage, schemaLocations );
					
					// Create the error handler
					ValidationMessageErrorHandler errorHandler = new ValidationMessageErrorHandler( baseUri );

					// Create a validator
					Validator validator = DocumentSchemaFactory.createValidator( doc, resourceResolver, errorHandler );
					
					// Now we have to validate the metadata file
					stream = metadataEntry.getContentStream();
					StreamSource metadataSource = new StreamSource( stream );
					// Setting the system id lets relative schema or include references resolve
					// against the metadata file's own path.
					metadataSource.setSystemId( baseUri );
					validator.validate( metadataSource );
					
					// Get validation result
					ValidationResult valResult = errorHandler.getValidationResult();
					// Messages are merged before the failure check, so a failing file still
					// reports every schema error it produced.
					result.addResult( valResult );
					if ( valResult.isFailure() ) {
						// Any schema failure is recorded as requirement 28.6 at the <location>
						// element, and work is not marked as done here; the outer finally still
						// calls done.
						result.violatesRequirements( this.getElementLocation(), "28.6" );
						return result;
					}
					
					// Complete this work
					progress.worked( 10 );
				} 
				catch ( ValidationException vex ) 
				{
					// Validation messages
					ValidationMessage msg = new ValidationMessage( vex );
					// A ValidationException has no line information, so it is pinned to line 1 of
					// the metadata file.
					msg.setLocation( new ValidationLocation( baseUri, 1, 0 ) );
					result.addMessage( msg );
					return result;
				}
				finally
				{
					// Close our metadata stream
					try { stream.close(); } catch ( Exception ex2 ) { }
				}
			}
			else
			{
				// Add an error message
				ValidationMessage msg = new ValidationMessage( 10 );
				msg.setDescription( "The referenced metadata file does not exist in the content package: " + location );
				msg.setLocation( this.getElementLocation() );
				result.addMessage( msg );
			}
			
			// Complete this work
			progress.worked( 10 );
			
		} catch ( Exception e ) {
			//catch bad location and keep moving
			ValidationMessage msg = new ValidationMessage( 5 );
			msg.setDescription( "The referenced metadata file could not be validated: " + locationText );
			msg.setLocation( this.getElementLocation() );
			result.addMessage( msg );				
		} 
		finally 
		{
			// Runs on every path, including the early returns, so the progress monitor is always
			// closed.
			progress.done( result );
		}
		
		// Return result
		return result;
	}

	protected Document createDocument( InputStream inputStream ) throws SAXException, IOException, ParserConfigurationException
	{
		// createDocument always closes the stream it is given, even when parsing fails.
		try {
			// Do not resolve external entities or DTDs
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// External entities and DTD loading are turned off so that parsing the metadata never
			// fetches outside resources.
			factory.setFeature( "http://xml.org/sax/features/external-general-entities", false );
			factory.setFeature( "http://xml.org/sax/features/external-parameter-entities", false );
			factory.setFeature( "http://apache.org/xml/features/nonvalidating/load-external-dtd", false );
			factory.setExpandEntityReferences( false );
			return factory.newDocumentBuilder().parse( inputStream );
		} finally {
			try { inputStream.close(); } catch ( Exception ex ) {}
		}
	}
		
	/**
	 * Factory method for creating a validating parser
	 */
	protected SAXParser createValidatingParser() throws SAXException, ParserConfigurationException
	{
		// Create parser and turn on validation of the XML file
		SAXParserFactory factory = SAXParserFactory.newInstance();
		// DTD validation plus namespace awareness; nothing in validate calls this factory method.
		factory.setValidating( true ); 
		factory.setNamespaceAware( true );
		SAXParser parser = factory.newSAXParser();
		return parser;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getReqPrefix() {
		return reqPrefix;
	}

	public void setReqPrefix(String reqPrefix) {
		this.reqPrefix = reqPrefix;
	}
}
