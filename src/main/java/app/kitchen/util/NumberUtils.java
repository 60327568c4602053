package app.kitchen.util;

import java.math.BigDecimal;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Quantity formatting and parsing on BigDecimal, and new unique ids.
 */
public class NumberUtils {
    /**
     * The line scale sends five digits of grams, so dividing by 1000 gives kilograms with three
     * decimals, for example "01250" gives 1.250.
     */
    public static final BigDecimal WEIGHT_DIVISOR = new BigDecimal(1000);

    /**
     * Tolerances are percents, so a tolerance is divided by 100.
     */
    public static final BigDecimal PERCENT_BASE = new BigDecimal(100);

    private static final AtomicLong lastUid = new AtomicLong();

    /**
     * Display text without trailing zeros, for example 2.500 gives "2.5" and 10.00 gives "10".
     * Null gives "".
     */
    public static String format(BigDecimal value) {
        if (value == null) {
            return "";
        }
        if (value.signum() == 0) {
            return "0";
        }
        return value.stripTrailingZeros().toPlainString();
    }

    public static String formatDecimal(BigDecimal value) {
        return format(value);
    }

    public static String formatNumber(BigDecimal value) {
        return format(value);
    }

    public static String formatQty(BigDecimal value) {
        return format(value);
    }

    public static String dcm2String(BigDecimal value) {
        return format(value);
    }

    public static String decimal2Str(BigDecimal value) {
        return format(value);
    }

    /**
     * Text for a TEXT column, keeping the scale; null stays null.
     */
    public static String decimalToString(BigDecimal value) {
        return value == null ? null : value.toPlainString();
    }

    /**
     * Inverse of decimalToString; a null, empty or unreadable column gives null.
     */
    public static BigDecimal stringToDecimal(String text) {
        return parse(text);
    }

    /**
     * Value for a quantity column, stored as plain text without rounding; null stays null.
     */
    public static String toDbValue(BigDecimal value) {
        return decimalToString(value);
    }

    /**
     * Text to a number. Null, blank or unreadable text gives null, so callers can tell a missing
     * quantity from zero.
     */
    public static BigDecimal parse(String text) {
        if (text == null || text.trim().length() == 0) {
            return null;
        }
        try {
            return new BigDecimal(text.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static BigDecimal parseNumber(String text) {
        return parse(text);
    }

    /**
     * Text to a number where the result is used directly. Null, blank or unreadable text gives 0.
     */
    public static BigDecimal string2Dcm(String text) {
        BigDecimal value = parse(text);
        return value == null ? BigDecimal.ZERO : value;
    }

    public static BigDecimal str2Decimal(String text) {
        return string2Dcm(text);
    }

    /**
     * A new id, unique on this device: the current time in milliseconds times 1000 plus a counter,
     * and always greater than the id before.
     */
    public static long generateUid() {
        long candidate = System.currentTimeMillis() * 1000;
        while (true) {
            long last = lastUid.get();
            long next = candidate > last ? candidate : last + 1;
            if (lastUid.compareAndSet(last, next)) {
                return next;
            }
        }
    }

    public static long nextUid() {
        return generateUid();
    }
}
