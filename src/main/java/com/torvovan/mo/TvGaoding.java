/*
 * Mutable holder for one call number, its channel and a status code, each filled through a plain
 * setter with no checks.
 */
package com.torvovan.mo;

/**
 * One number sent to the gaoding call-number service.
 */
public class TvGaoding {

    private String callNumber;
    private String callNumberChannel;
    /**
     * 0 not called yet, 1 current, 2 called before.
     */
    private int status;

    public String getCallNumber() {
        return callNumber;
    }

    public void setCallNumber(String callNumber) {
        this.callNumber = callNumber;
    }

    public String getCallNumberChannel() {
        return callNumberChannel;
    }

    public void setCallNumberChannel(String callNumberChannel) {
        this.callNumberChannel = callNumberChannel;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Any int is accepted; values outside the three documented codes are stored as given.
     */
    public void setStatus(int status) {
        this.status = status;
    }
}
