package com.sybase.sis.metadata;

import com.sybase.sis.exception.InvalidInstallLocationException;
import com.sybase.sis.exception.InvalidSettingNameException;
import com.sybase.sis.exception.ProductNotFoundException;
import com.sybase.sis.exception.ProductSettingException;
import com.sybase.sis.exception.VPDUnreadableException;

/**
 * Lookups here work on InstalledObjects, by UID or regular expression, with or without an install
 * location. The settings methods have the same signatures as in SISInterface_v1, so one class can
 * implement both interfaces.
 */
public interface SISInterface_v2 extends SISInterface 
{
  /** 
   * Retrieves a single InstalledObject from the VPD structure.
   * @param uid The UID of the InstalledObject to be retrieved.
   * @param installLocation The installLocation of the InstalledObject to be retrieved.
   * @exception VPDUnreadableException If the VPD structure could not be read.
   * @exception ProductNotFoundException If no InstalledObject could be found matching the
   * specified attributes.
   * @exception InvalidInstallLocationException If the installLocation does not match any
   * installLocations in the VPD structure
   * @return The InstalledObject specified by the method parameters.
   */   
  public SISInstalledObjectProps getInstalledObjectByName(String uid, String installLocation) 
                             throws VPDUnreadableException, ProductNotFoundException, InvalidInstallLocationException; 

  /** 
   * Retrieves a single InstalledObject from the VPD structure using a regular expression to 
   * perform the match.
   * @param regEx The regular expression to search for.
   * @param installLocation The installLocation of the InstalledObject to be retrieved.
   * @exception VPDUnreadableException If the VPD structure could not be read.
   * @exception InvalidInstallLocationException If the installLocation does not match any
   * installLocations in the VPD structure
   * @exception ProductNotFoundException If no InstalledObject could be found matching the
   * specified attributes.
   * @return The InstalledObject specified by the method parameters.
   */   
  public SISInstalledObjectProps getInstalledObjectByRegEx(String regEx, String installLocation) 
                             throws VPDUnreadableException, ProductNotFoundException, InvalidInstallLocationException; 


  /** 
   * Retrieves a list of InstalledObjects from the VPD structure.
   * @param uid The UID of the InstalledObjects to be retrieved.
   * @exception VPDUnreadableException If the VPD structure could not be read.
   * @exception ProductNotFoundException If no InstalledObjects could be found matching the
   * specified attributes.
   * @return The list of InstalledObjects specified by the method parameters.
   */   
  public SISInstalledObjectProps[] getInstalledObjectsByName(String uid) 
                             throws VPDUnreadableException, ProductNotFoundException; 
  
  /** 
   * Retrieves a list of InstalledObjects from the VPD structure using a regular expression
   * to perform the matching
   * @param regEx The regular expression to use for the matching
   * @exception VPDUnreadableException If the VPD structure could not be read.
   * @exception ProductNotFoundException If no InstalledObjects could be found matching the
   * specified attributes.
   * @return The list of InstalledObjects specified by the method parameters.
   */   
  public SISInstalledObjectProps[] getInstalledObjectsByRegEx(String regEx) 
                             throws VPDUnreadableException, ProductNotFoundException; 
  
  /** 
   * Retrieves a list of InstalledObjects from the VPD structure.
   * @param installLocation The installLocation of the InstalledObjects to be retrieved.
   * @exception VPDUnreadableException If the VPD structure could not be read.
   * @exception InvalidInstallLocationException If the installLocation does not match any
   * installLocations in the VPD structure
   * @return The list of InstalledObjects specified by the method parameters.
   */   
  public SISInstalledObjectProps[] getInstalledObjectsByInstallLocation(String installLocation) 
                             throws VPDUnreadableException, InvalidInstallLocationException; 

 // Getters / Setters for settings
  /** 
   * Get all settings for a product by the product itself.
   * @param product The product to be queried.
   * @exception ProductNotFoundException If the product cannot be found in the VPD structure.
   * @exception ProductSettingException If the product's settings cannot be read.
   * @return  SISSetting[] - list of connected setting names and values
   */   
  public SISSetting[] getSettings(SISProductProps product) 
     throws ProductNotFoundException, ProductSettingException;

