/* Stand-in for the ISMP installer host, written for this project from its callers. */
package com.installshield.wizard.awt;

import java.awt.GridBagConstraints;

/** A place in a ColumnLayout: the next row, left-aligned or stretched across. */
public class ColumnConstraints extends GridBagConstraints {
    private ColumnConstraints(int fill) {
        gridx = 0;
        gridy = RELATIVE;
        weightx = 1;
        anchor = WEST;
        this.fill = fill;
    }

    public static ColumnConstraints createLeftAlign() {
        return new ColumnConstraints(NONE);
    }

    public static ColumnConstraints createHorizontalFill() {
        return new ColumnConstraints(HORIZONTAL);
    }
}
