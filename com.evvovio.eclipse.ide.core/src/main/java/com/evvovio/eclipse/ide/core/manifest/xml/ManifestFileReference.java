package com.evvovio.eclipse.ide.core.manifest.xml;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;

/**
 * A file referenced from a manifest.
 */
public class ManifestFileReference extends ManifestModelElement
{
  public static final String TYPE_RESOURCE_FILE = "resourceFile";
  public static final String TYPE_METADATA = "metadata";

  /**
   * The line number stays 0 until setLineNumber is called.
   */
  private int lineNumber = 0;
  private String basePath= null;
  private String filePath = null;
  private String type = null;

  /**
   * Joins basePath and filePath into a relative path; a null basePath leaves only filePath.
   */
  public IPath getFullPath()
  {
    IPath path = new Path( "" );
    if (basePath != null) {
      path = path.append( basePath );
    }
    return path.append( filePath );
  }

  /**
   * @return Returns the filePath.
   */
  public String getFilePath()
  {
    return filePath;
  }
  /**
   * @param filePath The filePath to set.
   */
  public void setFilePath( String filePath )
  {
    this.filePath = filePath;
  }
  /**
   * @return Returns the lineNumber.
   */
  public int getLineNumber()
  {
    return lineNumber;
  }
  /**
   * @param lineNumber The lineNumber to set.
   */
  public void setLineNumber( int lineNumber )
  {
    this.lineNumber = lineNumber;
  }

  /**
   * @return Returns the basePath.
   */
  public String getBasePath()
  {
    return basePath;
  }
  /**
   * @param basePath The basePath to set.
   */
  public void setBasePath( String basePath )
  {
    this.basePath = basePath;
  }
  /**
   * @return Returns the type.
   */
  public String getType()
  {
    return type;
  }
  /**
   * @param type The type to set.
   */
  public void setType( String type )
  {
    this.type = type;
  }
}
