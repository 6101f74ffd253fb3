/* Stand-in for the ISMP installer host, written for this project from its callers. */
package com.installshield.product.service.registry;

import com.installshield.product.SoftwareObject;
import com.installshield.product.SoftwareObjectKey;
import com.installshield.product.SoftwareVersion;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.WizardServices;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The VPD registry read from user.home/vpd.properties, one software object a line, fields split
 * by '|':
 * uid|version|instance|parent uid|parent version|parent instance|name|display name|vendor|install location
 * Versions are major.minor.maintenance; a top-level product names itself as its parent. Blank
 * lines and lines starting with '#' are skipped; a missing file is an empty registry.
 */
public class PureJavaRegistryServiceImpl implements RegistryService {
    private final List<SoftwareObject> objects = new ArrayList<SoftwareObject>();

    public void initialize(Object context, WizardServices services) {
    }

    public String getVPDFileName() {
        return new File(System.getProperty("user.home"), "vpd.properties").getPath();
    }

    /** (Re)reads the file. */
    public void initializeRegistry() throws ServiceException {
        objects.clear();
        File file = new File(getVPDFileName());
        if (!file.exists()) {
            return;
        }
        try {
            BufferedReader in = new BufferedReader(new FileReader(file));
            try {
                int number = 0;
                for (String line = in.readLine(); line != null; line = in.readLine()) {
                    number++;
                    if (line.trim().length() == 0 || line.startsWith("#")) {
                        continue;
                    }
                    String[] f = line.split("\\|", -1);
                    if (f.length != 10) {
                        throw new ServiceException(file + " line " + number + ": 10 fields expected");
                    }
                    objects.add(new SoftwareObject(key(f[0], f[1], f[2]), key(f[3], f[4], f[5]),
                            f[6], f[7], f[8], f[9]));
                }
            } finally {
                in.close();
            }
        } catch (IOException e) {
            throw new ServiceException("Could not read " + file + ": " + e, e);
        } catch (NumberFormatException e) {
            throw new ServiceException(file + ": bad instance number " + e.getMessage(), e);
        }
    }

    private static SoftwareObjectKey key(String uid, String version, String instance) {
        SoftwareObjectKey key = new SoftwareObjectKey();
        String[] parts = (version + "..").split("\\.", -1);
        SoftwareVersion v = new SoftwareVersion();
        v.setMajor(parts[0]);
        v.setMinor(parts[1]);
        v.setMaintenance(parts[2]);
        key.setUID(uid);
        key.setVersion(v);
        key.setInstance(Integer.parseInt(instance.trim()));
        return key;
    }

    public String[] getAllSoftwareObjectUIDs() throws ServiceException {
        Set<String> uids = new LinkedHashSet<String>();
        for (SoftwareObject o : objects) {
            uids.add(o.getKey().getUID());
        }
        return uids.toArray(new String[0]);
    }

    public SoftwareObject[] getSoftwareObjects(String uid) throws ServiceException {
        List<SoftwareObject> found = new ArrayList<SoftwareObject>();
        for (SoftwareObject o : objects) {
            if (o.getKey().getUID().equals(uid)) {
                found.add(o);
            }
        }
        return found.toArray(new SoftwareObject[0]);
    }

    /** The object of that UID installed at that location, or null. */
    public SoftwareObject getSoftwareObject(String uid, String installLocation) throws ServiceException {
        for (SoftwareObject o : getSoftwareObjects(uid)) {
            if (o.getInstallLocation().equals(installLocation)) {
                return o;
            }
        }
        return null;
    }

    public SoftwareObject getSoftwareObject(SoftwareObjectKey key) throws ServiceException {
        for (SoftwareObject o : getSoftwareObjects(key.getUID())) {
            if (o.getKey().getInstance() == key.getInstance() && matches(key, o)) {
                return o;
            }
        }
        return null;
    }

    public SoftwareObjectKey[] getSoftwareObjectKeysWithParent(SoftwareObjectKey parent) throws ServiceException {
        List<SoftwareObjectKey> keys = new ArrayList<SoftwareObjectKey>();
        for (SoftwareObject o : objects) {
            if (o.getParents()[0].equals(parent)) {
                keys.add(o.getKey());
            }
        }
        return keys.toArray(new SoftwareObjectKey[0]);
    }

    public int getNewestInstance(SoftwareObjectKey key) throws ServiceException {
        int newest = -1;
        for (SoftwareObject o : getSoftwareObjects(key.getUID())) {
            if (matches(key, o)) {
                newest = Math.max(newest, o.getKey().getInstance());
            }
        }
        return newest;
    }

    private static boolean matches(SoftwareObjectKey key, SoftwareObject o) {
        return key.getVersion() == null || key.getVersion().matches(o.getKey().getVersion());
    }
}
