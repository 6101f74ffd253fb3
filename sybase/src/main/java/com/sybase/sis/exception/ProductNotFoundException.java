package com.sybase.sis.exception;

/**
 * No installed product matches the lookup.
 */
public class ProductNotFoundException extends Exception {

  public ProductNotFoundException() {
    super();
  }

  public ProductNotFoundException(String message) {
    super(message);
  }
}