  /**
   * Get all settings for a product by its UID.
   * @param uid The uid of the product to be queried.
   * @param installLocation The installLocation of the product associated with the uid.
   * @exception ProductNotFoundException If the product cannot be found.
   * @exception ProductSettingException If the product's settings cannot be read.
   * @return  SISSetting[] -  list of connected setting names and values
   */   
  public SISSetting[] getSettings(String uid, String installLocation) 
                            throws ProductNotFoundException, ProductSettingException;

  /** 
   * Get a list of all possible setting names available to the specified product.
   * @param product - the product to be queried
   * @return String[] - list of all possible setting names available to the product
   * @exception ProductNotFoundException If the product cannot be found in the VPD structure.
   * @exception ProductSettingException If the product's settings cannot be read.
   */
  public String[] getAllSettingNames(SISProductProps product) 
     throws ProductNotFoundException, ProductSettingException;

  /**
   * Get a list of all possible setting names available to the specified product.
   * @param uid The uid of the product to be queried.
   * @param installLocation The installLocation of the product associated with the uid.
   * @exception ProductNotFoundException If the product cannot be found.
   * @exception ProductSettingException If the product's settings cannot be read.
   * @return String[] - list of all possible setting names available to the product
   */
  public String[] getAllSettingNames(String uid, String installLocation) 
          throws ProductSettingException, ProductNotFoundException;

  /** 
   * Returns the value of a setting for a given product
   * @param  product - the product to be queried
   * @param  settingName - name of the setting to be queried
   * @return  String - value of the named setting
   * @exception ProductNotFoundException
   * @exception InvalidSettingNameException
   * @exception ProductSettingException
   */   
  public String getSetting(SISProductProps product, String settingName) 
     throws ProductNotFoundException, InvalidSettingNameException, ProductSettingException; 

  /**
   * Returns the value of a setting for a given product
   * @param uid The uid of the product to query.
   * @param installLocation The installLocation of the product associated with the uid.
   * @param settingName The name of the setting to retrieve
   * @return  String - settingValue associated with the given settingName
   * @exception ProductNotFoundException
   * @exception InvalidSettingNameException
   * @exception ProductSettingException
   */
  public String getSetting(String uid, String installLocation, String settingName) 
          throws ProductNotFoundException, InvalidSettingNameException, ProductSettingException;

  /** 
   * Set a setting with a given value
   * @param  product - the product
   * @param  settingName - the name of the setting to set
   * @param  settingValue - the value of the setting
   * @exception ProductNotFoundException
   * @exception InvalidSettingNameException
   * @exception ProductSettingException
   */
 public void setSetting(SISProductProps product, String settingName, String settingValue) 
     throws ProductNotFoundException, InvalidSettingNameException, ProductSettingException;
  
  /** 
   * Set a setting with a given value
   * @param uid The uid of the product to set a setting on
   * @param installLocation The installLocation associated with the product to set
   * @param settingName The name of the setting
   * @param settingValue The value of the setting
   * @exception ProductNotFoundException
   * @exception InvalidSettingNameException
   * @exception ProductSettingException
   */
  public void setSetting(String uid, String installLocation, String settingName, String settingValue) 
          throws ProductNotFoundException, InvalidSettingNameException, ProductSettingException;  

  /** 
   * Remove the given setting
   * @param  uid - UID of the product
   * @param  installLocation The installLocation of the product to modify
   * @param  settingName The name of the setting
   * @exception ProductNotFoundException
   * @exception InvalidSettingNameException
   * @exception ProductSettingException
   */   
  public void removeSetting(String uid, String installLocation, String settingName)
     throws ProductNotFoundException, InvalidSettingNameException, ProductSettingException;


  /** 
   * Remove the given setting
   * @param  product - the product to be queried
   * @param  settingName - name of the setting to be removed
   * @exception ProductNotFoundException
   * @exception InvalidSettingNameException
   * @exception ProductSettingException
   */   
  public void removeSetting(SISProductProps product, String settingName)
     throws ProductNotFoundException, InvalidSettingNameException, ProductSettingException;


  /**
   * Declares only VPDUnreadableException, so callers need not handle the product, location or
   * setting exceptions of the other methods.
   */
  public void refreshProductStructure() throws VPDUnreadableException;
}
