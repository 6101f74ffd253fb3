/* Stand-in for the ISMP installer host, written for this project from its callers. */
package com.installshield.wizard.console;

import com.installshield.util.TTYDisplay;

import java.util.ArrayList;
import java.util.List;

/**
 * A numbered list of options on the console; the user answers with the numbers of the picks,
 * separated by commas (one number unless multi-select). Numbers out of range are ignored.
 */
public class ConsoleChoice {
    private boolean multiSelect;
    private String[] options = new String[0];
    private String caption = "";
    private final List<String> selected = new ArrayList<String>();

    public void setMultiSelect(boolean multiSelect) {
        this.multiSelect = multiSelect;
    }

    public void setOptions(String[] options) {
        this.options = options;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public void consoleInteraction(TTYDisplay display) {
        display.printLine(caption);
        for (int i = 0; i < options.length; i++) {
            display.printLine("  " + (i + 1) + ". " + options[i]);
        }
        String answer = display.readLine(multiSelect
                ? "Numbers of your choices, separated by commas: " : "Number of your choice: ");
        selected.clear();
        for (String part : answer.split(",")) {
            try {
                int n = Integer.parseInt(part.trim()) - 1;
                if (n >= 0 && n < options.length && !selected.contains(options[n])) {
                    selected.add(options[n]);
                }
            } catch (NumberFormatException e) {
                continue;
            }
            if (!multiSelect && !selected.isEmpty()) {
                break;
            }
        }
    }

    public String[] getSelectedItems() {
        return selected.toArray(new String[0]);
    }
}
