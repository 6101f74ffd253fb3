/* Stand-in for the ISMP installer host, written for this project from its callers. */
package com.installshield.wizard.swing;

import com.installshield.wizard.WizardPanelImpl;

import javax.swing.JPanel;

/** The Swing view of a panel: subclasses fill the content pane in initialize. */
public class DefaultSwingWizardPanelImpl extends WizardPanelImpl {
    private final JPanel contentPane = new JPanel();

    public JPanel getContentPane() {
        return contentPane;
    }
}
