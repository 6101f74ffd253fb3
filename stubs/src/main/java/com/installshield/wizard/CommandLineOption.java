/* Stand-in for the ISMP installer host, written for this project from its callers. */
package com.installshield.wizard;

/** A command-line option, given as -name. */
public class CommandLineOption {
    private final String name;

    public CommandLineOption(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
