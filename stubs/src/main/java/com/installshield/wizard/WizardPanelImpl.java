/* Stand-in for the ISMP installer host, written for this project from its callers. */
package com.installshield.wizard;

import java.awt.Container;

/** What the Swing, AWT and console views of a panel share. */
public abstract class WizardPanelImpl {
    private WizardPanel panel;

    public WizardPanel getPanel() {
        return panel;
    }

    public void setPanel(WizardPanel panel) {
        this.panel = panel;
    }

    public Wizard getWizard() {
        return panel.getWizard();
    }

    public String resolveString(String text) {
        return panel.resolveString(text);
    }

    public abstract Container getContentPane();

    public void initialize(WizardBeanEvent event) {
    }

    public void entering(WizardBeanEvent event) {
    }

    public void exiting(WizardBeanEvent event) {
    }
}
