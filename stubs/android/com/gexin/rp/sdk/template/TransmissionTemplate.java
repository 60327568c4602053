/*
 * Stand-in for com.gexin.rp.sdk.template.TransmissionTemplate of the Getui (个推) server SDK
 * (gexin-rp-sdk-http), which is not served by Maven Central here. Only the members that
 * app/kds/net/ServingPusher.java and the IGtPush stand-in use are present.
 */
package com.gexin.rp.sdk.template;

/**
 * A pass-through message: the client app receives transmissionContent as it is.
 */
public class TransmissionTemplate {
    private String appId;
    private String appkey;
    private int transmissionType;
    private String transmissionContent;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppkey() {
        return appkey;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public int getTransmissionType() {
        return transmissionType;
    }

    /**
     * 1 starts the client app on arrival, 2 leaves it to the app.
     */
    public void setTransmissionType(int transmissionType) {
        this.transmissionType = transmissionType;
    }

    public String getTransmissionContent() {
        return transmissionContent;
    }

    public void setTransmissionContent(String transmissionContent) {
        this.transmissionContent = transmissionContent;
    }
}
