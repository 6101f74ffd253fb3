/* Stand-in for the ISMP installer host, written for this project from its callers. */
package com.installshield.wizard.service;

/** The local services that WizardServicesFactory hands out. */
public class WizardServicesImpl extends WizardServices {
}
