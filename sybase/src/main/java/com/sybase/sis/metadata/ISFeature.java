/*
 * A feature node that stores its display name and keeps its direct sub-components in a Vector;
 * addSubComponent appends to it and getSubComponents copies it out in insertion order.
 */
package com.sybase.sis.metadata;

import java.util.Vector;

/**
 * A feature: a sub-component of a product tree that holds sub-components of its own.
 */
public class ISFeature
  extends SubComponent
  implements ParentComponent {

  private String _displayName = "";
  private Vector _subComponents = new Vector();

  public ISFeature(String name, String displayName, ParentComponent parent, ISVersion version,
                   String installLocation, String uid) {
    super(name, parent, version, installLocation, uid);
    _displayName = displayName;
  }

  public String getDisplayName() {
    return _displayName;
  }

  public void addSubComponent(SubComponent subComponent) {
    _subComponents.addElement(subComponent);
  }

  public SubComponent[] getSubComponents() {
    // Each call returns a new array, so changing it leaves the feature's list alone; with no
    // sub-components the result is empty, not null.
    return (SubComponent[]) _subComponents.toArray(new SubComponent[0]);
  }

  /**
   * For example "feature:Docs:1.0.0".
   */
  public String getPrintableID() {
    return "feature:" + _name + ":" + _version;
  }
}
