/*
 * A runtime data model keyed by dotted element names. setElement registers elements, keeps
 * collection counts, and creates missing collection roots from the DataModelDefinition. writeValue
 * and setValue create defined elements on demand through that same definition. Values can be saved
 * and loaded as XML or as plain properties, persistent elements only, and loading sorts keys with
 * keyComparator so collection members arrive in index order. The definition must be set before any
 * lookup that falls back to it, such as isDefined, createElement or setValue.
 */
package com.evvovio.scorm2004.impl.runtime.data;

import com.evvovio.scorm2004.api.runtime.data.CollectionSetOrderException;
import com.evvovio.scorm2004.api.runtime.data.DataElement;
import com.evvovio.scorm2004.api.runtime.data.DataModel;
import com.evvovio.scorm2004.api.runtime.data.DataModelException;
import com.evvovio.scorm2004.api.runtime.data.NoChildrenException;
import com.evvovio.scorm2004.api.runtime.data.NoCountException;
import com.evvovio.scorm2004.api.runtime.data.NoVersionException;
import com.evvovio.scorm2004.api.runtime.data.UndefinedElementException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.StringTokenizer;

public class DataModelImpl implements DataModel {

	private String identifier = null;

    /**
     * Keys are full dotted names such as "cmi.interactions.0.id". Collection roots and their
     * _count elements are entries here too.
     */
    private Map<String, DataElement> elementMap = new HashMap<String, DataElement>();

    private DataModelDefinition definition = null;

    public DataModelImpl(){

    }

    /**
     * Each entry goes through setElement in the map's iteration order, so an index that arrives
     * before the index below it is rejected with CollectionSetOrderException. No definition is set
     * yet, so missing collection roots are not created.
     */
    public DataModelImpl(Map<String, DataElement> initElementMap)
        throws DataModelException {
        Set<Map.Entry<String, DataElement>> elements = initElementMap.entrySet();
        Iterator<Map.Entry<String, DataElement>> it = elements.iterator();
        while(it.hasNext()){
            Map.Entry<String, DataElement> entry = it.next();
            setElement(entry.getKey(), entry.getValue());
        }
    }

	public String getIdentifier() {
		return identifier;
	}

    /**
     * A name is defined if an element is present at runtime or the definition declares it, either
     * as written or in its generic form with numeric parts replaced.
     */
    public boolean isDefined(String name){
        // First check if runtime defined
        DataElement element = getElement(name);
        if (element != null) {
            return true;
        }

        // Next check if pre-defined
        if(getDefinition().isElementDefined(name)){
            return true;
        }

        return false;
    }

    /**
     * Any present element already makes isDefined true, so this returns the same answer as
     * isDefined whatever the element's own isImplemented says.
     */
    public boolean isImplemented(String name){
        // First check if runtime implemented
        DataElement element = getElement(name);
        if(element != null && element.isImplemented()){
            return true;
        }

        // Next check if pre-defined
        if(isDefined(name)){
            return true;
        }

        return false;
    }

    public boolean isInitialized(String name){
        DataElement element = getElement(name);
        if(element != null && element.isInitialized()){
            return true;
        }

        return false;
    }

    /**
     * Read-only means readable but not writeable. An absent element is neither read-only nor
     * write-only.
     */
    public boolean isReadOnly(String name){
        DataElement element = getElement(name);
        if(element != null && element.isReadable() &&! element.isWriteable() ){
            return true;
        }

        return false;
    }

    public boolean isWriteOnly(String name){
        DataElement element = getElement(name);
        if(element != null && element.isWriteable() &&! element.isReadable() ){
            return true;
        }

        return false;
    }

    public List<DataElement> getElements(){
        return getSortedElements();
    }

    public DataElement createElement(String name)
        throws DataModelException {
        return getDefinition().createElement(name);
    }

    public boolean hasElement(String name){
        return getElementMap().containsKey(name);
    }

    public DataElement getElement(String name){
        return getElementMap().get(name);
    }

    /**
     * Walks the name's prefixes: "cmi", then "cmi.interactions", and so on. Each collection prefix
     * consumes the token after it as an index and checks it against the count. Synchronized, so
     * concurrent setElement calls cannot interleave a count check with its increment.
     */
    public synchronized void setElement(String name, DataElement element)
        throws DataModelException {

        StringTokenizer st = new StringTokenizer(name, ".");
        String partName = "";

        while (st.hasMoreTokens()) {
            if (partName.length() > 0) {
                partName += ".";
            }
            partName += st.nextToken();

            DataElement e = getElement(partName);
            if (e == null && st.hasMoreTokens()) {
                // A nested collection (cmi.interactions.0.objectives) is made when its first
                // member is set, so that it counts its members and has a _count.
                e = createCollectionPrefix(partName);
            }
            // The token after a collection prefix is an index. It must equal the count (the next
            // free index) or name an existing member, and partName moves past it so the next
            // prefix checked is the member's child.
            if (e != null && e.isCollection()) {
                CollectionElement ec = (CollectionElement)e;

                // Increment the count so long as there are no _children or
                // _count keywords involved
                String n = st.nextToken();
                if (!n.equals("_count")
                    && !n.equals("_children")) {
                    // Any other non-numeric token in an index position makes parseInt throw
                    // NumberFormatException.
                    int i = Integer.parseInt(n);
                    int c = ec.getCount();
                    partName += "." + n;

                    // With a count of 2, index 2 raises the count to 3, index 1 reuses an existing
                    // member and leaves the count at 2, and index 3 fails with "name: 3 > 2".
                    if (i == c) {
                        ec.setCount(c + 1);
                    } else if(i > c){
                        throw new CollectionSetOrderException(name + ": " + i + " > " + c);
                    }
                }
            }
        }




        // The element is put and bound only after every prefix passes its checks. A rejected name
        // therefore leaves the element unregistered, but collections created and counts raised for
        // earlier prefixes stay in place.
        getElementMap().put(name, element);
        element.bound(this, name);
    }

