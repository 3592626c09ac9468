/*
 * Stand-in for the TSTUDY pen SDK (com.tstudy.blepenlib, not served anywhere reachable):
 * a connection error with its description.
 */
package com.tstudy.blepenlib.exception;

public class BleException {
    private String description;

    public BleException(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
}
