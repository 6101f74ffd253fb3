/* Stand-in for the ISMP installer host, written for this project from its callers. */
package com.installshield.product.service.registry;

import com.installshield.product.SoftwareObject;
import com.installshield.product.SoftwareObjectKey;
import com.installshield.wizard.service.ServiceException;

/** The VPD registry of installed software objects. */
public interface RegistryService {
    String getVPDFileName();

    /** The highest instance of the key's UID (and of the version parts it sets), or -1. */
    int getNewestInstance(SoftwareObjectKey key) throws ServiceException;

    /** The object of that key, or null. */
    SoftwareObject getSoftwareObject(SoftwareObjectKey key) throws ServiceException;
}
