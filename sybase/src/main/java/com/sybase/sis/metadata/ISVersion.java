package com.sybase.sis.metadata;

import com.installshield.product.SoftwareVersion;

/**
 * The version of a VPD entry: major, with minor and maintenance as chained sub-versions, so
 * toString gives "major.minor.maintenance".
 */
public class ISVersion extends Version {

  public ISVersion(SoftwareVersion version) {
    super(version.getMajor());
    Version minor = new Version(version.getMinor());
    minor.setSubVersion(new Version(version.getMaintenance()));
    setSubVersion(minor);
  }
}
