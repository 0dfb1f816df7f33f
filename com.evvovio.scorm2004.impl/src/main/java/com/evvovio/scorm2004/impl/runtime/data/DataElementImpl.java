/*
 * Base data element holding a name, a value string, a data type and read, write and persistence
 * flags. An element counts as initialized once its value is non-null. writeValue and readValue are
 * the checked paths that honour the flags and the type, while getValue and setValue skip every
 * check. bound and unbound attach the element to a data model under a name.
 */
package com.evvovio.scorm2004.impl.runtime.data;

import com.evvovio.scorm2004.api.runtime.data.DataElement;
import com.evvovio.scorm2004.api.runtime.data.DataModel;
import com.evvovio.scorm2004.api.runtime.data.DataModelException;
import com.evvovio.scorm2004.api.runtime.data.DataType;
import com.evvovio.scorm2004.api.runtime.data.ReadOnlyException;
import com.evvovio.scorm2004.api.runtime.data.TypeMismatchException;
import com.evvovio.scorm2004.api.runtime.data.WriteOnlyException;

public class DataElementImpl
    implements DataElement {

    private String name = null;

    private String description = null;

    private DataModel dataModel = null;

    private DataType dataType = null;

    private boolean isReadable = true;

    private boolean isWriteable = true;

    private String value = null;

    private boolean isPersistent = true;

    public DataElementImpl(){

    }

    /**
     * Stores the value through setValue without any type check, so a subclass that overrides
     * setValue also takes part here.
     */
    public DataElementImpl(String value)
        throws DataModelException {
        setValue(value);
    }

    public String getName(){
        return name;
    }

    public DataModel getDataModel(){
        return dataModel;
    }

    public boolean isInitialized(){
        return value != null;
    }

    public boolean isReadable(){
        return isReadable;
    }

    public boolean isWriteable(){
        return isWriteable;
    }

    /**
     * The write flag is checked before the type, so a read-only element reports ReadOnlyException
     * even for a badly typed value. A data type must be set before this is called. Subclasses that
     * override isWriteable to false, such as keyword elements, are always refused.
     */
    public void writeValue(String value)
        throws DataModelException {
        if (isWriteable()) {
            if (getDataType().validate(value)) {
                setValue(value);
            } else {
                throw new TypeMismatchException();
            }
        } else {
            throw new ReadOnlyException(getName());
        }
    }

    /**
     * An unreadable element answers with WriteOnlyException.
     */
    public String readValue()
        throws DataModelException {
        if (isReadable()) {
            return getValue();
        }
        throw new WriteOnlyException(getName());
    }

    public String getValue(){
        return value;
    }

    public void setValue(String value)
        throws DataModelException {
        this.value = value;
    }

    public DataType getDataType(){
        return dataType;
    }

    public boolean isCollection(){
        return false;
    }

    public boolean isKeyword(){
        return false;
    }

    public boolean isImplemented(){
        return true;
    }

    public void bound(DataModel dataModel, String name){
        setDataModel(dataModel);
        setName(name);
    }

    /**
     * Only the model link is cleared; the name stays as it was.
     */
    public void unbound(DataModel dataModel, String name){
        setDataModel(null);
    }

    /**
     * Not-initialized takes precedence over not-readable: for example, an unset write-only element
     * prints "(Not Initialized)".
     */
    public String toString(){
        String val = getValue();
        if (!isInitialized()) {
            val = "(Not Initialized)";
        } else if (!isReadable()) {
            val = "(Not Readable)";
        }
        return getName() + " = " + val + " [" + getDataType() + "]";
    }

    public void setDataType(DataType dataType){
        this.dataType = dataType;
    }

    public void setDataModel(DataModel dataModel){
        this.dataModel = dataModel;
    }

    public void setReadable(boolean isReadable){
        this.isReadable = isReadable;
    }

    public void setWriteable(boolean isWriteable){
        this.isWriteable = isWriteable;
    }

    public void setName(String name){
        this.name = name;
    }

    public boolean isPersistent(){
        return isPersistent;
    }

    public void setPersistent(boolean isPersistent){
        this.isPersistent = isPersistent;
    }



    public String getDescription(){
        return description;
    }

    public void setDescription(String description){
        this.description = description;
    }
}
