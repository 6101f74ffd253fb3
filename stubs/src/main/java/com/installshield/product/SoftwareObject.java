/* Stand-in for the ISMP installer host, written for this project from its callers. */
package com.installshield.product;

/** One installed object of the VPD registry: a product, feature or component. */
public class SoftwareObject {
    private final SoftwareObjectKey key;
    private final SoftwareObjectKey parent;
    private final String name;
    private final String displayName;
    private final String vendor;
    private final String installLocation;

    public SoftwareObject(SoftwareObjectKey key, SoftwareObjectKey parent, String name,
            String displayName, String vendor, String installLocation) {
        this.key = key;
        this.parent = parent;
        this.name = name;
        this.displayName = displayName;
        this.vendor = vendor;
        this.installLocation = installLocation;
    }

    public SoftwareObjectKey getKey() {
        return key;
    }

    /** A top-level product is its own parent. */
    public SoftwareObjectKey[] getParents() {
        return new SoftwareObjectKey[] {parent};
    }

    public String getName() {
        return name;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getVendor() {
        return vendor;
    }

    public String getInstallLocation() {
        return installLocation;
    }
}
