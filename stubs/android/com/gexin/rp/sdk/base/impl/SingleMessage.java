/*
 * Stand-in for com.gexin.rp.sdk.base.impl.SingleMessage of the Getui (个推) server SDK
 * (gexin-rp-sdk-http), which is not served by Maven Central here. Only the members that
 * app/kds/net/ServingPusher.java and the IGtPush stand-in use are present.
 */
package com.gexin.rp.sdk.base.impl;

import com.gexin.rp.sdk.template.TransmissionTemplate;

/**
 * A message for one client.
 */
public class SingleMessage {
    private boolean offline;
    private long offlineExpireTime;
    private TransmissionTemplate data;
    private int pushNetWorkType;

    public boolean isOffline() {
        return offline;
    }

    /**
     * true keeps the message for a client that is offline, for offlineExpireTime.
     */
    public void setOffline(boolean offline) {
        this.offline = offline;
    }

    public long getOfflineExpireTime() {
        return offlineExpireTime;
    }

    /**
     * In milliseconds.
     */
    public void setOfflineExpireTime(long offlineExpireTime) {
        this.offlineExpireTime = offlineExpireTime;
    }

    public TransmissionTemplate getData() {
        return data;
    }

    public void setData(TransmissionTemplate data) {
        this.data = data;
    }

    public int getPushNetWorkType() {
        return pushNetWorkType;
    }

    /**
     * 0 sends on any network, 1 only on wifi.
     */
    public void setPushNetWorkType(int pushNetWorkType) {
        this.pushNetWorkType = pushNetWorkType;
    }
}
