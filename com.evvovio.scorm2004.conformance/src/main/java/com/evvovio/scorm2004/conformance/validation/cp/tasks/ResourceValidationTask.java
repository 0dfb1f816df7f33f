package com.evvovio.scorm2004.conformance.validation.cp.tasks;

import com.evvovio.scorm2004.conformance.validation.ValidationCanceledException;
import com.evvovio.scorm2004.conformance.validation.ValidationException;
import com.evvovio.scorm2004.conformance.validation.ValidationMessage;
import com.evvovio.scorm2004.conformance.validation.ValidationProgress;
import com.evvovio.scorm2004.conformance.validation.ValidationResult;
import com.evvovio.scorm2004.conformance.validation.cp.ManifestValidationContext;
import com.evvovio.scorm2004.conformance.validation.util.DomHelper;
import com.evvovio.scorm2004.conformance.validation.util.ElementLocation;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * ResourceValidationTask
 */
public class ResourceValidationTask extends ElementValidationTask 
{
	/**
	 * Constructor
	 * 
	 * @param context 
	 */
	public ResourceValidationTask( ManifestValidationContext context, Element elmResource ) {
		super( context, elmResource );
		this.setTitle( "Validate <resource>" );
	}


	/* (non-Javadoc)
	 * @see com.evvovio.scorm2004.conformance.validation.ValidationTask#getTitle()
	 */
	@Override
	public String getTitle() {
		return super.getTitle() + ": " + this.getElement().getAttribute( "identifier" );
	}


