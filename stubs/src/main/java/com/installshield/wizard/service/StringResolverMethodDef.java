/* Stand-in for the ISMP installer host, written for this project from its callers. */
package com.installshield.wizard.service;

/** Names a StringResolverMethod class that a build registers. */
public class StringResolverMethodDef {
    private final String className;

    public StringResolverMethodDef(String className, int scope) {
        this.className = className;
    }

    public String getClassName() {
        return className;
    }
}
