/*
 * A read-only keyword element that reports its collection's member count. The count is computed on
 * each read rather than stored, so the element always reports itself as initialized.
 */
package com.evvovio.scorm2004.impl.runtime.data;

import com.evvovio.scorm2004.impl.runtime.data.types.IntegerType;

class CollectionCountElement
    extends KeywordElement {

    private CollectionElement collectionElement = null;

    public CollectionCountElement(CollectionElement collectionElement) {
        super();
        this.collectionElement = collectionElement;
        setDataType(new IntegerType());
    }

    public String getValue(){
        return Integer.toString(collectionElement.getCount());
    }

    public boolean isInitialized(){
        return true;
    }

}
