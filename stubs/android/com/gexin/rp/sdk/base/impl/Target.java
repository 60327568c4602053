/*
 * Stand-in for com.gexin.rp.sdk.base.impl.Target of the Getui (个推) server SDK
 * (gexin-rp-sdk-http), which is not served by Maven Central here. Only the members that
 * app/kds/net/ServingPusher.java and the IGtPush stand-in use are present.
 */
package com.gexin.rp.sdk.base.impl;

/**
 * The receiving client: the app id and the client id (cid) the client got from Getui.
 */
public class Target {
    private String appId;
    private String clientId;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }
}
