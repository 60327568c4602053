package app.kitchen.util;

import java.util.Collection;

/**
 * List checks shared by the whole app.
 */
public class ListUtil {

    /**
     * True when the list is not null and holds at least one element. Null is allowed, so Kotlin
     * callers may pass nullable lists.
     */
    public static boolean isNotEmpty(Collection<?> list) {
        return list != null && !list.isEmpty();
    }
}
