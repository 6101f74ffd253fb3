package com.sybase.sis.exception;

/**
 * No product is installed at the given location.
 */
public class InvalidInstallLocationException extends Exception {

  public InvalidInstallLocationException() {
    super();
  }

  public InvalidInstallLocationException(String message) {
    super(message);
  }
}
