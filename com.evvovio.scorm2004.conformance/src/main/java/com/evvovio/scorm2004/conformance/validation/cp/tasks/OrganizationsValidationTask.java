package com.evvovio.scorm2004.conformance.validation.cp.tasks;

import com.evvovio.scorm2004.conformance.validation.ValidationCanceledException;
import com.evvovio.scorm2004.conformance.validation.ValidationException;
import com.evvovio.scorm2004.conformance.validation.ValidationProgress;
import com.evvovio.scorm2004.conformance.validation.ValidationResult;
import com.evvovio.scorm2004.conformance.validation.cp.ManifestValidationContext;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * OrganizationsValidationTask
 */
public class OrganizationsValidationTask extends ElementValidationTask {
	
	public static final String ATTR_DEFAULT = "default";
	public static final String ATTR_IDENTIFIER = "identifier";

	/**
	 * Constructor
	 * 
	 * @param context 
	 */
	public OrganizationsValidationTask( ManifestValidationContext context, Element elmOrganizations ) {
		super( context, elmOrganizations );
		this.setTitle( "Validate <organizations>" );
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
			// Get this <organizations> element
			Element elmOrganizations = this.getElement();
			
			// Find the <organization> elements
			NodeList elmsOrg = elmOrganizations.getElementsByTagName( "organization" ); 
			
			// Our total task is the organization count
			progress.beginTask( this, elmsOrg.getLength() );
			
			// Stays null when there are no organizations or no default attribute, and then no
			// organization id can match it.
			String defaultId = null;
			
		    // Do we have the correct atributes?
		    if ( elmsOrg.getLength() > 0 ) {
			    if ( elmOrganizations.hasAttribute( ATTR_DEFAULT ) ) {
			    	//look for default org
			    	defaultId = elmOrganizations.getAttribute( ATTR_DEFAULT );
			    	// getAttribute returns "" rather than null for an attribute that exists but is
			    	// empty, so the empty check is the one that applies.
			    	if(defaultId == null || defaultId.equals("")){
			    		result.violatesRequirements( this.getElementLocation(), "30.6.1.2" );
			    	}
			    } else {
			        result.violatesRequirements( this.getElementLocation(), "30.6.1" );
			    }
		    }
		    boolean orgMatch = false;
		    
	        for(int i = 0; i < elmsOrg.getLength(); i++){	        	
	        	progress.subTask( "Validating <organization> " + i + " of " + elmsOrg.getLength() );
	        	Element elmOrg = (Element) elmsOrg.item(i);
	        	// Create the organization validation task
	            OrganizationValidationTask orgTask = new OrganizationValidationTask( context, elmOrg );
	            
	            // Run the organization validation task
	            ValidationResult orgResult = orgTask.validate( progress.createSubProgress(1) );
	            
	            // Add the result
	            result.addResult( orgResult );
	            
	            //get organization id
	            String orgId = elmOrg.getAttribute(OrganizationValidationTask.ATTR_IDENTIFIER);
	            // An organization with no identifier gives "" and only matches an empty default.
	            if(orgId != null && orgId.equals(defaultId)){
	            	orgMatch = true;
	            }
	        }
	        
	        //see if the default matched an organization
	        if(elmsOrg.getLength() > 0 && !orgMatch){
	        	// Also raised when the default attribute was missing or empty, together with
	        	// 30.6.1 or 30.6.1.2.
	        	result.violatesRequirements( this.getElementLocation(), "30.6.1.1"  );
	        }
		} finally {
	        // Complete this work
	        progress.done( result );
		}
		
		// Return the result
		return result;
	}

}
