/*
 * Static logging helpers gated by the shared debug flag: logInfo and logError go to Android's
 * error log, logException prints stack traces, and printLong, log and debug write to standard
 * output in chunks.
 */
package app.support;

import android.util.Log;

public class LogUtil {
    public static boolean debug = true;

    public static void logInfo(Object object) {
        // All logInfo output uses the fixed tag "lqj".
        logError("lqj", object);
    }

    public static void logError(String tag, Object object) {
        if (debug) {
            Log.e(tag, object.toString());
        }
    }

    public static void logException(Exception exception) {
        if (debug) {
            exception.printStackTrace();
        }
    }

    // 字符串太长时分段打印
    public static void printLong(Object str) {
        // Null is printed even when debug is off.
        if (str == null) {
            System.out.println("null");
            return;
        }
        if (debug) {
            if (str.toString().length() > 2000) {
                // Splits into 2000-character pieces: a 4500-character string prints as 2000, 2000
                // and then 500.
                for (int i = 0; i < str.toString().length(); i += 2000) {
                    if (i + 2000 < str.toString().length()) {
                        System.out.println(str.toString().substring(i, i + 2000));
                    } else {
                        System.out.println(str.toString().substring(i, str.toString().length()));
                    }
                }
            } else {
                System.out.println(str);
            }
        }
    }

    /**
     * Same as printLong: any value (int, float, String, ...) printed when debug is on.
     */
    public static void log(Object object) {
        printLong(object);
    }

    /**
     * Debug message, printed like printLong.
     */
    public static void debug(String message) {
        printLong(message);
    }
}
