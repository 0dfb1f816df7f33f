package com.evvovio.scorm2004.api.activity;

import java.io.InputStream;

/**
 * Factory for encapsulating the parsing of a manifest and associated metadata.
 *
 */
public interface ActivityTreeFactory {

  /** Implementation read the manifest from the inputstream, and creates an ActivityTree.
    * @param manifestStream an input stream containing the manifest
    * @return An ActivityTree containing all activities from all organizations
    * @throws Exception any exceptions thrown during the creation process.
    */
  ActivityTree createActivityTree(InputStream manifestStream) throws Exception;

  /** Implementation read the manifest from the inputstream, and creates an array of ActivityTree.
   * @param manifestStream an input stream containing the manifest
   * @return An array of ActivityTree objects, the first one being the default tree
   * @throws Exception any exceptions thrown during the creation process.
   */
  ActivityTree[] createActivityTrees(InputStream manifestStream) throws Exception;

  /** Implementation read the manifest from the inputstream, and creates a specific ActivityTree.
    * @param manifestStream an input stream containing the manifest
    * @param organizationId the identifier of the requested organization
    * @return the ActivityTree found for the requested organization metadata
    * @throws Exception any exceptions thrown during the creation process.
    */
  ActivityTree createActivityTree(InputStream manifestStream, String organizationId) throws Exception;
}