    /**
     * Binds a new collection element under the given prefix when the definition declares one;
     * otherwise returns null.
     */
    protected DataElement createCollectionPrefix(String partName)
        throws DataModelException {
        // With no definition, as after the map constructor, no prefix is created and the walk goes
        // on.
        if (getDefinition() == null || !getDefinition().isElementDefined(partName)) {
            return null;
        }
        DataElement element = getDefinition().createElement(partName);
        if (!element.isCollection()) {
            return null;
        }
        // Registered directly rather than through setElement, so its own prefixes are not walked
        // again. Binding it makes the collection add its _count entry, which setElement passes
        // because "_count" is not counted as an index.
        getElementMap().put(partName, element);
        element.bound(this, partName);
        return element;
    }

    /**
     * Unbinding lets a removed collection also drop its _count entry from the map.
     */
    public DataElement removeElement(String name)
        throws DataModelException {
        DataElement element = getElementMap().remove(name);
        element.unbound(this, name);
        return element;
    }

    /**
     * When no element is present, the name's ending chooses the exception: _count, _children,
     * _version, or otherwise undefined. A present but unreadable element throws WriteOnlyException
     * from its own readValue.
     */
    public String readValue(String name)
        throws DataModelException {

        DataElement element = getElement(name);
        if(element != null){
            return element.readValue().toString();
        }
        else if(name.endsWith("_count")){
            throw new NoCountException();
        }
        else if(name.endsWith("_children")){
            throw new NoChildrenException();
        }
        else if(name.endsWith("_version")){
            throw new NoVersionException();
        }
        else{
            throw new UndefinedElementException(name);
        }
    }

    /**
     * A missing element is created from the definition and registered through setElement, so the
     * collection order rules apply, and the value then passes the element's write and type checks.
     * An undefined name fails in createElement with UndefinedElementException.
     */
    public void writeValue(String name, String value)
        throws DataModelException {
        DataElement element = getElement(name);
        if(element == null){
            // Create the data element on demand if it does not exist
            element = createElement(name);
            setElement(name, element);
        }
        element.writeValue(value);
    }

    public String getValue(String name){
        return getValue(name, null);
    }

    /**
     * Reads the raw value without the readable check. An undefined name throws an unchecked
     * exception, while a defined but absent or unset element returns defaultValue.
     */
    public String getValue(String name, String defaultValue){
        if(! isDefined(name)){
            throw new RuntimeException("Data element not defined: " + name);
        }

        String value = null;

        DataElement element = getElement(name);
        if (element != null && element.getValue() != null) {
            value = element.getValue();
        }
        else{
            value = defaultValue;
        }

        return value;
    }

    /**
     * Same on-demand creation as writeValue, but the value is set without the writeable or type
     * checks; loading relies on this to restore data that readers could not write. An undefined
     * name fails first with DataModelException.
     */
    public void setValue(String name, String value)
        throws DataModelException {
        if(! isDefined(name)){
            throw new DataModelException("Data element not defined: " + name);
        }

        DataElement element = getElement(name);
        if(element == null){
            // Create the data element on demand if it does not exist
            element = createElement(name);
            setElement(name, element);
        }
        element.setValue(value);
    }

    /**
     * Non-persistent elements are left out, including collection roots and keyword and count
     * elements. Counts are therefore not saved and are rebuilt by setElement when the keys are
     * loaded.
     */
    public void saveXML(OutputStream outputStream)
        throws IOException {
        //Store the data but only the persistent aspects
        Properties props = getAsProperties(true);

        // The header comment records the save time in epoch milliseconds.
        String comment = "Timestamp: " + System.currentTimeMillis();
        props.storeToXML(outputStream, comment);
    }

    /**
     * Keys are loaded part by part, with numeric parts in numeric order, so that a collection root
     * comes before its children and indices fill from 0.
     */
    public void loadXML(InputStream inputStream)
        throws Exception {

        Properties props = new Properties();
        props.loadFromXML(inputStream);

        // Get the properties in sorted list order
        Set keySet = props.keySet();
        List<String> sortedKeys = new ArrayList<String>(keySet);
        // Numeric parts compare as numbers, so "2" sorts before "10".
        Collections.sort(sortedKeys, keyComparator());

        // Place each element into the data model
        String key = null;
        Iterator<String> it = sortedKeys.iterator();
        while (it.hasNext()) {
            key = it.next();
            // Each key goes through setValue, so it must be defined, and member indices must come
            // in order from 0 or setElement rejects them.
            setValue(key, props.getProperty(key));
        }

    }

