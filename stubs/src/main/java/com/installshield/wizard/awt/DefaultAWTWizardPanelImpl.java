/* Stand-in for the ISMP installer host, written for this project from its callers. */
package com.installshield.wizard.awt;

import com.installshield.wizard.WizardPanelImpl;

import java.awt.Panel;

/** The AWT view of a panel: subclasses fill the content pane in initialize. */
public class DefaultAWTWizardPanelImpl extends WizardPanelImpl {
    private final Panel contentPane = new Panel();

    public Panel getContentPane() {
        return contentPane;
    }
}
