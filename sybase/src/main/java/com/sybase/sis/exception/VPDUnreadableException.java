package com.sybase.sis.exception;

/**
 * The VPD registry (vpd.properties) could not be read.
 */
public class VPDUnreadableException extends Exception {

  public VPDUnreadableException() {
    super();
  }

  public VPDUnreadableException(String message) {
    super(message);
  }
}
