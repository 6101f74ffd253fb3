package com.sybase.sis.metadata;

import com.sybase.sis.exception.InvalidInstallLocationException;
import com.sybase.sis.exception.InvalidSettingNameException;
import com.sybase.sis.exception.ProductNotFoundException;
import com.sybase.sis.exception.ProductSettingException;
import com.sybase.sis.exception.VPDUnreadableException;

/**
 * Public interface of the Sybase Interface System.
 * This interface is for backwards compatibility only and should not be
 * implemented for new applications. 
 */
public interface SISInterface_v1
   extends SISInterface {

   /**
    * Index value for name
    */
   public static final int INDEX_NAME = 0;
   
   /**
    * Index value for installLocation
    */
   public static final int INDEX_INSTALL_LOCATION = 1;
   
   // Getters / Setters for settings
   /**
    * Returns all InstallLocations located in the vendor.product.base file
    * 
    * @return  String[][] 0 - Name of the install location, 1 - Install location
    * @exception VPDUnreadableException
    */
   public String[][] getInstallLocations() throws VPDUnreadableException;

   
   /**
    * Returns all product InstallLocations located in the objects.dat file
    * 
    * @return  String[] - Path to each install location (is unique)
    * @exception VPDUnreadableException
    */
   public String[] getAllUsedInstallLocations() throws VPDUnreadableException;   
   
   
   /**
    * Returns all products installed in the system
    * 
    *  @return  SISProductProps[] - list of installed products
    *  @exception VPDUnreadableException
    */
   public SISProductProps[] getAllProducts() throws VPDUnreadableException;

   /**
    * Returns all products with the specified displayName.
    * 
    * @param displayName - the displayName of the products
    * @return  SISProductProps[] - list of products matching the displayName
    * @exception VPDUnreadableException
    * @exception ProductNotFoundException
    * @exception InvalidInstallLocationException
     */
   public SISProductProps[] getProductsByDisplayName(String displayName) 
      throws VPDUnreadableException, 
             ProductNotFoundException, 
             InvalidInstallLocationException;
   
   /**
    * Returns all products with the specified name
    * Usually there should only be one, but there can be multiple
    * copies in different installLocations
    * 
    * @param name - Name of the product to query
    * @return SISProductProps[] - list of products wiht the specified name
    * @exception VPDUnreadableException
    * @exception ProductNotFoundException
    */
   public SISProductProps[] getProductsByName(String name) 
      throws VPDUnreadableException, 
             ProductNotFoundException;

   /**
    * Returns all products in the specified installLocation
    * 
    * @param installLocation - the installation location (directory) to query
    * @return SISProductProps[] - list of products installed in the installation location
    * @exception VPDUnreadableException
    * @exception InvalidInstallLocationException
    */
   public SISProductProps[] getProductsByInstallLocation(String installLocation) 
      throws VPDUnreadableException, 
             InvalidInstallLocationException;
   
   
   /**
    * Returns a single product matching the specified name and 
    * installation location.  Note that if no installLocation is supplied then any
    * product matching the name in any installLocation will be returned.
    * 
    * @param name - the unique UID name of the product to be queried
    * @param installLocation - string rep of the installLocation associated with the 
    * product to be queried
    * @return SISProductProps - object representing the product
    * @exception VPDUnreadableException
    * @exception ProductNotFoundException
    * @exception InvalidInstallLocationException
    */
   public SISProductProps getProductByName(
                        String name, 
                        String installLocation) 
                        throws VPDUnreadableException,
                               ProductNotFoundException,
                               InvalidInstallLocationException;

   /**
    * Returns a single product matching the specified displayName and 
    * installation location.  Note that if no installLocation is supplied then any
    * product matching the name in any installLocation will be returned.
    * 
    * @param displayName - the displayName of the product to be queried
    * @param installLocation - string rep of the installLocation associated with the 
    * product to be queried
    * @return SISProductProps - object representing the product
    * @exception VPDUnreadableException
    * @exception ProductNotFoundException
    * @exception InvalidInstallLocationException
    */
   public SISProductProps getProductByDisplayName(
                        String displayName, 
                        String installLocation) 
                        throws VPDUnreadableException,
                               ProductNotFoundException,
                               InvalidInstallLocationException;

   /**
    * Builds a ISProduct representation of the product properties.
    * 
    * @param  product - the product to be converted
    * @return ISProduct - an ISProduct representation of <code>product</code>
    * @exception ProductNotFoundException
    * @exception VPDUnreadableException
    */
   public ISProduct getProductTree(SISProductProps product)
      throws VPDUnreadableException,
             ProductNotFoundException;

   /**
    * Returns a ISProduct representation of the specified product
    * 
    * @param uid - uid of the product in the given installLocation
    * @param installLocation - installation location of the product
    * @return  ISProduct - an ISProduct representation
    * @exception VPDUnreadableException
    * @exception ProductNotFoundException
    * @exception InvalidInstallLocationException
    */
   public ISProduct getProductTree(String uid, String installLocation) 
         throws VPDUnreadableException, ProductNotFoundException, 
         InvalidInstallLocationException;

   /**
    * Get all settings for a product by its UID.
    * At this point the displayName can be NULL - need to be synchronized. 
    * @param uid - UID of the product in the given installLocation
    * @param installLocation - string rep of install location
    * @return  SISSetting[] -  list of connected setting names and values
    * @exception ProductNotFoundException
    * @exception ProductSettingException
    */
   public SISSetting[] getSettings(String uid, String installLocation) 
                             throws ProductNotFoundException, 
                                    ProductSettingException;
   
   /** 
    * Get all settings for a product by the product itself.
    * @param  product - the product to be queried
    * @return  SISSetting[] - list of connected setting names and values
    * @exception ProductNotFoundException
    * @exception ProductSettingException
    */
   public SISSetting[] getSettings(SISProductProps product) 
      throws ProductNotFoundException, ProductSettingException;

   

   /**
    * Get a list of all possible setting names available to the specified product.
    * @param uid - the unique UID of the product to be queried
    * @param installLocation - the String rep of the installation location associated with
    *        <code>uid</code>
    * @return  String[] - array of setting names available for the product specified in 
    *          <code>uid</code> and its associated installation directory
    *          <code>installLocation</code>
    * @exception ProductNotFoundException
    * @exception ProductSettingException
    */
   public String[] getAllSettingNames(String uid, 
                                      String installLocation) 
                                      throws ProductSettingException, ProductNotFoundException;

   /**
    * Get a list of all possible setting names available to the specified product.
    * 
    * @param product - the product to be queried
    * @return  String[] - Array of setting names available for the specified product
    * @exception ProductNotFoundException
    * @exception ProductSettingException
    */
   public String[] getAllSettingNames(SISProductProps product) 
      throws ProductNotFoundException, ProductSettingException;


   /**
    * Returns the value of a setting for a given product
    * 
    * @param uid - UID of the product in the given installLocation
    * @param installLocation - string rep of the installation location
    * @param settingName - name of the setting to be returned
    * @return  String - settingValue associated with the given settingName
    * @exception ProductNotFoundException
    * @exception InvalidSettingNameException
    * @exception ProductSettingException
    */
   public String getSetting(String uid, 
                            String installLocation, 
                            String settingName) 
      throws ProductNotFoundException, 
             InvalidSettingNameException, 
             ProductSettingException;

   /**
    * Returns the value of a setting for a given product
    * 
    * @param  product - the product to be queried
    * @param  settingName - name of the setting to be queried
    * @return  String - value of the named setting
    * @exception ProductNotFoundException
    * @exception InvalidSettingNameException
    * @exception ProductSettingException
    */
   public String getSetting(SISProductProps product, 
                            String settingName) 
      throws ProductNotFoundException, 
             InvalidSettingNameException, 
             ProductSettingException;


   /**
    * Set a setting with a given value
    * 
    * @param  product - the product
    * @param  settingName - the name of the setting to set
    * @param  settingValue - the value of the setting
    * @exception ProductNotFoundException
    * @exception InvalidSettingNameException
    * @exception ProductSettingException
    */
   public void setSetting(SISProductProps product, 
                          String settingName,
                          String settingValue) 
      throws ProductNotFoundException, 
             InvalidSettingNameException, 
             ProductSettingException;

   /**
    * Set a setting with a given value
    * 
    * @param uid - the uid of the product
    * @param installLocation - installation location associated with the product
    * @param settingName - setting name
    * @param settingValue - setting value
    * @exception ProductNotFoundException
    * @exception InvalidSettingNameException
    * @exception ProductSettingException
    */
   public void setSetting(String uid, 
                          String installLocation,
                          String settingName,
                          String settingValue) 
                          throws ProductNotFoundException, InvalidSettingNameException, ProductSettingException;

   /**
    * Remove the given setting
    * 
    * @param  uid - UID of the product
    * @param  installLocation - install location associated with the product
    * @param  settingName - name of the setting to be removed
    * @exception ProductNotFoundException
    * @exception InvalidSettingNameException
    * @exception ProductSettingException
    */
   public void removeSetting(String uid, 
                             String installLocation,
                             String settingName) 
                             throws ProductNotFoundException, 
                                    InvalidSettingNameException, 
                                    ProductSettingException;

   /**
    * Remove the given setting
    * 
    * @param  product - the product to be queried
    * @param  settingName - name of the setting to be removed
    * @exception ProductNotFoundException
    * @exception InvalidSettingNameException
    * @exception ProductSettingException
    */
   public void removeSetting(SISProductProps product, String settingName)
                             throws ProductNotFoundException, 
                                    InvalidSettingNameException, 
                                    ProductSettingException;

   /**
    * Declares only VPDUnreadableException, so callers need not handle the product, location or
    * setting exceptions of the other methods.
    */
   public void refreshProductStructure() throws VPDUnreadableException;
   
}
