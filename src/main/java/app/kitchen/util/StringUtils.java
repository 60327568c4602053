package app.kitchen.util;

/**
 * String checks shared by the whole app.
 */
public class StringUtils {

    /**
     * True when the string is not null and not empty. Whitespace counts as content.
     */
    public static boolean isNotEmpty(String str) {
        return str != null && str.length() > 0;
    }

    /**
     * True when the string is null, empty or whitespace only. Never throws.
     */
    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }

    /**
     * Returns null for a blank string, else the string trimmed.
     */
    public static String nullIfBlank(String str) {
        return isBlank(str) ? null : str.trim();
    }
}
