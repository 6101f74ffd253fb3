/* Stand-in for the ISMP installer host, written for this project from its callers. */
package com.installshield.product;

/** Handed to install, uninstall and replace; the beans take nothing from it. */
public class ProductActionSupport {
}
