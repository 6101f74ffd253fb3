/* Stand-in for the ISMP installer host, written for this project from its callers. */
package com.installshield.product.actions;

/** Where the uninstaller is written: the runner writes its copy of the script there. */
public class UninstallerArchive {
    private String installLocation;

    public String getInstallLocation() {
        return installLocation;
    }

    public void setInstallLocation(String installLocation) {
        this.installLocation = installLocation;
    }
}
