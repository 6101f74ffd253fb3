/* Stand-in for the ISMP installer host, written for this project from its callers. */
package com.installshield.wizard.platform.win32;

import com.installshield.wizard.service.ServiceException;

import java.net.URL;

/** The Windows JNI library: reached only when os.name contains "Win", so a plain stand-in. */
public class Win32Utils {
    public static String getJNIDLLName() {
        return "ismp-win32.dll";
    }

    public static void loadDLL(URL library, String name) throws ServiceException {
        throw new ServiceException("The stand-in has no Windows library " + name);
    }
}
