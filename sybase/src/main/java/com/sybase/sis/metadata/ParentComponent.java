package com.sybase.sis.metadata;

/**
 * A node of a product tree that holds sub-components: the product itself or a feature.
 */
public interface ParentComponent {

  public String getUID();

  public String getDisplayName();

  public String getInstallLocation();

  public void addSubComponent(SubComponent subComponent);

  /**
   * The direct sub-components, in the order they were added.
   */
  public SubComponent[] getSubComponents();
}
