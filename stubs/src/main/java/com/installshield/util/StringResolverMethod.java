/* Stand-in for the ISMP installer host, written for this project from its callers. */
package com.installshield.util;

/** A $NAME(args) method of resolveString: args are the text between the parentheses, split at commas. */
public abstract class StringResolverMethod {
    public abstract String getName();

    public abstract String invoke(String[] args);
}
