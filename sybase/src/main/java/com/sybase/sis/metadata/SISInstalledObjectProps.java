package com.sybase.sis.metadata;

/**
 * The properties of any installed object, a product or one of its sub-components.
 */
public class SISInstalledObjectProps
  extends SISProductProps {

  public SISInstalledObjectProps(String name,
                                 String installLocation,
                                 String displayName,
                                 String vendor,
                                 ISVersion version,
                                 String uid) {
    super(name, installLocation, displayName, vendor, version, uid);
  }
}
