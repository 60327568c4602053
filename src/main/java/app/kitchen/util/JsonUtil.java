package app.kitchen.util;

import com.google.gson.Gson;

/**
 * Holds the one Gson the app shares. getGson and getInstance return the same object.
 */
public class JsonUtil {
    private static volatile Gson gson;

    public static Gson getGson() {
        if (gson == null) {
            synchronized (JsonUtil.class) {
                if (gson == null) {
                    gson = new Gson();
                }
            }
        }
        return gson;
    }

    public static Gson getInstance() {
        return getGson();
    }
}
