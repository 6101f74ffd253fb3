/* Stand-in for the ISMP installer host, written for this project from its callers. */
package com.installshield.wizard.swing;

import javax.swing.JFrame;
import javax.swing.WindowConstants;

/** The Swing UI: one window that shows each panel in turn. Closing it cancels the install. */
public class SwingWizardUI {
    private JFrame frame;

    public synchronized JFrame getFrame() {
        if (frame == null) {
            frame = new JFrame("Installer");
            frame.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
        }
        return frame;
    }

    public synchronized void dispose() {
        if (frame != null) {
            frame.dispose();
        }
    }
}
