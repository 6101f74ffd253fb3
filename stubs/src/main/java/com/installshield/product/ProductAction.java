/* Stand-in for the ISMP installer host, written for this project from its callers. */
package com.installshield.product;

import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.WizardServices;

import java.net.URL;

/**
 * A product bean: built with the installer, then run by the product install. The runner skips a
 * bean that is not active. By default install, uninstall and replace do nothing.
 */
public class ProductAction {
    private String beanId;
    private boolean active = true;
    private WizardServices services;

    public void build(ProductBuilderSupport support) {
    }

    public void install(ProductActionSupport support) throws ProductException {
    }

    public void uninstall(ProductActionSupport support) throws ProductException {
    }

    public void replace(ProductAction oldBean, ProductActionSupport support) throws ProductException {
    }

    public String resolveString(String text) {
        return services.resolveString(text);
    }

    public Object getService(String name) throws ServiceException {
        return services.getService(name);
    }

    public void logEvent(Object source, String type, Object message) {
        services.logEvent(source, type, message);
    }

    /** A resource that this installer's build bundled with putResource, or null. */
    public URL getResource(String name) {
        return services.getResource(name);
    }

    public String getBeanId() {
        return beanId;
    }

    public void setBeanId(String beanId) {
        this.beanId = beanId;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setServices(WizardServices services) {
        this.services = services;
    }
}
