/*
 * A collection root in the data model: it holds no value of its own, cannot be read or written,
 * and is not persisted. Binding it under a name also binds its count element at that name plus
 * "._count", and unbinding removes that entry, so the count is present exactly while the
 * collection is bound. DataModelImpl.setElement raises the count as members are added in index
 * order.
 */
package com.evvovio.scorm2004.impl.runtime.data;

import com.evvovio.scorm2004.api.runtime.data.DataElement;
import com.evvovio.scorm2004.api.runtime.data.DataModel;
import com.evvovio.scorm2004.api.runtime.data.DataModelException;
import com.evvovio.scorm2004.impl.runtime.data.types.CollectionType;

public class CollectionElement
    extends DataElementImpl {

    /**
     * Number of members, indexed from 0, so it equals the next index that may be added.
     */
    private int count = 0;
    private DataElement countElement = new CollectionCountElement(this);

    public CollectionElement() {
        super();
        setDataType(new CollectionType());
    }

    public boolean isCollection(){
        return true;
    }

    public boolean isReadable(){
        return false;
    }

    public boolean isWriteable(){
        return false;
    }

    public int getCount(){
        return count;
    }

    public void setCount(int count){
        this.count = count;
    }

    public void bound(DataModel dataModel, String name){
        super.bound(dataModel, name);
        try {
            dataModel.setElement(getCountName(name), getCountElement());
        } catch (DataModelException ex) {
            throw new RuntimeException(ex);
        }
    }

    public void unbound(DataModel dataModel, String name){
        super.unbound(dataModel, name);
        try {
            dataModel.removeElement(getCountName(name));
        } catch (DataModelException ex) {
            throw new RuntimeException(ex);
        }
    }
    
    public boolean isPersistent(){
        return false;
    }

    /**
     * For "cmi.interactions" this gives "cmi.interactions._count".
     */
    protected String getCountName(String name){
        String countName = name + ".";
        countName += "_count";
        return countName;
    }

    public DataElement getCountElement(){
        return countElement;
    }

    public void setCountElement(DataElement countElement){
        this.countElement = countElement;
    }
}
