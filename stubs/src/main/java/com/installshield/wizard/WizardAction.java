/* Stand-in for the ISMP installer host, written for this project from its callers. */
package com.installshield.wizard;

/** A wizard bean that runs in wizard order. */
public class WizardAction extends WizardBean {
    public void execute(WizardBeanEvent event) {
    }
}
