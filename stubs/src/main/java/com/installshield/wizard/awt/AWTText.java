/* Stand-in for the ISMP installer host, written for this project from its callers. */
package com.installshield.wizard.awt;

import java.awt.TextArea;

/** Text of the given rows, editable or not. */
public class AWTText extends TextArea {
    public AWTText(String text, int rows, boolean editable) {
        super(text, rows, 0, SCROLLBARS_NONE);
        setEditable(editable);
    }
}
