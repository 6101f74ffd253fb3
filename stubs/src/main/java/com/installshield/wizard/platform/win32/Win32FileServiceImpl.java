/* Stand-in for the ISMP installer host, written for this project from its callers. */
package com.installshield.wizard.platform.win32;

import com.installshield.wizard.service.ServiceException;

/** Windows named directories: reached only when os.name contains "Win", so a plain stand-in. */
public class Win32FileServiceImpl {
    public String getNamedDirectory(String name) throws ServiceException {
        throw new ServiceException("No Windows named directory " + name + " in the stand-in");
    }
}
