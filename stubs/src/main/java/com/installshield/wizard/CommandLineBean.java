/* Stand-in for the ISMP installer host, written for this project from its callers. */
package com.installshield.wizard;

/** A startup bean: run before the wizard when its option is on the command line. */
public abstract class CommandLineBean {
    public abstract CommandLineOption getOption();

    public abstract boolean execute(Wizard wizard, String[] args);
}
