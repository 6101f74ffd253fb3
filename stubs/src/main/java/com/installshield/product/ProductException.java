/* Stand-in for the ISMP installer host, written for this project from its callers. */
package com.installshield.product;

public class ProductException extends Exception {
    public ProductException(String message) {
        super(message);
    }
}
