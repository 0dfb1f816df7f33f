package com.evvovio.eclipse.ide.ui.editors.rte;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * This is a Data index for the API_1484_11 (ADL) and CMI (SCORM 1.2) data model to be used for content-assist purposes.
 */
public class ApiDataIndex {

    private Map items = new HashMap();
    private List sortedPaths = new ArrayList();

    /**
     * Load the index from a resource. The resource is a text file with one data path per line. For example:
     * <ul>
     * <li>cmi.core.credit
     * <li>cmi.student_data.use_cmi
     * <li>cmi.student_data.max_time_allowed
     * </ul>
     * Only the last segment can have repeatable values by named differently, such as math, english,...
     * <ul>
     * <li>cmi.objectives._count
     * <li>cmi.objectives.n.id
     * <li>cmi.objectives.n.status
     * <li>cmi.objectives.n.description
     * <li>cmi.interactions.n.type
     * <li>cmi.interactions.n.student_response
     * </ul>
     * 
     * @param resourcePath
     * @throws Exception
     */
    public void loadIndexFromResource(String resourcePath) throws Exception {
        // A resource that is not found gives a null stream and the reader construction fails; the
        // stream is not closed after reading.
        InputStream in = getClass().getResourceAsStream(resourcePath);
        InputStreamReader reader = new InputStreamReader(in);
        LineNumberReader lineReader = new LineNumberReader(reader);
        String text = null;
        String[] names = null;
        String[] next = null;
        while ((text = lineReader.readLine()) != null) {
            names = split(text);
            // A line with no dot gives one segment and adds nothing.
            if (names.length > 1) {
                for (int x = 0; x < names.length; x++) {
                    // Every parent path gets its next segment as a child: "cmi.core.credit" adds
                    // "core" under "cmi" and "credit" under "cmi.core". The last index yields null
                    // and is skipped.
                    next = subSplit(names, x);
                    if (next != null) {
                        addItem(next[0], next[1]);
                    }
                }
            }
        }
    }

    /**
     * True if a path exists
     * 
     * @param path
     * @return boolean
     */
    public boolean containsPath(String path) {
        return items.containsKey(path);
    }

    /**
     * Get items from a path
     * 
     * @param path
     * @return items
     */
    public String[] getItems(String path) {
        List list = getSortedItems(path);
        if (list != null) {
            // A fresh array is returned, so callers cannot reorder the stored list.
            String[] items = new String[list.size()];
            list.toArray(items);
            return items;
        }
        return null;
    }

    /**
     * Add an item to a path
     * 
     * @param path
     * @param item
     */
    public void addItem(String path, String item) {
        List list = null;
        if (items.containsKey(path)) {
            list = (List) items.get(path);
        } else {
            list = new ArrayList();
            items.put(path, list);
        }
        // Duplicates are ignored; a real insert marks the path unsorted so the next read sorts it
        // again.
        if (!list.contains(item)) {
            list.add(item);
            setSorted(path, false);
        }
    }

    /**
     * Split a path
     * 
     * @param text
     * @return split path
     */
    protected String[] split(String text) {
        return text.split("\\.");
    }

    /**
     * Combine a string array without spaces
     * 
     * @param args
     * @return combine ds path
     */
    protected String combine(String[] args) {
        String text = null;
        for (int x = 0; x < args.length; x++) {
            if (x == 0) {
                text = args[x];
            } else {
                text += "." + args[x];
            }
        }
        return text;
    }

    /**
     * Take a full path and get the last segment in its own array with all other segments making up the first part
     * 
     * @param names
     * @param index
     * @return split path
     */
    protected String[] subSplit(String[] names, int index) {
        String[] next = null;
        // Needs a segment after index; with names ["cmi","core"] and index 0 this gives
        // ["cmi","core"], with index 1 it gives null.
        if (names.length > index + 1) {
            next = new String[2];
            next[0] = combineFirst(names, index);
            next[1] = names[index + 1];
        }
        return next;
    }

    /**
     * Combine a string to an index value
     * 
     * @param names
     * @param index
     * @return combined path
     */
    protected String combineFirst(String[] names, int index) {
        String text = null;
        for (int x = 0; x <= index; x++) {
            if (x == 0) {
                text = names[x];
            } else {
                text += "." + names[x];
            }
        }
        return text;
    }

    /**
     * Set a path as sorted
     * 
     * @param path
     * @param toggle
     */
    protected void setSorted(String path, boolean toggle) {
        if (toggle) {
            sortedPaths.add(path);
        } else {
            sortedPaths.remove(path);
        }
    }

    /**
     * Determine sorted by path
     * 
     * @param path
     * @return sortedPaths contaisn path
     */
    protected boolean isSorted(String path) {
        return sortedPaths.contains(path);
    }

    /**
     * Pass in a path and return sorted items, assuming there are any
     * 
     * @param path
     * @return items
     */
    protected List getSortedItems(String path) {
        // Sorting is lazy and in place, done once per path until a later addItem clears the mark.
        List list = (List) items.get(path);
        if (list != null) {
            if (!isSorted(path)) {
                Collections.sort(list);
                setSorted(path, true);
            }
        }
        return list;
    }

}
