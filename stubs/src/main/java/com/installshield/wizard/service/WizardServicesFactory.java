/* Stand-in for the ISMP installer host, written for this project from its callers. */
package com.installshield.wizard.service;

public class WizardServicesFactory {
    /** The stand-in has no remote services: the arguments only name where the caller runs. */
    public static WizardServicesImpl createLocalWizardServices(String name, String title,
            String installDir, String tempDir, String homeDir, ServicesDefinition definition,
            Object wizard, Object ui) {
        return new WizardServicesImpl();
    }
}
