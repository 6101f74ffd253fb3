/*
 * Turns a flat SISProductProps into the root of a product tree: the constructor copies its six
 * properties into the superclass, and sub-components added later come back in insertion order as a
 * new array.
 */
package com.sybase.sis.metadata;

import java.util.Vector;

/**
 * The root of a product tree, made from the product's properties.
 */
public class ISProduct
  extends SISProductProps
  implements ParentComponent {

  private Vector _subComponents = new Vector();

  public ISProduct(SISProductProps product) {
    super(product.getName(),
          product.getInstallLocation(),
          product.getDisplayName(),
          product.getVendor(),
          product.getVersion(),
          product.getUID());
  }

  public void addSubComponent(SubComponent subComponent) {
    _subComponents.addElement(subComponent);
  }

  public SubComponent[] getSubComponents() {
    return (SubComponent[]) _subComponents.toArray(new SubComponent[0]);
  }
}
