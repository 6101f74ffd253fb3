package com.sybase.sis.metadata;

/**
 * A component: a leaf of a product tree.
 */
public class ISComponent
  extends SubComponent {

  public ISComponent(String name, ParentComponent parent, ISVersion version,
                     String installLocation, String uid) {
    super(name, parent, version, installLocation, uid);
  }

  /**
   * For example "component:core:1.0.0".
   */
  public String getPrintableID() {
    return "component:" + _name + ":" + _version;
  }
}
