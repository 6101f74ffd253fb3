/* Stand-in for the ISMP installer host, written for this project from its callers. */
package com.installshield.wizard;

/** One entry of an options template: a title, its description and the option line. */
public class OptionsTemplateEntry {
    private final String title;
    private final String description;
    private final String value;

    public OptionsTemplateEntry(String title, String description, String value) {
        this.title = title;
        this.description = description;
        this.value = value;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getValue() {
        return value;
    }
}
