/*
 * Holds a retry interval and two timeouts, all in milliseconds.
 */
package com.torvovan.manager;

public class AppConstants {
    public static int retryIntervalMs = 500;
    public static final Integer shortTimeoutMs = 20000;
    public static final Integer longTimeoutMs = 60000;
}
