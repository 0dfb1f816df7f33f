package com.evvovio.scorm2004.conformance.validation.cp.tasks;

import com.evvovio.scorm2004.conformance.validation.ValidationCanceledException;
import com.evvovio.scorm2004.conformance.validation.ValidationException;
import com.evvovio.scorm2004.conformance.validation.ValidationProgress;
import com.evvovio.scorm2004.conformance.validation.ValidationResult;
import com.evvovio.scorm2004.conformance.validation.cp.ManifestValidationContext;
import com.evvovio.scorm2004.conformance.validation.util.DomHelper;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * ResourcesValidationTask
 */
public class ResourcesValidationTask extends ElementValidationTask {
	
	
	/**
	 * Constructor
	 * 
	 * @param context 
	 */
	public ResourcesValidationTask( ManifestValidationContext context, Element elmResources ) {
		super( context, elmResources );
		this.setTitle( "Validate <resources>" );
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
			// Get this <resources> element
			Element elmResources = this.getElement();
			
			// Get each <resource> element
			NodeList elmsResource = elmResources.getElementsByTagName( "resource" );
			
			// Our total task is resourceCount + 1
			progress.beginTask( this, 1 + elmsResource.getLength() );
		    
			// Verify xml:base if needed
			progress.subTask( "Validating xml:base" );
		    // Only the literal attribute name "xml:base" is looked up; each of the three base
		    // rules is checked on its own, so one value can break several.
		    if ( elmResources.hasAttribute( "xml:base" ) ) {
		    	// xml:base has to be a relative URI
		    	String xmlBase = elmResources.getAttribute( "xml:base" );

		    	// Requirements around base
		    	//		30.7.3.5.2 	In the resources element, the base attribute must not contain back slashes
		    	//		30.7.3.5.3 	In the resources element, the base attribute must not begin with a forward slash
		    	//		30.7.3.5.4 	In the resources element, the base attribute must end in a forward slash
		    	if ( xmlBase.contains( "\\" ) ) {
		    		// For example "a\b" breaks both 30.7.3.5.2 and 30.7.3.5.4.
		    		result.violatesRequirements( this.getElementLocation(), "30.7.3.5.2" );
		    	}
		    	if ( xmlBase.startsWith( "/" ) ) {
		    		result.violatesRequirements( this.getElementLocation(), "30.7.3.5.3" );
		    	}
		    	if ( !xmlBase.endsWith( "/" ) ) {
		    		result.violatesRequirements( this.getElementLocation(), "30.7.3.5.4" );
		    	}
		    }
		    
		    // Loop through the resources 
		    for ( int i = 0; i < elmsResource.getLength(); i++ ) {
		        
		    	progress.subTask( "Validating <resource> " + i + " of " + elmsResource.getLength() );
		    	
		    	// Get the resource element
		        Element elmResource = (Element)elmsResource.item( i );

		        // Create the resource validation task
		        ResourceValidationTask resTask = new ResourceValidationTask( context, elmResource );
		        
		        // Run the validation task
		        ValidationResult resResult = resTask.validate( progress.createSubProgress(1) );
		        
		        // Add the result
		        result.addResult( resResult );
		    }
		    
	        // Did we get a <metadata> element?
	        Element elmMetadata = DomHelper.getChildElement( elmResources, "metadata" );
	        // The metadata unit is the "+1" in the total, and the xml:base step uses up no work of
	        // its own.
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
