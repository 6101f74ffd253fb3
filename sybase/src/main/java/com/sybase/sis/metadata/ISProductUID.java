package com.sybase.sis.metadata;

/**
 * The UID that identifies a product, feature or component in the VPD.
 */
public class ISProductUID {

  protected String _uid = "";

  public ISProductUID(String uid) {
    _uid = uid;
  }

  public String getUID() {
    return _uid;
  }
}
