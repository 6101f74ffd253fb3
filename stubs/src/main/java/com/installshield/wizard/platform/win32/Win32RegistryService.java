/* Stand-in for the ISMP installer host, written for this project from its callers. */
package com.installshield.wizard.platform.win32;

import com.installshield.wizard.service.ServiceException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Properties;

/**
 * The Windows registry, kept in the plain file user.home/win32registry.properties so that
 * separate runs see each other's changes. A key is the entry "key:ROOT\path"; a value is
 * "value:ROOT\path|name" (a multi-string's items joined by new lines). Roots are numbered as
 * the beans number them: 1 classes root, 2 current config, 3 current user, 4 local machine, 5 users.
 */
public class Win32RegistryService {

    /**
     * Every root, local machine (4) included, lives in this one file under the running user's
     * home, so in this stub a value set under local machine is seen only by the same user, unlike
     * the Windows registry, where that root is shared by the whole machine.
     */
    private static File getRegistryFile() {
        return new File(System.getProperty("user.home"), "win32registry.properties");
    }

    public void createKey(int root, String parentKey, String key) throws ServiceException {
        Properties registry = load();
        addKey(registry, path(root, parentKey + "\\" + key));
        save(registry);
    }

    public void setStringValue(int root, String key, String name, boolean expand, String value)
            throws ServiceException {
        Properties registry = load();
        addKey(registry, path(root, key));
        registry.setProperty("value:" + path(root, key) + "|" + name, value);
        save(registry);
    }

    public void setMultiStringValue(int root, String key, String name, String[] values)
            throws ServiceException {
        setStringValue(root, key, name, false, String.join("\n", values));
    }

    public String getStringValue(int root, String key, String name, boolean expand)
            throws ServiceException {
        String value = load().getProperty("value:" + path(root, key) + "|" + name);
        if (value == null) {
            throw new ServiceException("No registry value " + name + " under " + key);
        }
        return value;
    }

    public boolean isKeyEmpty(int root, String key) throws ServiceException {
        Properties registry = load();
        String path = existing(registry, root, key);
        for (String entry : registry.stringPropertyNames()) {
            if (entry.startsWith("key:" + path + "\\") || entry.startsWith("value:" + path + "|")) {
                return false;
            }
        }
        return true;
    }

    /** Deletes the key with all its subkeys and values. */
    public void deleteKey(int root, String parentKey, String key, boolean flag) throws ServiceException {
        Properties registry = load();
        String path = existing(registry, root, parentKey + "\\" + key);
        for (String entry : new ArrayList<String>(registry.stringPropertyNames())) {
            if (entry.equals("key:" + path) || entry.startsWith("key:" + path + "\\")
                    || entry.startsWith("value:" + path + "|") || entry.startsWith("value:" + path + "\\")) {
                registry.remove(entry);
            }
        }
        save(registry);
    }

    public void deleteValue(int root, String key, String name, boolean flag) throws ServiceException {
        Properties registry = load();
        if (registry.remove("value:" + path(root, key) + "|" + name) == null) {
            throw new ServiceException("No registry value " + name + " under " + key);
        }
        save(registry);
    }

    /**
     * Keys and value names are matched exactly as written here, so "Software" and "SOFTWARE" make
     * two separate keys in this stub, unlike the Windows registry, where key and value names are
     * not case-sensitive.
     */
    private static String path(int root, String key) throws ServiceException {
        if (root < 1 || root > 5) {
            throw new ServiceException("No registry root " + root);
        }
        String path = String.valueOf(key);
        while (path.startsWith("\\")) {
            path = path.substring(1);
        }
        while (path.endsWith("\\")) {
            path = path.substring(0, path.length() - 1);
        }
        return root + "\\" + path;
    }

    private static String existing(Properties registry, int root, String key) throws ServiceException {
        String path = path(root, key);
        if (!registry.containsKey("key:" + path)) {
            throw new ServiceException("No registry key " + key);
        }
        return path;
    }

    /** Adds the key and each of its parents. */
    private static void addKey(Properties registry, String path) {
        for (int i = path.indexOf('\\'); i != -1; i = path.indexOf('\\', i + 1)) {
            registry.setProperty("key:" + path.substring(0, i), "");
        }
        registry.setProperty("key:" + path, "");
    }

    private static Properties load() throws ServiceException {
        Properties registry = new Properties();
        File file = getRegistryFile();
        if (file.exists()) {
            try {
                InputStream in = new FileInputStream(file);
                try {
                    registry.load(in);
                } finally {
                    in.close();
                }
            } catch (IOException e) {
                throw new ServiceException("Could not read " + file + ": " + e, e);
            }
        }
        return registry;
    }

    private static void save(Properties registry) throws ServiceException {
        File file = getRegistryFile();
        try {
            OutputStream out = new FileOutputStream(file);
            try {
                registry.store(out, "registry of the ISMP stand-in");
            } finally {
                out.close();
            }
        } catch (IOException e) {
            throw new ServiceException("Could not write " + file + ": " + e, e);
        }
    }
}
