package com.evvovio.scorm2004.impl.content;

import com.evvovio.scorm2004.api.content.ContentPackage;
import com.evvovio.scorm2004.api.content.ContentPackageFactory;

import java.io.File;

/**
 * Content Package Factory.
 * 
 */
public class ContentPackageFactoryImpl implements ContentPackageFactory {

    /**
     * Creates the content package.
     * 
     * @param file file
     * @return the content package
     * @throws Exception Exception
     */
    public ContentPackage createContentPackage(File file) throws Exception {
        // Any path that is not a directory, including one that does not exist, is opened as a zip
        // file, so such failures come from the zip constructor.
        if (file.isDirectory()) {
            return new DirContentPackage(file);
        } else {
            return new ZipContentPackage(file);
        }
    }

}