    public void saveProperties(OutputStream outputStream)
        throws Exception {

        Properties props = getAsProperties(true);

        String comment = "Timestamp: " + System.currentTimeMillis();
        props.store(outputStream, comment);
    }

    /**
     * Same ordering rule as loadXML.
     */
    public void loadProperties(InputStream inputStream)
        throws Exception {
        Properties props = new Properties();
        props.load(inputStream);


        // Get the properties in sorted list order
        Set keySet = props.keySet();
        List<String> sortedKeys = new ArrayList<String>(keySet);
        Collections.sort(sortedKeys, keyComparator());

        // Place each element into the data model
        String key = null;
        Iterator<String> it = sortedKeys.iterator();
        while (it.hasNext()) {
            key = it.next();
            setValue(key, props.getProperty(key));
        }
    }

    /**
     * Orders dotted keys part by part: numeric parts by value and before other parts, other
     * parts by collation, and a key before the keys it prefixes.
     */
    public static Comparator<String> keyComparator() {
        final Collator collator = Collator.getInstance();
        return new Comparator<String>() {
            // Example: "cmi.interactions.2.id" against "cmi.interactions.10.id" matches up to "2"
            // and "10". Both are numeric and "2" is shorter, so the result is negative and index 2
            // comes first. A numeric part also sorts before a keyword part, so "0" comes before
            // "_count".
            public int compare(String key1, String key2) {
                String[] parts1 = key1.split("\\.");
                String[] parts2 = key2.split("\\.");
                int n = Math.min(parts1.length, parts2.length);
                for (int i = 0; i < n; i++) {
                    boolean num1 = parts1[i].matches("\\d+");
                    boolean num2 = parts2[i].matches("\\d+");
                    int r;
                    if (num1 && num2) {
                        // A longer digit string counts as larger, so "10" sorts after "9", and
                        // equal lengths compare character by character. No parsing happens, so a
                        // very long index cannot overflow.
                        r = parts1[i].length() != parts2[i].length()
                            ? parts1[i].length() - parts2[i].length()
                            : parts1[i].compareTo(parts2[i]);
                    } else if (num1 || num2) {
                        r = num1 ? -1 : 1;
                    } else {
                        r = collator.compare(parts1[i], parts2[i]);
                    }
                    if (r != 0) {
                        return r;
                    }
                }
                // When all shared parts are equal, the shorter key (a prefix of the longer) comes
                // first, so "cmi.interactions" precedes "cmi.interactions.0.id".
                return parts1.length - parts2.length;
            }
        };
    }

    public String toString(){
        StringBuffer sb = new StringBuffer("");
        List<DataElement> elements = getSortedElements();
        Iterator<DataElement> it = elements.iterator();
        while(it.hasNext()){
            DataElement element = it.next();
            sb.append(element.toString() + "\n");
        }

        return sb.toString();
    }

    /**
     * Returns the initialized elements of the data model as properties.
     * If onlyPersistent is true, then only the "persistent" data elements
     * will be returned.
     * @param onlyPersistent : flag to only return persistent elements.
     * @return props : Properties object.
     */
    protected Properties getAsProperties(boolean onlyPersistent){
        Properties props = new Properties();
        DataElement element = null;

        List<DataElement> elements = getSortedElements();
        Iterator<DataElement> it = elements.iterator();
        while(it.hasNext()){
            element = it.next();
            // Uninitialized elements have a null value and are skipped; Properties does not accept
            // null values.
            if(element.isInitialized()){
                if(!onlyPersistent
                   || element.isPersistent()){
                    props.put(element.getName(), element.getValue());
                }
            }
        }

        return props;
    }

    /**
     * Sorts by collation of the full names, not by keyComparator, so "cmi.interactions.10" can
     * come before "cmi.interactions.2". Both loaders re-sort keys themselves, so this order does
     * not affect loading.
     */
    protected List<DataElement> getSortedElements(){
        List<DataElement> sortedElements = new ArrayList<DataElement>();

        Comparator<DataElement> comparator = new Comparator<DataElement>(){
            Collator collator = Collator.getInstance();

            public int compare(DataElement element1, DataElement element2){
                return collator.compare(element1.getName(),element2.getName());
            }
        };

        sortedElements.addAll(getElementMap().values());
        Collections.sort(sortedElements, comparator);

        return sortedElements;
    }

	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}

    public Map<String, DataElement> getElementMap() {
        return elementMap;
    }

    public void setElementMap(Map<String, DataElement> elementMap) {
        this.elementMap = elementMap;
    }

    public DataModelDefinition getDefinition(){
        return definition;
    }

    public void setDefinition(DataModelDefinition definition){
        this.definition = definition;
    }
}
