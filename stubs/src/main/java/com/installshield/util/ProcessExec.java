/* Stand-in for the ISMP installer host, written for this project from its callers. */
package com.installshield.util;

/** Only named as a field type by the beans. */
public class ProcessExec {
}
