/* Stand-in for the ISMP installer host, written for this project from its callers. */
package com.installshield.wizard.service;

/** Which services an installer holds; the stand-in's services are fixed, so this holds nothing. */
public class ServicesDefinition {
}
