/* Stand-in for the ISMP installer host, written for this project from its callers. */
package com.installshield.wizard;

/**
 * A wizard bean that the user sees through its <Panel>SwingImpl, <Panel>AWTImpl or
 * <Panel>ConsoleImpl; a silent run calls execute instead. A false queryEnter skips the panel.
 */
public class WizardPanel extends WizardBean {
    public boolean queryEnter(WizardBeanEvent event) {
        return true;
    }

    public boolean queryExit(WizardBeanEvent event) {
        return true;
    }

    public void exited(WizardBeanEvent event) {
    }

    public void execute(WizardBeanEvent event) {
    }
}