	/* (non-Javadoc)
	 * @see com.evvovio.scorm2004.conformance.validation.ValidationTask#validate(com.evvovio.scorm2004.conformance.validation.ValidationProgress)
	 */
	public ValidationResult validate( ValidationProgress progress )
		throws ValidationException, ValidationCanceledException 
	{
		// Get the manifest validation context
		ManifestValidationContext context = (ManifestValidationContext)this.getContext();

		// Create result object
		ValidationResult result = new ValidationResult();
		
		try {
			
			// Get this <resource> element
			Element elmResource = this.getElement();
			
			// Find the <file> and <dependency> elements for this resource
			NodeList elmsFile = elmResource.getElementsByTagName( "file" );
			NodeList elmsDependency = elmResource.getElementsByTagName( "dependency" );

			// Our total task is fileCount + dependencyCount + 2
			int totalWork = 2 + elmsFile.getLength() + elmsDependency.getLength();
			progress.beginTask( this, totalWork );
			
			// Get the href attribute
			progress.subTask( "Validating href" );
			String resourceHref = null;
			if ( elmResource.hasAttribute( "href" ) ) {
				
				// Get the href
				resourceHref = elmResource.getAttribute( "href" );
				
				// Handle parameters
				int iStrip = resourceHref.indexOf( "?" );
				if ( iStrip > -1 ) {
					resourceHref = resourceHref.substring( 0, iStrip );
				}

				// Handle anchor
				iStrip = resourceHref.indexOf( "#" );
				if ( iStrip > -1 ) {
					resourceHref = resourceHref.substring( 0, iStrip );
				}
			}
			
			// We have consumed a little work
			progress.worked( 1 );
			
			/*	30.7.3.9.1.1 	The href attribute in resource MUST point to the launch file for the resource */
			boolean resourceHrefMatched = false;
			
			// Now lets loop through our files
			for ( int i = 0; i < elmsFile.getLength(); i++ ) 
			{
				// Update progress
				progress.subTask( "Validating < file> " +  i + " of " + elmsFile.getLength() );
				
				// Get the file element
				Element elmFile = (Element)elmsFile.item( i );

				// Get the file's location
				ElementLocation fileLocation = this.getElementLocation( elmFile );
				
				// Each file uses up one unit through its metadata branch whether or not it has an
				// href.
				if ( elmFile.hasAttribute( "href" ) ) {
					// Get this href
					String fileHref = elmFile.getAttribute( "href" );
					
					// 	30.7.3.9.1.1 	The href attribute in resource MUST point to the launch file for the resource */
					if ( fileHref.equals( resourceHref ) ) {
						// Compared with the raw file href, with no path resolution or %20
						// decoding, so the two must match exactly after stripping.
						resourceHrefMatched = true;
					}
					
					
					// 30.7.3.9.2.1 Each file used by a resource MUST be represented...
					String filePath = this.getFullPath( fileHref );
					
					// Treat escaped spaces as plain spaces when looking up the file
					filePath = filePath.replace( "%20", " " );
					
					// see if manifest has file
					if ( !context.hasContentFile( filePath ) ) {
						
						// Add an error message
						ValidationMessage msg = new ValidationMessage( 10 );
						msg.setDescription( "The referenced resource file does not exist in the content package: " + filePath );
						msg.setLocation( this.getElementLocation( elmFile ) );
						result.addMessage( msg );
					}
					
					// 30.7.3.9.2.2 Backward slashes are not allowed
					if ( fileHref.contains( "\\" ) ) {
						// Checked on the raw href, so a backslash is reported even when the
						// resolved file exists.
						result.violatesRequirements( fileLocation, "30.7.3.9.2.2" );						
					}
										
					// 30.7.3.9.2.3 No leading slashes are allowed
					if ( fileHref.startsWith( "/" ) ) {
						result.violatesRequirements( fileLocation, "30.7.3.9.2.3" );												
					}
					
				} else {
					// 30.7.3.9.1 The href attribute is required
					// 30.7.3.9.2 The href attribute value must be a namespace qualified relative URL
					result.violatesRequirements( fileLocation, "30.7.3.9.1", "30.7.3.9.2" );
				}

		        // Did we get a <metadata> element?
		        Element elmMetadata = DomHelper.getChildElement( elmFile, "metadata" );
		        if ( elmMetadata != null ) {
		        	// Create the metadata validation task
		            MetadataValidationTask subTask = new MetadataValidationTask( context, elmMetadata );
		            
		            // Run the metadata validation task
		            ValidationResult subResult = subTask.validate( progress.createSubProgress(1) );
		            
		            // Add the result
		            result.addResult( subResult );
		        } else {
		        	// Complete the work
		        	progress.worked( 1 );
		        }
			}
			

			// 	30.7.3.9.1.1 	The href attribute in resource MUST point to the launch file for the resource */
			if ( resourceHref != null && !resourceHrefMatched ) {
				// Only raised when the resource declares an href; resources without one skip the
				// launch-file check.
				result.violatesRequirements( this.getElementLocation(), "30.7.3.9.1.1" );
			}
			
			// Now we need to look at the <dependency> elements
			for ( int i = 0; i < elmsDependency.getLength(); i++ ) 
			{
				// Update progress
				progress.subTask( "Validating <dependency> " + i + " of " + elmsDependency.getLength() );
				
				// Get the dependency element
				Element elmDependency = (Element)elmsDependency.item( i );

				// Requirements 30.7.3.10.1-2
				//		30.7.3.10.1 	The identifierref attribute is required
				//		30.7.3.10.2 	In a dependency element, the element value must
				//						be empty, since the identifier of a dependent
				//						resource is placed in the identifierref attribute
				
				// Get this identifierref
				if ( elmDependency.hasAttribute( "identifierref" ) ) {
					String identifierRef = elmDependency.getAttribute( "identifierref" );
					// An empty identifierref is still passed to hasResource.
					if ( !context.hasResource( identifierRef )  ) {
						// Dependency violations are reported at the <resource> location, not at
						// the <dependency> element.
						result.violatesRequirements( this.getElementLocation(), "30.7.3.10.1.2" );						
					}
				} else {
					//Req 30.7.3.10.1 states
					result.violatesRequirements( this.getElementLocation(), "30.7.3.10.1" );
				}
				
				// Make sure it is empty
				String content = elmDependency.getTextContent(); 
				// Any text, including whitespace, inside a <dependency> counts as non-empty
				// content.
				if ( content != null && content.length() > 0 ) {
					//Rq 30.7.3.10.2
					result.violatesRequirements( this.getElementLocation(), "30.7.3.10.2" );
				}
				
				// Update progress
				progress.worked( 1 );
			}


	        // Did we get a <metadata> element?
	        Element elmMetadata = DomHelper.getChildElement( elmResource, "metadata" );
	        if ( elmMetadata != null ) {
	        	// Create the metadata validation task
	            MetadataValidationTask subTask = new MetadataValidationTask( context, elmMetadata );
	            
	            // Run the metadata validation task
	            ValidationResult subResult = subTask.validate( progress.createSubProgress(1) );
	            
	            // Add the result
	            result.addResult( subResult );
	        } else {
	        	// Complete the work
	        	progress.worked( 1 );
	        }

		} finally {
	        // Complete this work
	        progress.done( result );
		}
		
		// Return the result
		return result;
	}

}
