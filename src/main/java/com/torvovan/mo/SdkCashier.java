package com.torvovan.mo;

/**
 * The cashier logged in on this device.
 */
public class SdkCashier {

    private String name;

    public String getName() {
        return name;
    }
}
