/* Stand-in for the ISMP installer host, written for this project from its callers. */
package com.installshield.wizard.swing;

import javax.swing.JTextArea;

/** Wrapped text of the given rows, editable or not. */
public class SwingText extends JTextArea {
    public SwingText(String text, int rows, boolean editable) {
        super(text, rows, 0);
        setEditable(editable);
        setLineWrap(true);
        setWrapStyleWord(true);
        setOpaque(false);
    }
}
