/*
 * Keeps a product's settings as key-value pairs in a properties file inside its install location.
 * The product name and install location must be set first, since both build the file path. Each
 * accessor goes through readProps, which loads the file on first use and caches it. setSetting and
 * removeSetting change that cache and then rewrite the whole file.
 */
package com.sybase.sis.metadata;

import com.sybase.sis.exception.InvalidSettingNameException;
import com.sybase.sis.exception.ProductSettingException;
import com.sybase.sis.exception.VPDUnreadableException;
import com.sybase.sis.lang.SISResourceGetter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Properties;
import java.util.Set;

import org.apache.log4j.Logger;

public class TextFileSettings
   implements SybaseProductSettings {

  
  protected static final Logger LOG = Logger.getLogger(TextFileSettings.class.getName());
  
  private static final String HEADER = "#This file contains generated product settings. Do NOT change them.";

  private String _productName = null;
  private String _installLocation = null;
  private Properties _props = null;

  public Set getAllSettingNames() throws ProductSettingException {
    _props = readProps();
    // The key set is a view of the cached Properties, so changing it changes what the next save
    // writes.
    return _props.keySet();
  }

  public List getAllSettings() throws ProductSettingException {
    List settings = new ArrayList();
    _props = readProps();
    String name = "";
    String val = "";
    
    Enumeration e = _props.propertyNames();
    while (e.hasMoreElements()) {
      name = (String)(e.nextElement());
      val = _props.getProperty(name);
      settings.add(new SISSetting(name,val));
    }
      return settings;
  }

  public String getSettingValue(String key) throws InvalidSettingNameException, ProductSettingException {
    _props = readProps();
    
    String val = _props.getProperty(key);
    // getProperty gives null for an absent key, which is reported as an unknown setting name.
    if(val == null)
      throw new InvalidSettingNameException();
    
    return val;
  }

  public void removeSetting(String key) throws InvalidSettingNameException, ProductSettingException  {
    _props = readProps();
    Object removed =  _props.remove(key);
    // Removing an absent key throws before anything is saved, so the file is left as it was.
    if(removed == null)
      throw new InvalidSettingNameException();
    LOG.debug("Removed Setting:" + key);
    saveSettings();
  }

  public String getProductName() {
    return _productName;
  }

  public void setProductName(String productName) {
    this._productName = productName;
  }

  public String getInstallLocation() {
    return _installLocation;
  }

  public void setInstallLocation(String installLocation) {
    this._installLocation = installLocation;
  }

  public void setSetting(String key, String value) throws ProductSettingException, VPDUnreadableException {
    _props = readProps();
    _props.put(key,value);
    LOG.debug("Stored Setting:" + key + ":" + value);
    saveSettings();
  }

  private void saveSettings() throws ProductSettingException {
    try {
    // Opening the stream empties the file, so store writes back every cached setting, not just the
    // changed one.
    FileOutputStream out = new FileOutputStream(getPropFile());
    try {
      _props.store(out, HEADER);
    } finally {
      out.close();
    }
    }catch(IOException e) {
      String msg = SISResourceGetter.getFormatted("property_file_write_error",
                                                  new Object[] {getPropFile()});
      throw new ProductSettingException(msg);
    }
  }

  private File getPropFile() {
    File installDir = new File(_installLocation);
    // Makes the install directory first so the file can be created. For example, product Foo in
    // /opt/x gives /opt/x/FooSettings.properties.
    if (!installDir.exists()) 
      installDir.mkdirs();
    
     return new File(_installLocation + File.separator + _productName + "Settings.properties");
  }

  /** 
   * Reads in the file "productName"Settings.properties once and sets the current properties
   */
  public Properties readProps() throws ProductSettingException {
    // Once _props is set, later calls return the cached copy without reading the file again.
    if(_props == null) {
      
      _props = new Properties();
      File f = getPropFile();
      LOG.debug("Try to open file:" + f);
      // A missing file is not an error: the result is empty Properties, so a new product starts
      // with no settings.
      if(f.exists()) {
        LOG.debug("Open file:" + f);
        try {
          FileInputStream in = new FileInputStream(f);
          try {
            _props.load(in);
          } finally {
            in.close();
          }
        } catch (IOException e) {
          String msg = SISResourceGetter.getFormatted("property_file_read_error",
                                                      new Object[] {getPropFile()});
          throw new ProductSettingException(msg);
        }
      }
    }
    
    return _props;
  }
  
}
