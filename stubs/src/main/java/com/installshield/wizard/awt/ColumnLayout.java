/* Stand-in for the ISMP installer host, written for this project from its callers. */
package com.installshield.wizard.awt;

import java.awt.GridBagLayout;

/** Lays components out in one column, each by its ColumnConstraints. */
public class ColumnLayout extends GridBagLayout {
}
