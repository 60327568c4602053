package app.resource.util;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date and time text in the app's formats, and the date picker that writes into a TextView.
 * Date-times are "yyyy-MM-dd HH:mm:ss", dates are "yyyy-MM-dd".
 */
public class TimeUtils {
    public static final String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";
    public static final String DATE_PATTERN = "yyyy-MM-dd";
    public static final String TIME_PATTERN = "HH:mm:ss";

    /**
     * Receives the picked date as "yyyy-MM-dd".
     */
    public interface DateSelectListener {
        void onDateSelected(String date);
    }

    /**
     * Same role as DateSelectListener, under the name some screens use.
     */
    public interface OnDateSelectListener extends DateSelectListener {
    }

    /**
     * Same role as DateSelectListener, as a class that callers extend.
     */
    public abstract static class DateCallback implements DateSelectListener {
        @Override
        public abstract void onDateSelected(String date);
    }

    private static String formatNow(String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date());
    }

    /**
     * Current date-time, "yyyy-MM-dd HH:mm:ss".
     */
    public static String now() {
        return formatNow(DATE_TIME_PATTERN);
    }

    public static String getNowDateTime() {
        return now();
    }

    public static String getCurrentDateTime() {
        return now();
    }

    /**
     * Current date-time as well ("yyyy-MM-dd HH:mm:ss"): it stamps finish times and the last
     * batching date, which are shown and stored like the other date-times.
     */
    public static String getCurrentTime() {
        return now();
    }

    /**
     * Current time of day, "HH:mm:ss".
     */
    public static String getNowTime() {
        return formatNow(TIME_PATTERN);
    }

    /**
     * Today, "yyyy-MM-dd".
     */
    public static String getCurrentDate() {
        return formatNow(DATE_PATTERN);
    }

    public static String getToday() {
        return getCurrentDate();
    }

    public static String getTodayDate() {
        return getCurrentDate();
    }

    public static String formatDateTime(Date date) {
        return new SimpleDateFormat(DATE_TIME_PATTERN, Locale.US).format(date);
    }

    /**
     * Parses "yyyy-MM-dd HH:mm:ss"; null or unreadable text gives null.
     */
    public static Date parseDateTime(String dateTime) {
        if (dateTime == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(DATE_TIME_PATTERN, Locale.US).parse(dateTime);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Whole minutes from one date-time to another, negative when to is earlier. A missing or
     * unreadable date-time counts as the epoch, so it reads as long ago.
     */
    public static long minutesBetween(String from, String to) {
        Date fromDate = parseDateTime(from);
        Date toDate = parseDateTime(to);
        long fromMs = fromDate != null ? fromDate.getTime() : 0;
        long toMs = toDate != null ? toDate.getTime() : 0;
        return (toMs - fromMs) / (60 * 1000);
    }

    /**
     * Re-formats a "yyyy-MM-dd HH:mm:ss" text with another pattern, for example "MM-dd HH:mm".
     * Null gives ""; text that does not parse is returned unchanged.
     */
    public static String format(String dateTime, String pattern) {
        if (dateTime == null) {
            return "";
        }
        Date date = parseDateTime(dateTime);
        if (date == null) {
            return dateTime;
        }
        return new SimpleDateFormat(pattern, Locale.US).format(date);
    }

    /**
     * Batch number prefix from today's date, "yyyyMMdd"; callers append "-" and a sequence.
     */
    public static String getBatchPrefix() {
        return formatNow("yyyyMMdd");
    }

    public static String getDatePrefix() {
        return getBatchPrefix();
    }

    /**
     * Today plus the shelf life in days, "yyyy-MM-dd".
     */
    public static String getExpiryDate(int shelfLifeDays) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, shelfLifeDays);
        return new SimpleDateFormat(DATE_PATTERN, Locale.US).format(calendar.getTime());
    }

    /**
     * Shows a date picker that starts at the date in the TextView (today if it holds none), writes
     * the picked "yyyy-MM-dd" into the TextView and then calls the listener.
     */
    public static void showDatePicker(Context context, final TextView textView, final DateSelectListener listener) {
        Calendar calendar = Calendar.getInstance();
        if (textView != null && textView.getText() != null) {
            try {
                Date shown = new SimpleDateFormat(DATE_PATTERN, Locale.US).parse(textView.getText().toString());
                calendar.setTime(shown);
            } catch (ParseException e) {
                // not a date yet; start at today
            }
        }
        DatePickerDialog dialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                String date = String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, dayOfMonth);
                if (textView != null) {
                    textView.setText(date);
                }
                if (listener != null) {
                    listener.onDateSelected(date);
                }
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dialog.show();
    }
}
