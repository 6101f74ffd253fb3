package com.sybase.sis.exception;

/**
 * The product has no setting of that name.
 */
public class InvalidSettingNameException extends Exception {

  public InvalidSettingNameException() {
    super();
  }

  public InvalidSettingNameException(String message) {
    super(message);
  }
}
