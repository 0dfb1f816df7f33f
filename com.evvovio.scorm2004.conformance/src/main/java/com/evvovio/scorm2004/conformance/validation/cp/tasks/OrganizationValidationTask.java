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
 * OrganizationValidationTask
 */
public class OrganizationValidationTask extends ElementValidationTask {
	
	public final static String ATTR_IDENTIFIER = "identifier";
	public final static String ATTR_IDENTIFIER_REF = "identifierref";


	/**
	 * Constructor
	 * 
	 * @param context 
	 */
	public OrganizationValidationTask( ManifestValidationContext context, Element elmOrganization ) {
		super( context, elmOrganization );
		this.setTitle( "Validate <organization>" );
	}

	/* (non-Javadoc)
	 * @see com.evvovio.scorm2004.conformance.validation.ValidationTask#getTitle()
	 */
	@Override
	public String getTitle() {
		return super.getTitle() + ": " + this.getElement().getAttribute( ATTR_IDENTIFIER );		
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
			// Get this <organization> element
			Element elmOrganization = this.getElement();
			
			// Find the <item> elements for this organization
			NodeList elmsItem = elmOrganization.getElementsByTagName( "item" );
			
			// Our total task is itemCount + 2
			int totalWork = 2 + elmsItem.getLength();
			// Two extra units cover the optional <imsss:sequencing> and <metadata> children, each
			// counted as one whether present or not.
			progress.beginTask( this, totalWork );
			
		    // Do we have identfier attribute?
			String organization_ID = null;
		    if ( !elmOrganization.hasAttribute( ATTR_IDENTIFIER ) ) {
		        // The identifier attribute is only checked for presence; an empty value passes
		        // this check.
		        result.violatesRequirements( this.getElementLocation(), "30.6.3.1" );
		    } 
		    
		    // Loop through the elements
		    for ( int i = 0; i < elmsItem.getLength(); i++ ) {
		        
		    	progress.subTask( "Validating <item> " + i + " of " + elmsItem.getLength() );
		    	
		    	// Get the item element
		        Element elmItem = (Element)elmsItem.item( i );

		        // Create the item validation task
		        ItemValidationTask task = new ItemValidationTask( context, elmItem );
		        
		        // Run the validation task
		        ValidationResult itemResult = task.validate( progress.createSubProgress(1) );
		        
		        // Add the result
		        result.addResult( itemResult );
		    }
		    
	        // Did we get a <sequencing> element?
	        Element elmSequencing = DomHelper.getChildElement( elmOrganization, "imsss:sequencing" );
	        // The else branch still uses up the unit reserved for sequencing, so the progress
	        // total always adds up.
	        if ( elmSequencing != null ) {
	        	// Add a progress note
	        	progress.subTask( "Validating <organization> <imsss:sequencing>" );
	        	
	        	// Create the sequencing validation task
	            SequencingValidationTask seqTask = new SequencingValidationTask(context, elmSequencing);
	            
	            // Run the sequencing validation task
	            ValidationResult subResult = seqTask.validate( progress.createSubProgress(1) );
	            
	            // Add the result
	            result.addResult( subResult );
	        } else {
	        	// Complete the work
	        	progress.worked( 1 );
	        }
	        
	        
	        // Did we get a <metadata> element?
	        Element elmMetadata = DomHelper.getChildElement( elmOrganization, "metadata" );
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
