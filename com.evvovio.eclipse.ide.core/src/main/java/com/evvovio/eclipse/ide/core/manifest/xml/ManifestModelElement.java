/*
 * Base class for model objects that can keep a link to the ManifestSourceElement they came from,
 * set through the constructor or setSource.
 */
package com.evvovio.eclipse.ide.core.manifest.xml;

public class ManifestModelElement {
  private ManifestSourceElement source = null;

  public ManifestModelElement()
  {
    ;
  }

  public ManifestModelElement(ManifestSourceElement source)
  {
    super();
    setSource( source );
  }

  public String getAttribute( String name, String defaultValue )
  {
    return null;
  }

  public ManifestSourceElement getSource() {
    return source;
  }

  public void setSource( ManifestSourceElement source ) {
    this.source = source;
  }
}
