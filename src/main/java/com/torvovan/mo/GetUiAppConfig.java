/*
 * Holds the three GeTui push credentials passed to the constructor; with getters only and no
 * setters, each value stays fixed for the object's life.
 */
package com.torvovan.mo;

/**
 * GeTui push app credentials, read from the app's properties.
 */
public class GetUiAppConfig {

    private String appId;
    private String appKey;
    private String masterSecret;

    public GetUiAppConfig(String appId, String appKey, String masterSecret) {
        this.appId = appId;
        this.appKey = appKey;
        this.masterSecret = masterSecret;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getMasterSecret() {
        return masterSecret;
    }
}
