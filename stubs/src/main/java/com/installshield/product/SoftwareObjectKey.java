/* Stand-in for the ISMP installer host, written for this project from its callers. */
package com.installshield.product;

/** Names one installed software object: its UID, version and instance. */
public class SoftwareObjectKey {
    private String uid;
    private SoftwareVersion version;
    private int instance;

    public String getUID() {
        return uid;
    }

    public void setUID(String uid) {
        this.uid = uid;
    }

    public SoftwareVersion getVersion() {
        return version;
    }

    public void setVersion(SoftwareVersion version) {
        this.version = version;
    }

    public int getInstance() {
        return instance;
    }

    public void setInstance(int instance) {
        this.instance = instance;
    }

    public boolean equals(Object o) {
        if (!(o instanceof SoftwareObjectKey)) {
            return false;
        }
        SoftwareObjectKey k = (SoftwareObjectKey) o;
        return String.valueOf(uid).equals(String.valueOf(k.uid)) && instance == k.instance
                && String.valueOf(version).equals(String.valueOf(k.version));
    }

    public int hashCode() {
        return String.valueOf(uid).hashCode() + instance;
    }

    public String toString() {
        return uid + "|" + version + "|" + instance;
    }
}
