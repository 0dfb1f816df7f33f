/*
 * An element for fixed keyword values. It always reports itself as a keyword, is refused by
 * writeValue, and is never persisted, though setValue can still change its value.
 */
package com.evvovio.scorm2004.impl.runtime.data;

import com.evvovio.scorm2004.api.runtime.data.DataModelException;

public class KeywordElement
    extends DataElementImpl {

	public KeywordElement(){
	}
	
    public KeywordElement(String value)
        throws DataModelException {
    	super(value);
    }
    
    public boolean isKeyword(){
        return true;
    }
    
    public boolean isWriteable(){
        return false;
    }
    
    public boolean isPersistent(){
    	return false;
    }
}
