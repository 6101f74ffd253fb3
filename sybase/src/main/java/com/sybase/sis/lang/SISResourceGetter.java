package com.sybase.sis.lang;

import java.text.MessageFormat;
import java.util.ResourceBundle;

/**
 * Reads the SIS messages from the bundle com.sybase.sis.lang.SISResources.
 */
public class SISResourceGetter {

  private static final ResourceBundle BUNDLE = ResourceBundle.getBundle("com.sybase.sis.lang.SISResources");

  /**
   * The message of the key with {0}, {1}... filled from args.
   */
  public static String getFormatted(String key, Object[] args) {
    return MessageFormat.format(BUNDLE.getString(key), args);
  }
}
