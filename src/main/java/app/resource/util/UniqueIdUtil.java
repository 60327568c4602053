package app.resource.util;

import android.content.Context;

import java.util.UUID;

/**
 * Install id for this app on this device.
 */
public class UniqueIdUtil {

    /**
     * A new random UUID. The caller stores it once and reuses it.
     */
    public static String getUniqueId(Context context) {
        return UUID.randomUUID().toString();
    }
}
