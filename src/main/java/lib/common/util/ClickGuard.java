package lib.common.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;

import com.torvovan.manager.ManagerApp;

/**
 * Double-click guard, and the device number sent with requests.
 */
public class ClickGuard {
    private static final long MIN_CLICK_INTERVAL_MS = 1000;
    private static long lastClickTime;

    /**
     * True when called again within one second of the last accepted click; such a click should
     * be ignored.
     */
    public static synchronized boolean isFastClick() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < MIN_CLICK_INTERVAL_MS) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    /**
     * This device's ANDROID_ID, which stays the same for the app on this device; "" before the app
     * context exists.
     */
    @SuppressLint("HardwareIds")
    public static String getDeviceNumber() {
        Context context = ManagerApp.getContext();
        if (context == null) {
            return "";
        }
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id != null ? id : "";
    }
}
