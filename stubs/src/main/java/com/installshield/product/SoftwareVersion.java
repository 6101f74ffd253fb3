/* Stand-in for the ISMP installer host, written for this project from its callers. */
package com.installshield.product;

/** A version of major, minor and maintenance parts; toString joins the parts that are set. */
public class SoftwareVersion {
    private String major;
    private String minor;
    private String maintenance;

    public String getMajor() {
        return major;
    }

    public void setMajor(String major) {
        this.major = major;
    }

    public String getMinor() {
        return minor;
    }

    public void setMinor(String minor) {
        this.minor = minor;
    }

    public String getMaintenance() {
        return maintenance;
    }

    public void setMaintenance(String maintenance) {
        this.maintenance = maintenance;
    }

    /** True when every part set here equals that part of the other version. */
    public boolean matches(SoftwareVersion other) {
        return (major == null || major.equals(other.major)) && (minor == null || minor.equals(other.minor))
                && (maintenance == null || maintenance.equals(other.maintenance));
    }

    public boolean equals(Object o) {
        return o instanceof SoftwareVersion && toString().equals(o.toString());
    }

    public int hashCode() {
        return toString().hashCode();
    }

    public String toString() {
        StringBuilder s = new StringBuilder();
        for (String part : new String[] {major, minor, maintenance}) {
            if (part != null) {
                s.append(s.length() == 0 ? "" : ".").append(part);
            }
        }
        return s.toString();
    }
}
