/*
 * Stand-in for com.igexin.sdk.PushManager, the Getui (个推) push client, which is not served by
 * Maven Central here. Only the members the app calls are present. There is no push service on
 * this device: initialize starts nothing and bindAlias sends nothing and returns false, as the
 * client does when its service cannot be reached.
 */
package com.igexin.sdk;

import android.content.Context;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context) {
    }

    /**
     * false: the bind request was not sent.
     */
    public boolean bindAlias(Context context, String alias) {
        return false;
    }
}
