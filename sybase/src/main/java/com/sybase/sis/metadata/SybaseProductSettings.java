package com.sybase.sis.metadata;

import com.sybase.sis.exception.InvalidSettingNameException;
import com.sybase.sis.exception.ProductSettingException;
import com.sybase.sis.exception.VPDUnreadableException;

import java.util.List;
import java.util.Set;

/**
 * Every MBean has to implement at least
 * the functions in this interface.
 */
public interface SybaseProductSettings {

 	/**
 	 * Include all settings that have to be installed and maintained by this
 	 * product.
 	 */
 	public Set getAllSettingNames()  throws ProductSettingException;
 	
 	/**
 	 * Returned as a raw List. TextFileSettings fills it with one SISSetting per setting.
 	 */
 	public List getAllSettings()  throws ProductSettingException;
 	
 	/**
 	 * TextFileSettings throws InvalidSettingNameException when the key does not exist.
 	 */
 	public void removeSetting(String key) throws InvalidSettingNameException, ProductSettingException, VPDUnreadableException;
 
 	public String getSettingValue(String key)  throws InvalidSettingNameException, ProductSettingException;
 	/**
 	 * Declares no InvalidSettingNameException, and TextFileSettings adds an unknown key rather
 	 * than failing.
 	 */
 	public void setSetting(String key, String value) throws ProductSettingException, VPDUnreadableException;

 	 /** 
       * Returns the name of the product that is associated with
       * this object.
       *
       * @return String the name of the product associated with this MBean.
       */  
      String getProductName();
      
      /** 
       * Sets the name of the product that is associated with
       * this MBean.
       *
       * @param productName the productName to associate with the MBean.
       */
      void setProductName(String productName);
      
      /** 
       * Returns the install location of the installation that this MBean is 
       * associated with.
       * 
       * @return String the installLocation associated with this MBean.
       */  
      String getInstallLocation();
      
      /** 
       * Sets the installLocation of the product that this
       * SybaseProductSettings is associated with.
       * @param installLocation The installLocation of the product
       * associated with this MBean.
       */
      void setInstallLocation(String installLocation);


}
