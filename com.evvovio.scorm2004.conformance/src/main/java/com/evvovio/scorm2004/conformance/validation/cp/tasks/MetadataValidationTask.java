package com.evvovio.scorm2004.conformance.validation.cp.tasks;

import com.evvovio.scorm2004.conformance.validation.ValidationCanceledException;
import com.evvovio.scorm2004.conformance.validation.ValidationException;
import com.evvovio.scorm2004.conformance.validation.ValidationMessage;
import com.evvovio.scorm2004.conformance.validation.ValidationProgress;
import com.evvovio.scorm2004.conformance.validation.ValidationResult;
import com.evvovio.scorm2004.conformance.validation.cp.ManifestValidationContext;
import com.evvovio.scorm2004.conformance.validation.util.DomHelper;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * MetadataValidationTask
 */
public class MetadataValidationTask extends ElementValidationTask {
	
	/**
	 * Constructor
	 * 
	 * @param context 
	 */
	public MetadataValidationTask( ManifestValidationContext context, Element elmMetadata ) {
		super( context, elmMetadata );
		this.setTitle( "Validate <metadata>" );
	}
	
    /* (non-Javadoc)
     * @see com.evvovio.scorm2004.conformance.validation.ValidationTask#validate(com.evvovio.scorm2004.conformance.validation.ValidationProgress)
     */
    public ValidationResult validate( ValidationProgress progress )
            throws ValidationException, ValidationCanceledException 
    {
    	// Get the validation context
        ManifestValidationContext context = (ManifestValidationContext)this.getContext();

        // Create result object
        ValidationResult result = new ValidationResult();
        
        try 
        {
	        // Get this <metadata> element
	        Element elmMetadata = this.getElement();
	        
	        // Find the <adlcp:location> elements for this metadata
	        NodeList elmsLocation = DomHelper.getChildElementNodes( elmMetadata, "adlcp:location" );
	        // One unit of work per <adlcp:location>; zero locations means an empty task that is
	        // only finished by done.
	        progress.beginTask( this, elmsLocation.getLength() );
	        
	        // Loop through elements
	        for ( int i = 0; i < elmsLocation.getLength(); i++ ) 
	        {
	        	// Get the location element
	        	Element elmLocation = (Element)elmsLocation.item(i);
	        	
	        	// Get the location text
	        	String locationPath = elmLocation.getTextContent();

	        	//Get the metadata's parent node name to accurately determine req throw
	        	String parentName = elmMetadata.getParentNode().getNodeName();
	        	boolean isAggregation = false;
	        	String prefix = "";
	        	// The requirement prefix depends on which manifest element holds the metadata; any
	        	// other parent leaves the prefix empty.
	        	if(parentName.equals("manifest")){
	        		prefix = "30.5.4";
	        	} else if(parentName.equals("item")){
	        		prefix = "30.6.3.6.8.1";
	        	} else if(parentName.equals("organization")){
	        		prefix = "30.6.3.7.1";
	        	} else if(parentName.equals("resource")){
	        		prefix = "30.7.3.8.1";
	        	} else if(parentName.equals("file")){
	        		prefix = "30.7.3.9.4.1";
	        	}
	        	//Check if location is empty or null
	        	if (locationPath == null || locationPath.length() == 0){
	        		// The id extends the prefix, so "30.5.4" becomes "30.5.4.1.2.1".
	        		String requirementId = prefix + ".1.2.1";
	        		// An empty location is reported and its unit of work is never marked worked;
	        		// done in the finally closes it.
	        		result.violatesRequirements(this.getElementLocation(elmLocation), requirementId );
	        	} else { 
	        		// Create the metadata validation task
	        		MetadataFileValidationTask subTask = new MetadataFileValidationTask( context, elmLocation, prefix);
	        		// A failing sub-task is turned into a severity-5 warning so the remaining
	        		// locations are still checked.
	        		try {
	        			// Run the metadata validation task
	        			ValidationResult subResult = subTask.validate( progress.createSubProgress(1) );
	        			
	        			// Add the results
	        			result.addResult( subResult );
	        		}
	        		catch( Exception e ) {
	        			//skip invalid metadata and keep moving
	        			ValidationMessage warning = new ValidationMessage(5);
	        			warning.setDescription("Error validating metadata XML file.");
	        			warning.setLocation(this.getElementLocation(elmLocation));
	        			result.addMessage(warning);
	        		}
	        	}
	        }
        }
        finally 
        {
	        // Complete the work
	        progress.done( result );        	
        }
        
        // Return the validation result
        return result;
    }
    

}
