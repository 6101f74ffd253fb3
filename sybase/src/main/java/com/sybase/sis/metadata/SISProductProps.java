package com.sybase.sis.metadata;

import org.apache.log4j.Logger;

/**
 * This class represents the properties associated with a product
 * that has been installed into the metadata.  This can be
 * thought of as the paired-down reference to the product that
 * is used in the interface.
 */
public class SISProductProps
  extends ISProductUID {

  /**
   * Class-level logger used for this class
   */
  private static Logger LOG = Logger.getLogger(SISProductProps.class);
  
  /**
   * The constructor always replaces these defaults, so the fields hold whatever is passed in, null
   * included.
   */
  protected String _name         = "";
  protected String _installLocation = "";
  protected String _displayName  = "";
  protected String _vendor       = "";
  protected ISVersion _version     = null;

  /**
   * The uid goes to ISProductUID. The other values are stored as given, without checks.
   */
  public SISProductProps(String name, 
                         String installLocation,
                         String displayName, 
                         String vendor,                         
                         ISVersion version,
                         String uid) {

    super(uid);
    _name = name;
    _installLocation = installLocation;
    _displayName = displayName;        
    _vendor = vendor;
    _version = version;

  }

  /**
   * Fields are joined by ':' with a trailing ':', as in "name:location:display:vendor:<version
   * string>:". A null version makes this throw NullPointerException.
   */
  public String toString() {
    
  return _name + ":" + 
             _installLocation + ":" + 
             _displayName + ":" +                     
             _vendor + ":" +
             _version.getVersionString() + ":";
  }

  public String getName() {
    return _name;  
  }
  
  public String getInstallLocation() {
    return _installLocation;  
  }

  public String getDisplayName() {
    return _displayName;  
  }
  
  public String getVendor() {
    return _vendor;
  }

  public ISVersion getVersion() {
    return _version;
  }
  
}
