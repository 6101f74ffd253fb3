/*
 * Holds one setting as a mutable name-value pair. The no-argument constructor leaves both fields
 * null until the setters fill them, while the two-argument constructor sets both at once.
 */
package com.sybase.sis.metadata;

import org.apache.log4j.Logger;

/**
 * Basic representation of a setting as name-value pair
 */
public class SISSetting {

  protected static final Logger LOG = Logger.getLogger(SISSetting.class.getName());
  
  private String _settingName  = null;
  private String _settingValue = null;
  
  public SISSetting() {
    
  }
  
  public SISSetting(String settingName, String settingValue) {
    _settingName  = settingName;
    _settingValue = settingValue;
  }
  
  public String getSettingValue() {
    return _settingValue;
  }
 
  public String getSettingName() {
    return _settingName;
  }
  
  public void setSettingValue(String value) {
    _settingValue = value;
  }
  
  public void setSettingName(String name) {
    _settingName = name;
  }
}
