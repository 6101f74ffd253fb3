/*
 * Passes product, install-location, installed-object and tree queries straight to the
 * VPDInterface2 object fetched in the constructor; the one exception is
 * getAllUsedInstallLocations, which works its answer out from getAllProducts. Every setting call
 * first builds the product's settings through initSettings, which turns VPD read failures into
 * ProductSettingException and unknown locations into ProductNotFoundException. The overloads that
 * take a SISProductProps unpack its name and install location and call the string overloads.
 * Because the constructor is protected, code outside the package and subclasses gets an instance
 * only from getSISImplementor.
 */
package com.sybase.sis.metadata;

import com.sybase.sis.exception.InvalidInstallLocationException;
import com.sybase.sis.exception.InvalidSettingNameException;
import com.sybase.sis.exception.ProductNotFoundException;
import com.sybase.sis.exception.ProductSettingException;
import com.sybase.sis.exception.VPDUnreadableException;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The public SIS API: one class implements both SISInterface_v1 and SISInterface_v2. Products,
 * installed objects and product trees come from VPDImplementor2, settings from the
 * SybaseProductSettings that SettingsManager.initSettings returns. getSISImplementor hands out
 * one shared instance.
 */
public class SISImplementor
  implements SISInterface_v1, SISInterface_v2 {

  /**
   * This is set on the first getSISImplementor call that succeeds; while the constructor keeps
   * throwing it stays null, so each later call tries again to read the VPD.
   */
  protected static SISImplementor _me = null;

  /**
   * This is fetched once per instance and serves every product, location, installed-object and
   * tree query, so all users of the shared instance see the same VPD object.
   */
  private VPDInterface2 _vpd = null;

  protected SISImplementor() throws VPDUnreadableException {
    _vpd = VPDImplementor2.getVPDImplementor2();
  }

  public static SISImplementor getSISImplementor() throws VPDUnreadableException {
    if (_me == null) {
      _me = new SISImplementor();
    }
    return _me;
  }

  public String[][] getInstallLocations() throws VPDUnreadableException {
    return _vpd.getInstallLocations();
  }

  /**
   * Each install location of the installed products once, in registry order.
   */
  public String[] getAllUsedInstallLocations() throws VPDUnreadableException {
    // Duplicates collapse and first-seen order is kept: products at /opt/a, /opt/b and /opt/a give
    // {"/opt/a", "/opt/b"}; with no products the result is an empty array.
    SISProductProps[] products = _vpd.getAllProducts();
    Set locations = new LinkedHashSet();
    for (int i = 0; i < products.length; i++) {
      locations.add(products[i].getInstallLocation());
    }
    return (String[]) locations.toArray(new String[0]);
  }

  public SISProductProps[] getAllProducts() throws VPDUnreadableException {
    return _vpd.getAllProducts();
  }

  public SISProductProps[] getProductsByDisplayName(String displayName)
    throws VPDUnreadableException, ProductNotFoundException {
    return _vpd.getProductsByDisplayName(displayName);
  }

  public SISProductProps[] getProductsByName(String name)
    throws VPDUnreadableException, ProductNotFoundException {
    return _vpd.getProductsByName(name);
  }

  public SISProductProps[] getProductsByInstallLocation(String installLocation)
    throws VPDUnreadableException, InvalidInstallLocationException {
    return _vpd.getProductsByInstallLocation(installLocation);
  }

  public SISProductProps getProductByName(String name, String installLocation)
    throws VPDUnreadableException, ProductNotFoundException, InvalidInstallLocationException {
    // Calls the two-argument overload of getProductsByName, which returns the single product at
    // that location rather than an array.
    return _vpd.getProductsByName(name, installLocation);
  }

  public SISProductProps getProductByDisplayName(String displayName, String installLocation)
    throws VPDUnreadableException, ProductNotFoundException, InvalidInstallLocationException {
    return _vpd.getProductsByDisplayName(displayName, installLocation);
  }

  public ISProduct getProductTree(SISProductProps product)
    throws VPDUnreadableException, ProductNotFoundException {
    return _vpd.getProductTree(product);
  }

  public ISProduct getProductTree(String uid, String installLocation)
    throws VPDUnreadableException, ProductNotFoundException, InvalidInstallLocationException {
    return _vpd.getProductTree(uid, installLocation);
  }

  public SISInstalledObjectProps getInstalledObjectByName(String uid, String installLocation)
    throws VPDUnreadableException, ProductNotFoundException, InvalidInstallLocationException {
    return _vpd.getInstalledObjectByName(uid, installLocation);
  }

  public SISInstalledObjectProps getInstalledObjectByRegEx(String regEx, String installLocation)
    throws VPDUnreadableException, ProductNotFoundException, InvalidInstallLocationException {
    return _vpd.getInstalledObjectByRegEx(regEx, installLocation);
  }

  public SISInstalledObjectProps[] getInstalledObjectsByName(String uid)
    throws VPDUnreadableException, ProductNotFoundException {
    return _vpd.getInstalledObjectsByName(uid);
  }

  public SISInstalledObjectProps[] getInstalledObjectsByRegEx(String regEx)
    throws VPDUnreadableException, ProductNotFoundException {
    return _vpd.getInstalledObjectsByRegEx(regEx);
  }

  public SISInstalledObjectProps[] getInstalledObjectsByInstallLocation(String installLocation)
    throws VPDUnreadableException, InvalidInstallLocationException {
    return _vpd.getInstalledObjectsByInstallLocation(installLocation);
  }

  public SISSetting[] getSettings(String uid, String installLocation)
    throws ProductNotFoundException, ProductSettingException {
    // The list from getAllSettings is copied into a new array in list order.
    List settings = initSettings(uid, installLocation).getAllSettings();
    return (SISSetting[]) settings.toArray(new SISSetting[0]);
  }

  public SISSetting[] getSettings(SISProductProps product)
    throws ProductNotFoundException, ProductSettingException {
    // The product's name is passed in the uid argument, so the lookup is by name and install
    // location.
    return getSettings(product.getName(), product.getInstallLocation());
  }

  public String[] getAllSettingNames(String uid, String installLocation)
    throws ProductSettingException, ProductNotFoundException {
    // The iteration order of the returned set decides the order of the names.
    Set names = initSettings(uid, installLocation).getAllSettingNames();
    return (String[]) names.toArray(new String[0]);
  }

  public String[] getAllSettingNames(SISProductProps product)
    throws ProductNotFoundException, ProductSettingException {
    return getAllSettingNames(product.getName(), product.getInstallLocation());
  }

  public String getSetting(String uid, String installLocation, String settingName)
    throws ProductNotFoundException, InvalidSettingNameException, ProductSettingException {
    return initSettings(uid, installLocation).getSettingValue(settingName);
  }

  public String getSetting(SISProductProps product, String settingName)
    throws ProductNotFoundException, InvalidSettingNameException, ProductSettingException {
    return getSetting(product.getName(), product.getInstallLocation(), settingName);
  }

  public void setSetting(String uid, String installLocation, String settingName, String settingValue)
    throws ProductNotFoundException, InvalidSettingNameException, ProductSettingException {
    // initSettings already maps its own failures; this catch handles a VPDUnreadableException
    // raised by setSetting on the settings object, and only its message carries over, not the
    // exception as a cause.
    try {
      initSettings(uid, installLocation).setSetting(settingName, settingValue);
    } catch (VPDUnreadableException e) {
      throw new ProductSettingException(e.getMessage());
    }
  }

  public void setSetting(SISProductProps product, String settingName, String settingValue)
    throws ProductNotFoundException, InvalidSettingNameException, ProductSettingException {
    setSetting(product.getName(), product.getInstallLocation(), settingName, settingValue);
  }

  public void removeSetting(String uid, String installLocation, String settingName)
    throws ProductNotFoundException, InvalidSettingNameException, ProductSettingException {
    // Uses the same mapping as setSetting: a VPD read failure during removal becomes a
    // ProductSettingException that keeps only the message.
    try {
      initSettings(uid, installLocation).removeSetting(settingName);
    } catch (VPDUnreadableException e) {
      throw new ProductSettingException(e.getMessage());
    }
  }

  public void removeSetting(SISProductProps product, String settingName)
    throws ProductNotFoundException, InvalidSettingNameException, ProductSettingException {
    removeSetting(product.getName(), product.getInstallLocation(), settingName);
  }

  /**
   * Reads vpd.properties again.
   */
  public void refreshProductStructure() throws VPDUnreadableException {
    // This rereads through the VPD object that the shared instance gives to all its callers;
    // settings are not touched here, because each setting call goes through
    // SettingsManager.initSettings again anyway.
    _vpd.readVPD();
  }

  /**
   * The product's settings. A VPD that cannot be read is a ProductSettingException, a location
   * where nothing is installed a ProductNotFoundException.
   */
  private SybaseProductSettings initSettings(String uid, String installLocation)
    throws ProductNotFoundException, ProductSettingException {
    try {
      // This runs afresh on every setting read, write or removal, and nothing is kept in this
      // class between calls.
      return SettingsManager.initSettings(uid, installLocation);
    } catch (VPDUnreadableException e) {
      // Only the message is kept; the original exception is not attached as a cause.
      throw new ProductSettingException(e.getMessage());
    } catch (InvalidInstallLocationException e) {
      // Because a location with nothing installed is reported as a missing product, the setting
      // methods declare ProductNotFoundException but not InvalidInstallLocationException.
      throw new ProductNotFoundException(e.getMessage());
    }
  }
}
