/* Stand-in for the ISMP installer host, written for this project from its callers. */
package com.installshield.wizard.service;

/** A service that is missing or failed. getData is the cause, or the message when there is none. */
public class ServiceException extends Exception {
    public ServiceException(String message) {
        super(message);
    }

    public ServiceException(String message, Throwable cause) {
        super(message, cause);
    }

    public Object getData() {
        return getCause() != null ? getCause() : getMessage();
    }
}
