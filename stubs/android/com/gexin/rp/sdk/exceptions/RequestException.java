/*
 * Stand-in for com.gexin.rp.sdk.exceptions.RequestException of the Getui (个推) server SDK
 * (gexin-rp-sdk-http), which is not served by Maven Central here. Only the members that
 * app/kds/net/ServingPusher.java and the IGtPush stand-in use are present.
 */
package com.gexin.rp.sdk.exceptions;

/**
 * A push request that got no usable reply. getRequestId gives the id to send a retry with, so the
 * server can tell a retry from a new message.
 */
public class RequestException extends RuntimeException {
    private final String requestId;

    public RequestException(String requestId, String message, Throwable cause) {
        super(message, cause);
        this.requestId = requestId;
    }

    public String getRequestId() {
        return requestId;
    }
}
