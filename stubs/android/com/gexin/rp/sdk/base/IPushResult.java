/*
 * Stand-in for com.gexin.rp.sdk.base.IPushResult of the Getui (个推) server SDK
 * (gexin-rp-sdk-http), which is not served by Maven Central here. Only the member that
 * app/kds/net/ServingPusher.java uses is present.
 */
package com.gexin.rp.sdk.base;

import java.util.Map;

public interface IPushResult {

    /**
     * The server's reply, a JSON object read into a map.
     */
    Map<String, Object> getResponse();
}
