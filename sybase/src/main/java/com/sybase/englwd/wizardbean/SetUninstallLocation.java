/*
 * Points the uninstaller archive at a chosen location. Execute resolves tokens in the configured
 * path and fetches the uninstallerArchive property of the /product.xml tree from the product
 * service. It then sets the archive's install location and stores it back as a retained property.
 * Build declares the product service this needs.
 */
package com.sybase.englwd.wizardbean;

import com.installshield.product.actions.UninstallerArchive;
import com.installshield.product.service.product.ProductService;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.service.ServiceException;

public class SetUninstallLocation  extends WizardAction
{
    private String _uninstallLocation;

    public SetUninstallLocation()
    {
        super();
    }

    public void execute(WizardBeanEvent event)
    {
      UninstallerArchive unInstaller = null;
      try
        {
        ProductService prodService = (ProductService)getService("productService");
        // The resolved path replaces the field, so getUninstallLocation returns the resolved form
        // after execute.
        _uninstallLocation = resolveString(_uninstallLocation);
        unInstaller= (UninstallerArchive)prodService.getProductTreeProperty("/product.xml","uninstallerArchive");
        unInstaller.setInstallLocation(_uninstallLocation);
        prodService.setRetainedProductTreeProperty("/product.xml", "uninstallerArchive", unInstaller );
        }catch(ServiceException se)
        {
            // A service failure is printed and logged, and execute returns normally.
            se.printStackTrace();
            logEvent(this, "err", se);
        }
    }

	public void build(WizardBuilderSupport support) 
    {
        support.putRequiredService("productService");
    }

    public String getUninstallLocation()
    {
        return _uninstallLocation;
    }

    public void setUninstallLocation(String value)
    {
        _uninstallLocation = value;
    }

}
