package com.sybase.sis.exception;

/**
 * A product's settings could not be read or written.
 */
public class ProductSettingException extends Exception {

  public ProductSettingException() {
    super();
  }

  public ProductSettingException(String message) {
    super(message);
  }
}
