/*
 * Adds a string value under the Windows RunOnce key when the product installs. Install fetches the
 * Win32 registry service into a field and then calls setRunOnce. setRunOnce resolves the
 * configured value name and data and writes them. Build declares the registry and log services and
 * packages log4j.
 */
package com.sybase.nnsy.productbean;

import com.installshield.product.ProductAction;
import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductBuilderSupport;
import com.installshield.wizard.platform.win32.Win32RegistryService;
import com.installshield.wizard.service.ServiceException;

import org.apache.log4j.Category;

public class SetRunOnceRegistryKey extends ProductAction {
    private Win32RegistryService _wrs;
    private String _valueName;
    private String _stringValue;

    public static final Category LOG =
            Category.getInstance(SetRunOnceRegistryKey.class.getName());


public String getValueName() {
	return _valueName;
}
public void setValueName(String valueName) {
	_valueName = valueName;
}
public String getStringValue() {
	return _stringValue;
}
public void setStringValue(String stringValue) {
	_stringValue = stringValue;
}
public void install(ProductActionSupport support) {

    // A failed service lookup is logged, and no value is set.
    try {
        _wrs =
                (Win32RegistryService)getService("win32RegistryService");
	}
    catch (ServiceException e) {
      LOG.error(e);
      return;
    }

	setRunOnce();
}
public void build(ProductBuilderSupport support) {
  try {
    support.putRequiredService("win32RegistryService");
    support.putRequiredService("logService");
    support.putPackage("org.apache.log4j", true);
  }
  catch (Exception e) {
    e.printStackTrace();
  }
}
  /**
   * Relies on install having set _wrs first. Only ServiceException is caught here, so a call made
   * while _wrs is unset is not handled.
   */
  public void setRunOnce() {

    try {

      // registry root key as numbered by Win32RegistryService
      int rootKey = 4;
      String keyPath = "Software\\Microsoft\\Windows\\CurrentVersion\\RunOnce";
      // Tokens in both the name and the data are resolved at install time, not at build time.
      String valueName = resolveString(getValueName());
      String stringValue = resolveString(getStringValue());
      boolean expandStringValue = false;

      LOG.debug("Setting RunOnce Key with: ");
      LOG.debug("Value Name:  " + valueName);
      LOG.debug("String Value:  " + stringValue);

      // set the key
      _wrs.setStringValue(rootKey,
                          keyPath,
                          valueName,
                          expandStringValue,
                          stringValue);
    }
    catch (ServiceException se) {
      // A failed registry write is logged, and install still completes.
      LOG.error(se);
    }

  }
}
