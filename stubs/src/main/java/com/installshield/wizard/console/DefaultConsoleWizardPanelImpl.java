/* Stand-in for the ISMP installer host, written for this project from its callers. */
package com.installshield.wizard.console;

import com.installshield.util.TTYDisplay;
import com.installshield.wizard.WizardPanelImpl;

import java.awt.Container;

/** The console view of a panel: by default it waits for Enter. */
public class DefaultConsoleWizardPanelImpl extends WizardPanelImpl {

    /** The runner's way in to consoleInteraction. */
    public void interact(TTYDisplay display) {
        consoleInteraction(display);
    }

    protected void consoleInteraction(TTYDisplay display) {
        display.readLine("Press Enter to continue: ");
    }

    public Container getContentPane() {
        return null;
    }
}
