package com.sybase.sis.metadata;

import com.sybase.sis.exception.InvalidInstallLocationException;
import com.sybase.sis.exception.ProductNotFoundException;
import com.sybase.sis.exception.VPDUnreadableException;

import java.io.File;

import org.apache.log4j.Logger;

/**
 * Class to initialize a SybaseProductSettings object. it
 * will dynamically create the appropriate kind of object.
 */
public class SettingsManager {

  
  /**
   * Directory inside the productInstall directory where mbeans are located.
   */
   public static final String MBEAN_DIRECTORY = "mbeans";

  /**
   * Logger.
   */
  protected static final Logger LOG = Logger.getLogger(SettingsManager.class.getName());
    
  /**
   * Should MBeans be used or not.
   */
  private static boolean _useMBeans = true;
  
  
  
  /**
   * Initialize a settings object for a given product.
   * @param props the SISProductProps object for the product
   * @throws VPDUnreadableException
   * @throws ProductNotFoundException
   */
  public static SybaseProductSettings initSettings(SISProductProps props)
    throws VPDUnreadableException, ProductNotFoundException {
    
    // InvalidInstallLocationException is turned into ProductNotFoundException so this overload
    // keeps its shorter throws clause. The original exception is not kept.
    try {
    	return initSettings(props.getName() ,props.getInstallLocation());
    }catch(InvalidInstallLocationException e) {
       throw new ProductNotFoundException();    
    }
  }

  
  /**
   * Initialize a settings object for a given product. This is a short-cut method 
   * that takes the product name and install location directly. The method will try 
   * to find the corresponding installed object
   * @param productName name of the product to initialize
   * @param loc install location of the product
   * @throws VPDUnreadableException
   * @throws InvalidInstallLocationException 
   * @throws ProductNotFoundException 
   */
  public static SybaseProductSettings initSettings(String productName, String loc)
      throws VPDUnreadableException, ProductNotFoundException, InvalidInstallLocationException {

    // this does a sanity check and throws a productNotFound if no prop object exists
	VPDImplementor2.getVPDImplementor2().getInstalledObjectByName(productName,loc);
	 
    SybaseProductSettings settings = null;
    String settingsClassName = null;
    
    // if there is a class with the ProductName + "MBean" in the product installation dir
    // and MBeans are enabled we use it. if not we use the text file based settings.
    if(isMBeanInstalled(productName, loc) && mbeanIsUsed())
    	settingsClassName = productName;
    else
    	settingsClassName = "com.sybase.sis.metadata.TextFileSettings";
    
    try {
    
      // The chosen class needs a public no-argument constructor and must implement
      // SybaseProductSettings, or no settings are made and a ProductNotFoundException names it.
      settings = (SybaseProductSettings) Class.forName(settingsClassName).newInstance();
    } catch(Exception e) {
      e.printStackTrace();
      throw new ProductNotFoundException("No settings class " + settingsClassName + ": " + e);
    }
    
    // The product and location are set after creation because the object is built reflectively
    // through its no-argument constructor.
    settings.setProductName(productName);
    settings.setInstallLocation(loc);
    
    return settings;
  }

  
  
  /**
   * Initializes a product settings using a given product prop and a override for the mbean policy.
   * 
   * @param props
   * @param noMBeans true if MBeans must not be used
   * @throws VPDUnreadableException
   * @throws ProductNotFoundException
   */
  public static SybaseProductSettings initSettings(SISProductProps props, boolean noMBeans) throws VPDUnreadableException, ProductNotFoundException, InvalidInstallLocationException {
	  // The flag is static and is not reset here. It therefore decides MBean use for every later
	  // initSettings call in this JVM, including the two-argument ones.
	  SettingsManager._useMBeans = !noMBeans;
	  return initSettings(props);
  }
  
  /**
   * As above, this changes the shared MBean flag before delegating.
   */
  public static SybaseProductSettings initSettings(String productName, String loc, boolean noMBeans) throws VPDUnreadableException, ProductNotFoundException, InvalidInstallLocationException {
	  SettingsManager._useMBeans = !noMBeans;
	  return initSettings(productName,loc);
  }

  /**
   * Returns true if the productSettingCLass is installed in the passed productLocation
   *
   * @param productName
   * @param loc
   */
  private static boolean isMBeanInstalled(String productName, String loc) {
    boolean retval = false;
    // For example, loc "/opt/p" and name "Foo" give "/opt/p/FooMBean.class" on Unix.
    String filename = loc + File.separator + productName + "MBean.class";
    
    File f = new File(filename);
    if (f.exists()) {
      retval = true;
    }
    return retval;
  }

  /**
   * Checks if MBeans can and should be used.
   */
  protected static boolean mbeanIsUsed() {
    // True unless a noMBeans overload last set it otherwise.
    return _useMBeans;
  }
  
}
